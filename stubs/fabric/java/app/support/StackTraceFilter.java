// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] elements);
}
