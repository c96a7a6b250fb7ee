package app.support;

import android.bluetooth.BluetoothDevice;

/**
 * Hears a BleScanner: each device seen, the end of the scan, and a scan refused because Bluetooth
 * is off.
 */
public interface ScanListener {
    void onDeviceFound(BluetoothDevice device);

    void onScanStopped();

    void onBluetoothDisabled();
}
