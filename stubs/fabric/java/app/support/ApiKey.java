// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the API key (value) and the Unity version from the manifest meta-data. */
public class ApiKey {
    public final String value;

    public ApiKey(String apiKey) {
        this.value = apiKey;
    }

    public static ApiKey fromManifest(Context context) {
        return new ApiKey(metaData(context, "io.fabric.ApiKey"));
    }

    public static String unityVersion(Context context) {
        return metaData(context, "io.fabric.unity.crashlytics.version");
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? null : data.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
