package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions and reports each outcome to the callback that asked, by request
 * code. A permission already held is reported at once; one the user refused before is explained
 * first (the rationale), then asked again. The static names are the spellings callers use.
 */
public final class PermissionManager {

    public static final PermissionManager INSTANCE = new PermissionManager();
    public static final PermissionManager instance = INSTANCE;
    public static final PermissionManager dispatcher = INSTANCE;

    private static final int BLUETOOTH_REQUEST_CODE = 205;

    /** Told whether the permission asked for under requestCode was granted. */
    public interface Callback {
        void onPermissionResult(boolean granted, int requestCode);

        default void onResult(boolean granted, int requestCode) {
            onPermissionResult(granted, requestCode);
        }
    }

    /** Shows the request again when the user is prompted once more. */
    public interface PromptListener {
        void prompt();
    }

    public static final class PermissionDispatcher {
        private PermissionDispatcher() {}

        public static void dispatchResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            INSTANCE.handleResult(activity, requestCode, permissions, grantResults);
        }

        public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            INSTANCE.handleResult(activity, requestCode, permissions, grantResults);
        }
    }

    private final Map<Integer, Callback> pending = new HashMap<>();
    private int attempts;

    private PermissionManager() {}

    public static void Dispatch(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        INSTANCE.handleResult(activity, requestCode, permissions, grantResults);
    }

    public static void showPrompt(PermissionManager manager, PromptListener listener) {
        listener.prompt();
    }

    public int getAttempts() { return attempts; }

    public void setAttempts(int attempts) { this.attempts = attempts; }

    /** Starts a new request: the first prompt counts as the given number of attempts. */
    public void prepare(int attempts) { this.attempts = attempts; }

    public int bluetoothRequestCode() { return BLUETOOTH_REQUEST_CODE; }

    public int storageRequestCode() { return PermissionRequester.storageRequestCode; }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCallPhonePermission(Activity activity, Callback callback) {
        PermissionRequester.INSTANCE.requestCallPhonePermission(activity, callback);
    }

    public void request(Activity activity, String permission, int requestCode, String reason, String rejectReason, Callback callback) {
        requestWithRationale(activity, permission, requestCode, reason, rejectReason, callback);
    }

    public void requestWithRationale(Activity activity, String permission, int requestCode, CharSequence reason,
                                     CharSequence rejectReason, Callback callback) {
        if (hasPermission(activity, permission)) {
            callback.onPermissionResult(true, requestCode);
            return;
        }
        pending.put(requestCode, callback);
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(reason)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        pending.remove(requestCode);
                        callback.onPermissionResult(false, requestCode);
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
        }
    }

    /** The system's answer, handed on to the callback that asked under this request code. */
    public void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = pending.remove(requestCode);
        if (callback == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onPermissionResult(granted, requestCode);
    }
}
