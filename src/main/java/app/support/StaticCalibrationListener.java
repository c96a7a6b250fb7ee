package app.support;

/**
 * Static calibration results StaticCalibrationReceiver hands on, each with success and the
 * patch's status code. CalibrationPresenter implements them under its own names, which the
 * defaults call.
 */
public interface StaticCalibrationListener {
    /** The femur calibration started (201B). */
    default void onStart(boolean success, String code) {
        onFemurResult(success, code);
    }

    /** The tibia calibration started (201D). */
    default void onStatus(boolean success, String code) {
        onTibiaResult(success, code);
    }

    /** The femur calibration is done (30). */
    default void onStop(boolean success, String code) {
        onCalibrationDone(success, code);
    }

    /** The tibia calibration is done (31). */
    default void onReset(boolean success, String code) {
        onCalibrationResult(success, code);
    }

    void onFemurResult(boolean success, String code);

    void onTibiaResult(boolean success, String code);

    void onCalibrationDone(boolean success, String code);

    void onCalibrationResult(boolean success, String code);
}
