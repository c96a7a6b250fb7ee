/*
 * Lists the calls the static calibration screen makes; steps one and two default to the femur and
 * then the tibia start.
 */
package app.support;

import android.app.Activity;

/** What the static calibration screen asks of CalibrationPresenter. */
public interface CalibrationPresenterContract {
    void attach(Activity activity);

    void onDestroy();

    void startFemurCalibration(Activity activity);

    void startTibiaCalibration(Activity activity);

    /**
     * A class that overrides a step method skips its start method.
     */
    default void calibrateStepOne(Activity activity) { startFemurCalibration(activity); }

    default void calibrateStepTwo(Activity activity) { startTibiaCalibration(activity); }
}
