package app.support;

import java.util.ArrayList;

/**
 * Screen contract extending ActivityHost for the profile screen. Implementers report the results
 * of logout, photo upload, patch-name saving, sending logs and patch reset, show the profile photo,
 * the scanned patch names and the Bluetooth device picker, and prompt to enable Bluetooth.
 */
public interface SessionView extends ActivityHost {
    default android.content.Context getContext() {
        return getActivityContext();
    }

    void showBluetoothEnablePrompt();

    void showLogsSentResult(boolean sent);

    void showResetMessage(boolean enabled, String message);

    void onLogoutResult(boolean success, String message);

    void showDevicePicker(ArrayList<String> deviceNames, int requestCode);

    void showFemurName(String femurName);

    void showTibiaName(String tibiaName);

    void onPatchNamesSaveResult(boolean success, String message, String femurName, String tibiaName);

    void onPhotoUploadResult(boolean success, String message, String imageUrl);

    void showProfilePhoto(String photoPath);

    void showWarning(String warning);
}
