package app.support;

import android.app.Activity;
import android.content.Intent;

/**
 * The profile screen's presenter (TracPatchPresenter): BLE service, photo and scan results, patch
 * names, patch scan and reset, pending-data check, log e-mail, logout.
 */
public interface ProfilePresenter {
    void startBleService(Activity activity);

    void onActivityResult(Intent data, int requestCode, String userID);

    void updatePatientDevices(String femurName, String tibiaName);

    void disconnectDevice(Activity activity, String message);

    void scanForDevices(Activity activity, int requestCode);

    void resetTracPatch(Activity activity);

    boolean hasPendingData();

    void sendEmail(SecurePrefs prefs);

    void logout();

    void onDestroy();
}
