/*
 * Reads one version string from the metadata bundle of the named package's application info. It
 * returns null when there is no metadata bundle, when the key is absent, or when the lookup throws
 * for any reason, such as an unknown package.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CrashlyticsVersionProvider implements IdProvider {
    public final Context context;
    public final String packageName;

    public CrashlyticsVersionProvider(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getUnityVersion() {
        PackageManager packageManager = this.context.getPackageManager();
        String version = null;
        try {
            // The metaData field is null when the application declares no metadata, which the
            // check below handles.
            Bundle bundle = packageManager.getApplicationInfo(this.packageName, 128).metaData;
            if (bundle != null) {
                version = bundle.getString("io.fabric.unity.crashlytics.version");
            }
            return version;
        } catch (Exception ignored) {
            return null;
        }
    }
}
