package app.support;

/**
 * Results DynamicCalibrationReceiver hands on. BleCalibrationPresenter implements them under its
 * own names, which the defaults call.
 */
public interface BleReceiverListener {
    /** The patch's answer to the start command (201F): true, or false and its status code. */
    default void onStartCalibrationResult(boolean success, String message) {
        onErrorMessage(success, message);
    }

    /** The patch's answer to the stop command. */
    default void onStopCalibrationResult(boolean stopped) {
        onErrorStateChanged(stopped);
    }

    /** Tibia info (3301): true when the tibia patch is there. */
    default void onTibiaInfoResult(boolean present) {
        onFaultChanged(present);
    }

    /** Calibration progress in percent (3A). */
    default void onCalibrationStatus(int progress) {
        onProgressChanged(progress);
    }

    /** The exercise phase is done and processing started (3201..00). */
    default void onDynamicCalibrationStarted(boolean started) {
        onLoadingChanged(started);
    }

    /** Processing is done (3202..00): the calibration is complete. */
    default void onDynamicCalibrationStopped(boolean completed) {
        onCalibrationToggled(completed);
    }

    void onErrorMessage(boolean success, String code);

    void onErrorStateChanged(boolean stopped);

    void onFaultChanged(boolean present);

    void onProgressChanged(int progress);

    void onLoadingChanged(boolean started);

    void onCalibrationToggled(boolean completed);
}
