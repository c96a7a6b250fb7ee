/*
 * Receives results from an Android BLE scan on behalf of a BleScanner. For each discovered device
 * it logs the device and notifies the scanner's listener, then records the device in the scanner's
 * found-device collection.
 */
package app.support;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

public class BleScanCallback extends ScanCallback {
    public final BleScanner scanner;

    public BleScanCallback(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        // Logging and notification happen only when a listener is set.
        if (BleScanner.getListener(this.scanner) != null) {
            BleScanner scanner = this.scanner;
            String tag = BleScanner.getTag(scanner);
            Logger.Companion.getDefault().debug(tag, "Device discovered name: " + result.getDevice().getName());
            BleScanner scanner2 = this.scanner;
            String tag2 = BleScanner.getTag(scanner2);
            Logger.Companion.getDefault().debug(tag2, "Device discovered address: " + result.getDevice().getAddress());
            BleScanner.getListener(this.scanner).onDeviceFound(result.getDevice());
        }
        // Runs for every result, with or without a listener, so found devices accumulate even when
        // nobody is notified.
        BleScanner.getFoundDevices(this.scanner).add(result.getDevice());
    }
}
