// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

public class AnswersKit extends SdkKit<Void> {
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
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
}
