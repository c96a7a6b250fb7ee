/*
 * Screen operations, beyond those of ActivityHost, that an implementing screen must provide. They
 * cover opening screens, tabs and fragments, showing message, reminder and Bluetooth dialogs,
 * toggling the back button, sync icon and profile image, and setup and scheduling hooks. Fragments
 * are chosen by a plain int, so callers and the implementation must agree on those values.
 */
package app.support;

import android.content.Context;

/**
 * The patient dashboard's view: what its presenter and fragments ask of the hosting screen.
 */
public interface LoginNavigator extends ActivityHost {
    void openWelcomeScreen();

    void openTypedFragment(int type);

    void selectContactTab();

    void selectExerciseTab();

    void startKeyRegistrationService();

    void setupBottomNavigation();

    void showDashboard();

    void showContactFragment();

    void showTypedFragment(int fragmentTypeId);

    void loadProfileImage();

    void setupClickListeners();

    void handleIntentExtras();

    void showMessageDialog(String title, String message);

    void showExerciseReminderDialog();

    void showReminderDialog(String message, int type);

    void checkPermissions();

    void showBluetoothDialog(Context context);

    void updateQosAlerts(boolean status);

    void setBackButtonVisible(boolean isVisible);

    void setSyncIconVisible(boolean isVisible);

    void setProfileImageVisible(boolean isVisible);

    void setSyncInProgress(boolean isInProgress);

    void scheduleLogClearing();

    void showMedicationReminderDialog(String message);
}
