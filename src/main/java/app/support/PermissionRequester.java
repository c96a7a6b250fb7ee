/*
 * Asks for one runtime permission at a time through the shared PermissionManager, pairing each
 * permission with its own request code and two texts from string resources. All four request
 * methods keep the same order: check the arguments, call prepare(1) on the manager, read the
 * texts, then hand everything to request together with the caller's callback. The request codes
 * are plain static fields and are read each time a request is made.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.lanlero.patient.R;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionRequester {
    /**
     * A single shared instance. The class keeps no per-instance state, so every caller uses the
     * static codes below.
     */
    public static final PermissionRequester INSTANCE = new PermissionRequester();
    /**
     * The codes 201 to 204 are distinct, so a result can be matched to the permission that asked
     * for it. These fields are not final, so changing one changes what its getter and the next
     * request use.
     */
    public static int cameraRequestCode = 202;
    public static int callPhoneRequestCode = 204;
    public static int locationRequestCode = 203;
    public static int storageRequestCode = 201;

    public final int getStorageRequestCode() {
        return storageRequestCode;
    }

    public final int getCameraRequestCode() {
        return cameraRequestCode;
    }

    public final int getLocationRequestCode() {
        return locationRequestCode;
    }

    public final int getCallPhoneRequestCode() {
        return callPhoneRequestCode;
    }

    public final void requestStoragePermission(Activity activity, PermissionManager.Callback callback) {
        // Kotlin null checks: a null activity or callback throws before the manager is touched.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // prepare(1) runs before request on the same manager instance, in the same order in each
        // request method.
        PermissionManager.instance.prepare(1);
        PermissionManager permissionManager = PermissionManager.instance;
        String str = "android.permission.WRITE_EXTERNAL_STORAGE";
        int i = storageRequestCode;
        String string = activity.getString(R.string.storage_request_reason);
        // Throws if getString returned null; the quoted text is only the message for that error.
        Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.str\u2026g.storage_request_reason)");
        String string2 = activity.getString(R.string.storage_reject_reason);
        Intrinsics.checkExpressionValueIsNotNull(string2, "activity.getString(R.string.storage_reject_reason)");
        // Passes the permission name, its code, the reason and reject texts, and the callback;
        // nothing is returned to the caller here.
        permissionManager.request(activity, str, i, string, string2, callback);
    }

    public final void requestCameraPermission(Activity activity, PermissionManager.Callback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        PermissionManager.instance.prepare(1);
        PermissionManager permissionManager = PermissionManager.instance;
        String str = "android.permission.CAMERA";
        int i = cameraRequestCode;
        String string = activity.getString(R.string.camera_request_reason);
        Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.camera_request_reason)");
        String string2 = activity.getString(R.string.camera_reject_reason);
        Intrinsics.checkExpressionValueIsNotNull(string2, "activity.getString(R.string.camera_reject_reason)");
        permissionManager.request(activity, str, i, string, string2, callback);
    }

    public final void requestLocationPermission(Activity activity, PermissionManager.Callback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        PermissionManager.instance.prepare(1);
        PermissionManager permissionManager = PermissionManager.instance;
        // Only fine location is requested; no coarse location permission is asked for here.
        String str = "android.permission.ACCESS_FINE_LOCATION";
        int i = locationRequestCode;
        String string = activity.getString(R.string.location_access_permission);
        Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.str\u2026cation_access_permission)");
        String string2 = activity.getString(R.string.location_reject_reason);
        Intrinsics.checkExpressionValueIsNotNull(string2, "activity.getString(R.str\u2026g.location_reject_reason)");
        permissionManager.request(activity, str, i, string, string2, callback);
    }

    public final void requestCallPhonePermission(Activity activity, PermissionManager.Callback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        PermissionManager.instance.prepare(1);
        PermissionManager permissionManager = PermissionManager.instance;
        String str = "android.permission.CALL_PHONE";
        int i = callPhoneRequestCode;
        String string = activity.getString(R.string.call_phone_request_reason);
        Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.str\u2026all_phone_request_reason)");
        String string2 = activity.getString(R.string.call_phone_reject_reason);
        Intrinsics.checkExpressionValueIsNotNull(string2, "activity.getString(R.str\u2026call_phone_reject_reason)");
        permissionManager.request(activity, str, i, string, string2, callback);
    }
}
