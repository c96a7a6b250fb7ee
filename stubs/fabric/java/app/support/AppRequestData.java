// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;

/** App data for the settings request (Crashlytics AppRequestData): id, version code and name, install id, delivery mechanism, and the context. */
public class AppRequestData {
    public String appId;
    public String versionCode;
    public String versionName;
    public String installationId;
    public String deliveryMechanism;
    public Context context;
}
