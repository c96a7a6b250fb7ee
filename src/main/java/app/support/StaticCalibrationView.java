package app.support;

/**
 * The static calibration screen (StaticCalibrationActivity), in its own words: step one femur,
 * step two tibia, step three done. Each CalibrationView call of the presenter lands on one of them.
 */
public interface StaticCalibrationView extends CalibrationView {
    void onErrorMessage(String message);

    void onTibiaConnected(boolean success);

    void onComplete(boolean success);

    void onStepThreeErrorMessage(String message);

    void onFailureMessage(String message);

    void onConnectionDropped();

    void onTibiaNotFound();

    @Override
    default void showErrorMessage(String message) { onErrorMessage(message); }

    @Override
    default void onBleStateChanged(boolean connected) { onTibiaConnected(connected); }

    @Override
    default void onCalibrationSuccess(boolean success) { onComplete(success); }

    @Override
    default void showCalibrationError(String message) { onStepThreeErrorMessage(message); }

    @Override
    default void showTibiaError(String message) { onFailureMessage(message); }

    @Override
    default void onTibiaDisconnected() { onConnectionDropped(); }

    @Override
    default void onScanTimeout() { onTibiaNotFound(); }
}
