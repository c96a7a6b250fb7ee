/*
 * Forwards each call to PermissionRequester's static codes or its INSTANCE, so a result's request
 * code can be matched against these properties.
 */
package app.support

import android.app.Activity

/**
 * Kotlin callers' name for PermissionRequester: its request codes and requests.
 */
object PermissionUtils {
    /**
     * Custom getters have no backing field and read PermissionRequester on each access instead of
     * keeping a copy.
     */
    val cameraRequestCode: Int
        get() = PermissionRequester.cameraRequestCode
    val storageRequestCode: Int
        get() = PermissionRequester.storageRequestCode
    val callPhoneRequestCode: Int
        get() = PermissionRequester.callPhoneRequestCode

    fun requestCameraPermission(activity: Activity, callback: PermissionManager.Callback) =
            PermissionRequester.INSTANCE.requestCameraPermission(activity, callback)

    fun requestStoragePermission(activity: Activity, callback: PermissionManager.Callback) =
            PermissionRequester.INSTANCE.requestStoragePermission(activity, callback)

    fun requestCallPhonePermission(activity: Activity, callback: PermissionManager.Callback) =
            PermissionRequester.INSTANCE.requestCallPhonePermission(activity, callback)
}
