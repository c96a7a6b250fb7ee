// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

public final class Labels {
    /** Kinds of device identifiers. */
    public enum Key { INSTALLATION_UUID, ANDROID_ID }
}
