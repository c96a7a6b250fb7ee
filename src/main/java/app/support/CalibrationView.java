package app.support;

/**
 * What CalibrationPresenter tells the static calibration screen, in the presenter's words. The
 * screen implements StaticCalibrationView, which answers each of these with its own method.
 */
public interface CalibrationView {
    void showErrorMessage(String message);

    void onBleStateChanged(boolean connected);

    void onStepTwoStarted(boolean success);

    void onCalibrationSuccess(boolean success);

    void showCalibrationError(String message);

    void showTibiaError(String message);

    void onTibiaDisconnected();

    void onScanTimeout();
}
