/*
 * Callbacks a ROM scan screen must implement on top of ActivityHost and ExerciseScreen: messages,
 * targets, ROM data, progress and device or tibia connection states. The default methods forward
 * to the abstract ones, so an implementer writes each behavior once.
 */
package app.support;

import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse;

/**
 * Screen contract for ROM scanning (sit to stand).
 */
public interface RomScanView extends ActivityHost, ExerciseScreen {
    void showMessage(String title, String message);

    void showExerciseTargets(boolean status, DailyExerciseTargetsResponse data, String message);

    void showRomData(ROMDataModel romData);
    void showError(String message);
    void showStatus(boolean status, String message);
    void showToast(String message);
    void showProgress(boolean status, String message);
    void showNetworkState(boolean status, String message);
    void showNextStep(boolean status, String message);
    void showDeviceNotFound();
    void showDeviceConnected();
    void showDeviceDisconnected();
    void showBluetoothOff();
    void showTibiaConnected();
    void showTibiaDisconnected();

    // BleTibiaPresenter's names for the calls above.
    default void showConnected() { showDeviceConnected(); }
    default void showDisconnected() { showDeviceDisconnected(); }
    default void showInstantTibiaDisconnected() { showTibiaDisconnected(); }
    /**
     * A start result is shown as progress, while a stop result is shown as status.
     */
    default void onStartRomResult(boolean status, String message) { showProgress(status, message); }
    default void onStopRomResult(boolean status, String message) { showStatus(status, message); }
    /**
     * Faults are shown through showNetworkState with the same status flag and message.
     */
    default void showFault(boolean status, String message) { showNetworkState(status, message); }
    default void showDetachedMessage(String message) { showToast(message); }
    /**
     * The device type becomes the message title and the reason its body.
     */
    default void onAdpDetached(String deviceType, String reason) { showMessage(deviceType, reason); }
}
