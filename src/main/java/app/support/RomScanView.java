package app.support;

import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse;

/**
 * Screen contract for ROM scanning. It matches RomView but has no dismissDialog.
 */
public interface RomScanView extends ActivityHost {
    void showMessage(String title, String message);

    void showExerciseTargets(boolean status, DailyExerciseTargetsResponse data, String message);

    void showRomData(ROMDataModel romData);
    void showError(String message);
    void showStatus(boolean status, String message);
    void showToast(String message);
    void showProgress(boolean status, String message);
    void showNetworkState(boolean status, String message);
    void showNextStep(boolean status, String message);
    void showLoader();
    void hideLoader();
    void finishScreen();
    void openBluetoothSettings();
    void startRomScan();
    void stopRomScan();
}
