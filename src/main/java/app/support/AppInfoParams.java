/*
 * Builds a string-keyed parameter map from an AppRequestData by copying its identifiers and
 * version fields into it. It also adds the API key read from the manifest and a Unity version
 * entry, and keeps the source object reachable through appInfo.
 */
package app.support;

import android.text.TextUtils;

import java.util.HashMap;

import app.support.ApiKey;
import app.support.AppRequestData;

public class AppInfoParams extends HashMap<String, Object> {
   public final AppRequestData appInfo;

   public AppInfoParams(AppRequestData appInfo) {
      this.appInfo = appInfo;
      this.put("app_identifier", appInfo.appId);
      this.put("api_key", ApiKey.fromManifest(appInfo.context).value);
      this.put("version_code", appInfo.versionCode);
      this.put("version_name", appInfo.versionName);
      this.put("install_uuid", appInfo.installationId);
      this.put("delivery_mechanism", appInfo.deliveryMechanism);
      String unityVersion;
      // TextUtils.isEmpty treats null and "" alike, so whenever the first lookup is null or empty
      // the map gets "" under unity_version instead of a null value.
      if (TextUtils.isEmpty(ApiKey.unityVersion(appInfo.context))){
         unityVersion = "";
      }
      else {
         unityVersion = ApiKey.unityVersion(appInfo.context);
      }

      this.put("unity_version", unityVersion);
   }
}
