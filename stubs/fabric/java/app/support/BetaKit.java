// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

public class BetaKit extends SdkKit<Void> {
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    /** No crash service here: the kit does no work in the background. */
    @Override
    public Void doInBackground() {
        return null;
    }

    public Void runTask() {
        return doInBackground();
    }
}
