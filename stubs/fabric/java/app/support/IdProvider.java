// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** Supplies an identifier of the installation or the Unity version; each implementation overrides its own. */
public interface IdProvider {
    default String getId() {
        return null;
    }

    default String getUnityVersion() {
        return null;
    }
}
