// A stand-in for the sensor patch under Robolectric, written from the app's protocol: the GATT side
// of one connection. It offers the services the app looks up (BleUuids' vendor service with the
// WRITE, DATA and ALERT characteristics, DATA and ALERT with a notification descriptor; the device
// information service 0x180A with the firmware string 0x2A26), stands between ShadowBluetoothGatt and
// the app's BluetoothGattCallback to see each command the app writes, and delivers the patch's
// notifications to the app's callback.
package stubs.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.support.BleUuids;

final class PatchLink extends BluetoothGattCallback {
    static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    static final UUID FIRMWARE_REVISION = uuid16(0x2A26);
    static final UUID CLIENT_CONFIGURATION = uuid16(0x2902);

    private static final ExecutorService BINDER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Binder:gatt");
        thread.setDaemon(true);
        return thread;
    });

    private final PatchDevice device;
    final BluetoothGatt gatt;
    private final ShadowBluetoothGatt shadow;
    /** The app's callback (BleGattCallback), which this link calls in the stack's place. */
    private final BluetoothGattCallback app;
    final BluetoothGattCharacteristic write;
    final BluetoothGattCharacteristic data;
    final BluetoothGattCharacteristic alert;
    /** Characteristics whose notification descriptor the app has set to ENABLE. */
    private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
    private volatile boolean up;

    PatchLink(PatchDevice device, BluetoothGatt gatt, String firmware, int rssi) {
        this.device = device;
        this.gatt = gatt;
        this.shadow = Shadow.extract(gatt);
        this.app = shadow.getGattCallback();

        BluetoothGattService vendor = new BluetoothGattService(BleUuids.services.getServiceUuid(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        write = new BluetoothGattCharacteristic(BleUuids.services.getWriteCharUuid(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        data = notifyingCharacteristic(BleUuids.services.getDataCharUuid());
        alert = notifyingCharacteristic(BleUuids.services.getAlertCharUuid());
        vendor.addCharacteristic(write);
        vendor.addCharacteristic(data);
        vendor.addCharacteristic(alert);

        BluetoothGattService information = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic firmwareRevision = new BluetoothGattCharacteristic(FIRMWARE_REVISION,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        firmwareRevision.setValue(firmware.getBytes(StandardCharsets.UTF_8));
        information.addCharacteristic(firmwareRevision);

        shadow.addDiscoverableService(vendor);
        shadow.addDiscoverableService(information);
        shadow.allowCharacteristicNotification(data);
        shadow.allowCharacteristicNotification(alert);
        shadow.setRssi(rssi);
        // From here on the shadow calls this link, which hands every event on to the app.
        shadow.setGattCallback(this);
    }

    private static BluetoothGattCharacteristic notifyingCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    static UUID uuid16(int shortUuid) {
        return new UUID((long) shortUuid << 32 | 0x1000L, 0x800000805F9B34FBL);
    }

    /** The patch accepts the connection: the app hears STATE_CONNECTED and starts discovery. */
    void connect(String address) {
        up = true;
        shadow.notifyConnection(address);
    }

    /** The patch drops the link (out of range): the app hears STATE_DISCONNECTED with status 8. */
    void drop() {
        if (up) {
            up = false;
            app.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /** Up while connected and the app has neither disconnected nor closed its GATT client. */
    boolean isUp() {
        return up && !shadow.isClosed();
    }

    /** Hands one frame to the app as a notification; false when the link or the notification is off. */
    boolean deliver(BluetoothGattCharacteristic characteristic, byte[] frame) {
        if (!isUp() || !notifying.contains(characteristic.getUuid())) {
            return false;
        }
        characteristic.setValue(frame);
        // Android calls GATT callbacks on a binder thread, and the app relies on it (it writes Room
        // from there, which Room refuses on the main thread). The link waits for the callback, so
        // frames keep their order and what the app posts to the main looper is queued before the next.
        try {
            BINDER.submit(() -> app.onCharacteristicChanged(gatt, characteristic, frame)).get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            up = false;
        }
        app.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        app.onCharacteristicRead(g, characteristic, value, status);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        app.onCharacteristicRead(g, characteristic, status);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        // The value is copied first: the app reuses the characteristic for its next command.
        byte[] command = characteristic.getValue() == null ? new byte[0] : Arrays.copyOf(characteristic.getValue(), characteristic.getValue().length);
        app.onCharacteristicWrite(g, characteristic, status);
        if (characteristic.getUuid().equals(write.getUuid())) {
            device.onCommand(this, command);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        if (descriptor.getUuid().equals(CLIENT_CONFIGURATION)) {
            UUID characteristic = descriptor.getCharacteristic().getUuid();
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(characteristic);
            } else {
                notifying.remove(characteristic);
            }
        }
        app.onDescriptorWrite(g, descriptor, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
        app.onReadRemoteRssi(g, rssi, status);
    }
}
