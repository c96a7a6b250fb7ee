/*
 * Drives GATT traffic with the connected device through one stateless INSTANCE. It turns on
 * notifications for the alert and data characteristics, reads the firmware revision, and writes
 * commands to the write characteristic of the service named by BleUuids.services. Command bytes
 * are built from hex strings or byte streams with NotificationHelper and okio ByteString, and
 * syncTime and sendAngles both send them through writeBytes. Each method looks up its service and
 * characteristic afresh, so service discovery must have finished on the given BluetoothGatt first.
 * Boolean results only say whether Android accepted the request; the outcome arrives later through
 * the BluetoothGattCallback.
 */
package app.support;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

/**
 * GATT read, write and notification operations on the connected device.
 */
public final class BleOperations {
    public static final Logger logger = Logger.LogInstance.getInstance();
    public static final BleOperations INSTANCE = new BleOperations();

    /**
     * Enable alert notifications
     */
    public final void enableAlertNotifications(BluetoothGatt bluetoothGatt) {
        UUID alertServiceUuid = BleUuids.services.getServiceUuid();
        UUID alertCharUuid = BleUuids.services.getAlertCharUuid();

        BluetoothGattService alertService = bluetoothGatt.getService(alertServiceUuid);
        BluetoothGattCharacteristic alert = alertService.getCharacteristic(alertCharUuid);

        // Enabling notification locally only routes incoming values to the callback; the
        // descriptor writes below ask the device to send them. Every descriptor of the
        // characteristic is given the enable value, and each write result is logged.
        bluetoothGatt.setCharacteristicNotification(alert, true);
        for (BluetoothGattDescriptor descriptor : alert.getDescriptors()) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean write = bluetoothGatt.writeDescriptor(descriptor);
            logger.logInfo("BLEOperations", "Enable Alert Notification:" + write);
        }
    }

    /**
     * Enable data notifications
     */
    public final void enableDataNotifications(BluetoothGatt bluetoothGatt) {
        UUID dataServiceUuid = BleUuids.services.getServiceUuid();
        UUID dataCharUuid = BleUuids.services.getDataCharUuid();

        BluetoothGattService dataService = bluetoothGatt.getService(dataServiceUuid);
        BluetoothGattCharacteristic dataChar = dataService.getCharacteristic(dataCharUuid);

        // Same two-step enable as for alerts, applied to the data characteristic.
        bluetoothGatt.setCharacteristicNotification(dataChar, true);
        for (BluetoothGattDescriptor descriptor : dataChar.getDescriptors()) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean param = bluetoothGatt.writeDescriptor(descriptor);
            logger.logInfo("BLEOperations", "Enable Data Notification:" + param);
        }
    }

    /**
     * Read the firmware revision characteristic of the device information service
     */
    public final boolean readDeviceInfo(BluetoothGatt gatt) {
        UUID deviceInfoServiceUuid = this.uuidFromShort(0x180A);
        UUID deviceFirmwareUuid = this.uuidFromShort(0x2A26);

        BluetoothGattService deviceInfoService = gatt.getService(deviceInfoServiceUuid);
        BluetoothGattCharacteristic firmware = deviceInfoService.getCharacteristic(deviceFirmwareUuid);

        // The firmware value is delivered later to the read callback; true here only means the
        // read was started.
        return gatt.readCharacteristic(firmware);
    }

    /**
     * Send TP command
     */
    public final boolean sendTpCommand(BluetoothGatt gatt) {
        UUID tpServiceUuid = BleUuids.services.getServiceUuid();
        UUID tpWriteUuid = BleUuids.services.getWriteCharUuid();

        BluetoothGattService tpService = gatt.getService(tpServiceUuid);
        BluetoothGattCharacteristic tpWriteChar = tpService.getCharacteristic(tpWriteUuid);

        // The four hex digits decode to the two bytes 0x0C and 0x01, which become the
        // characteristic's value.
        ByteString hexString = NotificationHelper.INSTANCE.hexToByteString("0C01");

        tpWriteChar.setValue(hexString.toByteArray());

        // Runnable after 500 milliseconds
        Handler handler = new Handler(Looper.getMainLooper());
        // The delayed task is scheduled before the immediate write, and the value returned
        // reflects only the immediate write.
        handler.postDelayed(new DelayedWriteTask(tpWriteChar, gatt), 500);

        return gatt.writeCharacteristic(tpWriteChar);
    }

    /**
     * Sync time with device
     */
    public final void syncTime(BluetoothGatt gatt) {
        try {
            // Get current timestamp in seconds
            long timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            String TIME_SYNC_COMMAND = "11";
            // The command is the opcode digits "11" followed by the timestamp's hex after
            // NotificationHelper reorders its digit pairs; the whole string is then decoded to
            // bytes.
            String timeSyncHex = TIME_SYNC_COMMAND + NotificationHelper.INSTANCE.reverseHexPairs(NotificationHelper.INSTANCE.toHexLong(timestamp));

            String hexCommand = timeSyncHex;

            // Decode the hex command into bytes
            ByteString commandBytes = NotificationHelper.INSTANCE.hexToByteString(hexCommand);
            byte[] commandString = commandBytes.toByteArray();

            // Write to device
            writeBytes(gatt, commandString);
        } catch (Exception exception) {
            // Any failure while building or writing the command is logged rather than thrown; a
            // null message is logged as the text "null".
            logger.logError("exception", exception.getMessage() + "");
        }
    }

    /**
     * Write bytes to TP write characteristic
     */
    public final boolean writeBytes(BluetoothGatt gatt, byte[] bytes) {
        UUID tpServiceUuid = BleUuids.services.getServiceUuid();
        UUID tpWriteUuid = BleUuids.services.getWriteCharUuid();

        BluetoothGattService tpService = gatt.getService(tpServiceUuid);
        BluetoothGattCharacteristic tpWriteChar = tpService.getCharacteristic(tpWriteUuid);

        // The value is stored on the characteristic object right before the write, so a later call
        // overwrites it.
        tpWriteChar.setValue(bytes);

        return gatt.writeCharacteristic(tpWriteChar);
    }

    /**
     * Send angle commands to device
     */
    public final void sendAngles(BluetoothGatt gatt, ArrayList<Float> angle, String requestOpcode) {
        try {
            // ByteString.decodeHex throws for an odd-length or non-hex opcode, and angle.get
            // throws when fewer than three angles are given; both are caught and logged below, and
            // angles past the third are ignored.
            ByteString firstCommand = ByteString.decodeHex(requestOpcode);
            byte[] commandByte = firstCommand.toByteArray();

            byte[] byte1 = NotificationHelper.INSTANCE.floatToLeBytes(angle.get(0));
            byte[] byte2 = NotificationHelper.INSTANCE.floatToLeBytes(angle.get(1));
            byte[] byte3 = NotificationHelper.INSTANCE.floatToLeBytes(angle.get(2));

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            os.write(commandByte);
            os.write(byte1);
            os.write(byte2);
            os.write(byte3);
            os.toByteArray();
            // The payload is the opcode bytes followed by the three encoded angles in list order.
            writeBytes(gatt, os.toByteArray());
            os.close();
        } catch (Exception e) {
            logger.logError("exception", e.getMessage() + "");
        }
    }

    /**
     * Builds a full UUID on the Bluetooth base UUID from a 16-bit assigned number
     */
    public final UUID uuidFromShort(int shortCode) {
        // The 16-bit code lands in bits 32 to 47 beside the fixed 0x1000; for 0x180A the high half
        // is 0x0000180A00001000, giving 0000180a-0000-1000-8000-00805f9b34fb.
        long msb = (long) shortCode << 32 | 0x1000L;
        return new UUID(msb, 0x800000805F9B34FBL);
    }
}
