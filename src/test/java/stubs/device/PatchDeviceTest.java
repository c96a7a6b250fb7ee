package stubs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.lanlero.bleservice.blewrapper.getfault.FaultInformation;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.support.BleUuids;

/**
 * The patch stand-in driven as BLEManagerService and BleGattCallback drive the patch: unfiltered
 * scan, connect, discovery, notifications on DATA then ALERT, firmware read, then commands.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchDeviceTest {
    private final PatchDevice patch = new PatchDevice("A1B2C3", "D4E5F6").pace(0);
    private final List<String> frames = new ArrayList<>();
    private BluetoothGatt gatt;
    private String firmware;

    private final BluetoothGattCallback client = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            enable(g, BleUuids.services.getDataCharUuid());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getCharacteristic().getUuid().equals(BleUuids.services.getDataCharUuid())) {
                enable(g, BleUuids.services.getAlertCharUuid());
            } else {
                g.readCharacteristic(g.getService(PatchLink.DEVICE_INFORMATION).getCharacteristic(PatchLink.FIRMWARE_REVISION));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            firmware = new String(characteristic.getValue(), StandardCharsets.UTF_8);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            frames.add(PatchDevice.hex(characteristic.getValue()));
        }
    };

    private static void enable(BluetoothGatt g, java.util.UUID characteristic) {
        BluetoothGattCharacteristic c = g.getService(BleUuids.services.getServiceUuid()).getCharacteristic(characteristic);
        g.setCharacteristicNotification(c, true);
        for (BluetoothGattDescriptor d : c.getDescriptors()) {
            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(d);
        }
    }

    @Before
    public void connect() {
        patch.attach();
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(new ArrayList<>(),
                new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build(), new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        if (gatt == null && "TPF_A1B2C3".equals(result.getDevice().getName())) {
                            gatt = result.getDevice().connectGatt(RuntimeEnvironment.getApplication(), false, client);
                        }
                    }
                });
        idle();
    }

    private void write(String hex) {
        BluetoothGattCharacteristic c = gatt.getService(BleUuids.services.getServiceUuid()).getCharacteristic(BleUuids.services.getWriteCharUuid());
        c.setValue(PatchDevice.unhex(hex));
        gatt.writeCharacteristic(c);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Flexion as HexCodec.parseRomDataModel reads it: four bytes after the first three, little-endian float. */
    private static float flexion(String frame) {
        String le = frame.substring(6, 14);
        String be = le.substring(6, 8) + le.substring(4, 6) + le.substring(2, 4) + le.substring(0, 2);
        return Float.intBitsToFloat((int) Long.parseLong(be, 16));
    }

    @Test
    public void theAppsScanFindsThePatchAndTheLinkComesUp() {
        assertTrue(patch.isConnected());
        assertEquals("1.0.0", firmware);
        write("1701");
        assertEquals(List.of("210008", "210109"), frames);
    }

    @Test
    public void romStartStreamsTheRunAndStopAcknowledges() {
        patch.romRun(0f, 45.5f, 90f);
        write("15");
        assertEquals("201500", frames.get(0));
        assertEquals(4, frames.size());
        assertEquals(45.5f, flexion(frames.get(2)), 0f);
        assertEquals("3F3F", frames.get(3).substring(16));
        write("16");
        assertEquals("201600", frames.get(4));
    }

    @Test
    public void uploadSendsTheRecordsAndConfirmationRemovesThem() {
        patch.storeTemperature(1_700_000_000L, 36.5f, 36.0f).storeSteps(1_700_000_000L, 1_700_003_600L, 250)
                .storeRom(1_700_000_000L, 1_700_003_600L, 2f, 110f);
        write("14");
        assertEquals("201400", frames.get(0));
        assertTrue(frames.get(1).startsWith("2300F15365"));
        assertEquals("FA000000", frames.get(2).substring(18));
        assertEquals(20, frames.get(3).length() / 2);
        assertEquals(List.of("2203000000", "370000"), frames.subList(4, 6));
        write("1301");
        assertEquals(0, patch.storedRecords());
        frames.clear();
        write("14");
        assertEquals(List.of("201400", "2200000000", "370000"), frames);
    }

    @Test
    public void pendingFaultsAreReportedOnceInTheAppsFormat() {
        patch.fault(0x04, 0x05, 0x01, 0x00, 0x07, 0x00);
        write("1C");
        assertEquals("TracPatch White Battery level is critically low. Please place devices on charger base. \n",
                new FaultInformation(frames.get(0)).buildMessage());
        write("1C");
        assertEquals("3F00000000", frames.get(1));
    }

    @Test
    public void calibrationAndActivationAnswerAsTheAppExpects() {
        write("1B");
        assertEquals(List.of("201B00", "3000"), frames);
        write("1F");
        assertEquals("3A64", frames.get(13));
        assertEquals(List.of("320100", "320200"), frames.subList(14, 16));
        write("1001F6E5D401");
        assertEquals("201000", frames.get(16));
        assertEquals(Integer.valueOf(1), patch.attachedLeg());
        write("0B01");
        assertEquals("33010000000000000001", frames.get(17));
    }
}
