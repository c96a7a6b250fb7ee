package app.support;

import com.lanlero.models.configuredevices.DeviceConfigurationResult;

/**
 * What ScanController tells the configure-devices screen. The defaults at the end are the names
 * DeviceConfigCallback and ScanTimer call the same callbacks by.
 */
public interface ScanCallback extends BaseCallback {
    void onConfigurationLoaded(DeviceConfigurationResult deviceConfiguration);

    void onConfigurationError(String message);

    void onDeviceError(String message);

    void onTpNotConnected();

    void onTpNotFound();

    void onConnectionDropped();

    /** The patch accepted the activation: the screen hands its dates and placement to be saved. */
    void submitActivation();

    void showResponseDialog(String message);

    void onResponseError(String message);

    void showErrorMessage(String message);

    default void onConfigured(DeviceConfigurationResult deviceConfiguration) {
        onConfigurationLoaded(deviceConfiguration);
    }

    default void showError(String message) {
        onConfigurationError(message);
    }

    /** Status 4004: no configuration is stored for this patient. */
    default void onDeviceNotFound(String message) {
        onDeviceError(message);
    }

    default void onScanTimeout() {
        onTpNotFound();
    }
}
