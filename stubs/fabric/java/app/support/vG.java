// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the API key (a) and the Unity version (d) from the manifest meta-data. */
public class vG {
    public final String a;

    public vG(String apiKey) {
        this.a = apiKey;
    }

    public static vG c(Context context) {
        return new vG(metaData(context, "io.fabric.ApiKey"));
    }

    public static String d(Context context) {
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
