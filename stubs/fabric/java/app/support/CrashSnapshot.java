// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** Settings read back from JSON. */
public class CrashSnapshot {
    public long expiresAt;
}
