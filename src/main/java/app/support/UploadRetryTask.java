/*
 * One shared instance. When a GATT connection exists, it writes the command "14", turned from hex
 * into bytes, through BleOperations; with no connection, nothing is sent.
 */
package app.support;

import android.bluetooth.BluetoothGatt;

import com.lanlero.bleservice.BLEManagerService;

/** The patch holds more records: asks for the next batch (14). */
public final class UploadRetryTask implements Runnable {
    public static final UploadRetryTask INSTANCE = new UploadRetryTask();

    @Override
    public void run() {
        BluetoothGatt gatt = BLEManagerService.Companion.getGatt();
        if (gatt != null) {
            BleOperations.INSTANCE.writeBytes(gatt, NotificationHelper.INSTANCE.hexToByteString("14").toByteArray());
        }
    }
}
