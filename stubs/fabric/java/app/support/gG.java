// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;

/** App data for the settings request (Crashlytics AppRequestData): id, version code and name, install id, delivery mechanism, and the context. */
public class gG {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public Context f;
}
