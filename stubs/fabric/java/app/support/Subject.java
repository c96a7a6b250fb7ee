// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** Analytics settings data. */
public class Subject {
    public int width;
    public int height;
}
