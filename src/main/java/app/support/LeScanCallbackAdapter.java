package app.support;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * The pre-Lollipop scan callback of a BleScanner: hands each device to its listener, as
 * BleScanCallback does.
 */
public class LeScanCallbackAdapter implements BluetoothAdapter.LeScanCallback {
    public final BleScanner scanner;

    public LeScanCallbackAdapter(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (BleScanner.getListener(this.scanner) != null) {
            BleScanner.getListener(this.scanner).onDeviceFound(device);
        }
        BleScanner.getFoundDevices(this.scanner).add(device);
    }
}
