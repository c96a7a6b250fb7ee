// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

public interface FileRollOverManager {
    boolean rollFileOver() throws java.io.IOException;

    void cancelRollOver();
}
