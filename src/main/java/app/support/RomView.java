package app.support;

import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse;

/**
 * Screen contract for the ROM flow (knee to chest).
 */
public interface RomView extends ActivityHost, ExerciseScreen {
    void showMessage(String title, String message);

    void showExerciseTargets(boolean status, DailyExerciseTargetsResponse data, String message);

    void showRomData(ROMDataModel romData);

    void showError(String message);

    void showStatus(boolean status, String message);

    void showToast(String message);

    void showProgress(boolean status, String message);

    void showConnectionDropped();

    void showNetworkState(boolean status, String message);

    void showNextStep(boolean status, String message);

    void onTpNotFound();

    void onDeviceConnected();

    void onDeviceDisconnected();


    void onBluetoothOff();

    void onTibiaConnected();

    void onTibiaDisconnected();

    // RomBlePresenter reports the tibia lost through the same screen call as onTibiaDisconnected.
    default void showTibiaDisconnected() { onTibiaDisconnected(); }
}
