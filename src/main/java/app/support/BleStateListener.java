package app.support;

import android.app.Activity;

/**
 * What the dynamic calibration screen asks of its presenter (BleCalibrationPresenter).
 */
public interface BleStateListener {
    void bindActivity(Activity activity);

    void requestTibiaInfo(Activity activity);

    void onStartDynamicCalibration(Activity activity);

    void onStopDynamicCalibration(Activity activity);

    void onDestroy();
}
