package app.support;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/** Writes a command's characteristic a second time (the reset command is sent twice). */
public final class DelayedWriteTask implements Runnable {
    public final BluetoothGattCharacteristic characteristic;
    public final BluetoothGatt gatt;

    public DelayedWriteTask(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt) {
        this.characteristic = characteristic;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        gatt.writeCharacteristic(characteristic);
    }
}
