// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

public abstract class SdkKit<T> {
    public abstract String getIdentifier();

    public abstract String getVersion();

    public abstract T doInBackground();
}
