// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;

/** Fabric CommonUtils.logControlled*: log lines of the SDK. */
public final class LogUtils {
    public static void logDebug(Context context, String message) {
        Logger2.getLogger().debug("Fabric", message);
    }

    public static void logError(Context context, String message, Throwable t) {
        Logger2.getLogger().error("Fabric", message, t);
    }
}
