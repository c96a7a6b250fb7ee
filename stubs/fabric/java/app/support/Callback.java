// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** Told when the kits have started (Fabric InitializationCallback). */
public interface Callback {
    void onCountedSuccess(Object o);

    void onCountedFailure(Exception e);
}
