/*
 * Contract between the goal meter screen and its presenter, covering the BLE service lifecycle,
 * calibration and ROM sessions, submitting ROM readings and teardown.
 */
package app.support;

import android.app.Activity;

import com.lanlero.models.romdata.ROMDataModel;

import java.util.ArrayList;

/**
 * What the goal meter screen asks of RomBlePresenter2.
 */
public interface RomBleContract {
    void attachActivity(Activity activity);

    void startBleService(Activity activity);

    void stopBleService(Activity activity);

    void startCalibrationSession();

    void startRomSession();

    void submitRomData(ArrayList<ROMDataModel> romData);

    void onDestroy();
}
