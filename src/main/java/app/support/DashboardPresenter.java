package app.support;

import android.app.Activity;

/** The home dashboard's presenter: the BLE service and its receivers, the app-version check, the FCM token. */
public interface DashboardPresenter {
    void attach(Activity activity);

    void connect(Activity activity);

    void registerFcmToken();

    void onDestroy();
}
