package app.support;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.lanlero.bleservice.BLEManagerService;

/**
 * The service's scan callback: the scan is unfiltered, so each advertiser is matched here by name
 * against the femur patch stored in the preferences, and the first match is connected once.
 */
public final class LeScanCallback extends ScanCallback {
    public final BLEManagerService service;

    public LeScanCallback(BLEManagerService service) {
        this.service = service;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        SecurePrefs preferences = service.getPreferences();
        String femurName = preferences != null ? preferences.getTrackpatchOne() : null;
        if (device == null || device.getName() == null || femurName == null) {
            return;
        }
        // Only while no link exists or is being made: a second hit must not reset the link in
        // progress.
        if (BLEManagerService.Companion.getGatt() == null && device.getName().equalsIgnoreCase(femurName)) {
            service.connectToDevice(device);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        service.getLogger().error(BLEManagerService.getTag(), "Scan failed: " + errorCode);
    }
}
