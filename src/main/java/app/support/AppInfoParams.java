package app.support;

import android.text.TextUtils;

import java.util.HashMap;

import app.support.gG;
import app.support.vG;

/**
 * Request parameters describing the app, stored under fixed key names.
 */
public class AppInfoParams extends HashMap<String, Object> {
   public final gG appInfo;

   public AppInfoParams(gG appInfo) {
      this.appInfo = appInfo;
      this.put("app_identifier", appInfo.a);
      this.put("api_key", vG.c(appInfo.f).a);
      this.put("version_code", appInfo.b);
      this.put("version_name", appInfo.c);
      this.put("install_uuid", appInfo.d);
      this.put("delivery_mechanism", appInfo.e);
      String unityVersion;
      // TextUtils.isEmpty also covers null, so unity_version is never null; a missing value
      // becomes "".
      if (TextUtils.isEmpty(vG.d(appInfo.f))){
         unityVersion = "";
      }
      else {
         unityVersion = vG.d(appInfo.f);
      }

      this.put("unity_version", unityVersion);
   }
}
