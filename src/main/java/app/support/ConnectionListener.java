package app.support;

import android.app.Activity;

/**
 * The status screen's presenter (DevicePresenter): the patch connection through the BLE service,
 * the dashboard data and the app-version check.
 */
public interface ConnectionListener {
    void attachActivity(Activity activity);

    void connectTibia(Activity activity);

    void fetchFirebaseToken();

    /** Connected: sets the patch's time and pulls its data; otherwise scans and connects first. */
    void syncDateTime(Activity activity);

    /** GET patient/Dashboard; mode 1 reports to onDashboardResult, any other to onDataUploadResult. */
    void sendStatus(int mode);

    void requestBatteryStatus(Activity activity);

    void cancelConnectTimer();

    void startDataUpload(Activity activity);

    void requestFaults(Activity activity);

    void onDestroy();

    /** Tries the sync again, as after the patch reported it was busy. */
    default void refresh(Activity activity) {
        syncDateTime(activity);
    }
}
