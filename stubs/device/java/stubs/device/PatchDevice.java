// A stand-in for the sensor patch under Robolectric, written from the app's protocol (the commands
// BLEManagerService and BleOperations write, the frames BleGattCallback, BLEManagerService, HexCodec
// and FaultInformation parse, the UUIDs of BleUuids). One object is the femur unit, which the app
// connects to, with its paired tibia: it advertises as TPF_<id> to the app's scan, answers the
// connection through Robolectric's Bluetooth shadows, and answers each command with the notifications
// the app reads. It holds its own state: stored records (gone once the app confirms an upload), battery
// levels, a run of knee angles played on each ROM start, pending faults, calibration progress.
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.support.BleUuids;

/**
 * Usage: {@code PatchDevice patch = new PatchDevice("A1B2C3", "D4E5F6").romRun(0, 45, 90, 45, 0).attach();}
 * with {@code prefs.trackpatchOne = patch.femurName()} and {@code trackpatchTwo = patch.tibiaName()}.
 * Replies are posted to the main looper, so a paused-looper test idles it ({@code shadowOf(getMainLooper()).idle()},
 * or {@code idleFor} for streams paced by {@link #pace}).
 */
public final class PatchDevice {
    /** Upload batches hold at most this many records; the app asks again while a count reaches it. */
    public static final int BATCH = 1000;

    private final String femurId;
    private final String tibiaId;
    private final String address;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object romStream = new Object();
    private final Object calibrationStream = new Object();
    private final Runnable beacon = this::beacon;

    private String firmware = "1.0.0";
    private int rssi = -60;
    private int femurBattery = 90;
    private int tibiaBattery = 80;
    private boolean tibiaLinked = true;
    private boolean inRange = true;
    private long paceMillis = 100;
    private float[] romRun = new float[0];
    private final List<byte[]> stored = new ArrayList<>();
    private int sentBatch;
    private final Deque<byte[]> faults = new ArrayDeque<>();
    private final Map<Integer, Integer> statuses = new HashMap<>();

    private final List<String> commands = new ArrayList<>();
    private long clockSeconds;
    private Integer attachedLeg;
    private boolean femurCalibrated;
    private boolean tibiaCalibrated;
    private boolean dynamicCalibrated;
    private int dynamicProgress = -1;

    private BluetoothDevice remote;
    private volatile PatchLink link;
    private boolean attached;

    /** Hex ids (even length, as on the patch's label): the femur unit TPF_femurId and its tibia TPT_tibiaId. */
    public PatchDevice(String femurId, String tibiaId) {
        this.femurId = femurId.toUpperCase(Locale.ROOT);
        this.tibiaId = tibiaId.toUpperCase(Locale.ROOT);
        int h = this.femurId.hashCode();
        this.address = String.format(Locale.ROOT, "C4:7A:%02X:%02X:%02X:%02X", (h >>> 24) & 0xFF, (h >>> 16) & 0xFF, (h >>> 8) & 0xFF, h & 0xFF);
    }

    // ---- What the patch is and holds ----

    public String femurName() {
        return "TPF_" + femurId;
    }

    public String tibiaName() {
        return "TPT_" + tibiaId;
    }

    public String address() {
        return address;
    }

    public synchronized PatchDevice firmware(String version) {
        firmware = version;
        return this;
    }

    public synchronized PatchDevice rssi(int dbm) {
        rssi = dbm;
        return this;
    }

    /** Battery charge in percent; the patch reports it in tenths (the app shows level x 10). */
    public synchronized PatchDevice battery(int femurPercent, int tibiaPercent) {
        femurBattery = femurPercent;
        tibiaBattery = tibiaPercent;
        return this;
    }

    /** Whether the tibia unit is linked to the femur unit (tibia info status 01 / 00). */
    public synchronized PatchDevice tibiaLinked(boolean linked) {
        tibiaLinked = linked;
        return this;
    }

    /** Delay between frames of a stream (ROM angles, calibration steps); 0 sends them at once, in order. */
    public synchronized PatchDevice pace(long millis) {
        paceMillis = millis;
        return this;
    }

    /** The knee flexion angles (degrees) the patch streams after each ROM start, one frame each. */
    public synchronized PatchDevice romRun(float... anglesDegrees) {
        romRun = anglesDegrees.clone();
        return this;
    }

    /** A stored temperature record: femur and tibia skin temperature in degrees C. */
    public synchronized PatchDevice storeTemperature(long epochSeconds, float femurCelsius, float tibiaCelsius) {
        stored.add(frame(0x23).u32(epochSeconds).f32(femurCelsius).f32(tibiaCelsius).bytes());
        return this;
    }

    /** A stored steps record. */
    public synchronized PatchDevice storeSteps(long startEpochSeconds, long endEpochSeconds, int steps) {
        stored.add(frame(0x25).u32(startEpochSeconds).u32(endEpochSeconds).u32(steps).bytes());
        return this;
    }

    /** A stored knee ROM record: the period's extension and flexion in degrees. */
    public synchronized PatchDevice storeRom(long startEpochSeconds, long endEpochSeconds, float extension, float flexion) {
        stored.add(frame(0x34).u32(startEpochSeconds).u32(endEpochSeconds).f32(extension).f32(flexion)
                .u8(0x03).u8(ACCURACY).u8(ACCURACY).bytes());
        return this;
    }

    /**
     * A pending fault, reported on the next get-faults command (1C): category and subcode as
     * FaultInformation reads them, then code/value pairs, e.g. {@code fault(0x04, 0x05, 0x01, 0x00, 0x07, 0x00)}
     * for "femur battery critically low".
     */
    public synchronized PatchDevice fault(int category, int subcode, int... codeValuePairs) {
        faults.add(faultFrame(category, subcode, codeValuePairs));
        return this;
    }

    /**
     * The status byte the patch answers a command with (default 00 = success), e.g.
     * {@code status(0x15, 0x05)} makes ROM start answer "busy"; a non-zero status sends no stream.
     */
    public synchronized PatchDevice status(int opcode, int status) {
        statuses.put(opcode, status);
        return this;
    }

    // ---- Radio ----

    /**
     * Makes the adapter enabled, registers the patch as the adapter's remote device and advertises it
     * to every active LE scan while no link is up.
     */
    public synchronized PatchDevice attach() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        remote = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(remote);
        shadowDevice.setName(femurName());
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(this::onGattConnection);
        attached = true;
        handler.removeCallbacks(beacon);
        handler.post(beacon);
        return this;
    }

    /** Stops advertising and answering; a link that is up is dropped. */
    public synchronized void detach() {
        attached = false;
        handler.removeCallbacks(beacon);
        stopStreams();
        PatchLink current = link;
        if (current != null) {
            current.drop();
        }
        link = null;
        if (remote != null) {
            ShadowBluetoothDevice shadowDevice = Shadow.extract(remote);
            shadowDevice.setGattConnectionInterceptor(null);
        }
    }

    /** Out of range drops the link (the app hears a disconnect) and stops advertising; back in range advertises again. */
    public void setInRange(boolean reachable) {
        PatchLink current;
        synchronized (this) {
            inRange = reachable;
            current = link;
            if (!reachable) {
                stopStreams();
            }
        }
        if (!reachable && current != null) {
            current.drop();
        }
    }

    public boolean isConnected() {
        PatchLink current = link;
        return current != null && current.isUp();
    }

    /** The app's GATT client for the current link, or null. */
    public BluetoothGatt gatt() {
        PatchLink current = link;
        return current == null ? null : current.gatt;
    }

    // ---- What the patch saw ----

    /** Every command the app wrote, as upper-case hex, oldest first. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized int storedRecords() {
        return stored.size();
    }

    public synchronized int pendingFaults() {
        return faults.size();
    }

    /** The patch's clock as last set by the app (11 + epoch seconds), 0 before. */
    public synchronized long clockSeconds() {
        return clockSeconds;
    }

    /** The leg byte of the last accepted activate command, or null. */
    public synchronized Integer attachedLeg() {
        return attachedLeg;
    }

    public synchronized boolean femurCalibrated() {
        return femurCalibrated;
    }

    public synchronized boolean tibiaCalibrated() {
        return tibiaCalibrated;
    }

    public synchronized boolean dynamicCalibrated() {
        return dynamicCalibrated;
    }

    /** The last dynamic calibration percentage sent, -1 before any. */
    public synchronized int dynamicProgress() {
        return dynamicProgress;
    }

    // ---- Frames the patch sends of its own accord ----

    /** Sends a raw frame on the DATA characteristic now, e.g. "3700" + status. */
    public void notifyData(String hex) {
        PatchLink current = link;
        if (current != null) {
            current.deliver(current.data, unhex(hex));
        }
    }

    /** Sends a raw frame on the ALERT characteristic now: 35 (use timeout), 36 TT CC (ADP), 370100 (tibia lost), 38 (QoS), 39 TT (fall). */
    public void notifyAlert(String hex) {
        PatchLink current = link;
        if (current != null) {
            current.deliver(current.alert, unhex(hex));
        }
    }

    /** Sends a fault now on the ALERT characteristic (pending faults wait for 1C instead). */
    public void sendFault(int category, int subcode, int... codeValuePairs) {
        PatchLink current = link;
        if (current != null) {
            current.deliver(current.alert, faultFrame(category, subcode, codeValuePairs));
        }
    }

    // ---- The connection ----

    private void onGattConnection(BluetoothGatt gatt) {
        PatchLink created;
        synchronized (this) {
            if (!attached || !inRange) {
                return;
            }
            created = new PatchLink(this, gatt, firmware, rssi);
            link = created;
        }
        // connectGatt has not returned yet; the app hears of the link once it holds the gatt.
        handler.post(() -> {
            if (link == created) {
                created.connect(address);
            }
        });
    }

    /** Advertises to each active scan while the patch is in range and has no link; repeats every 250 ms. */
    private void beacon() {
        if (!attached) {
            return;
        }
        PatchLink current = link;
        if (inRange && (current == null || !current.isUp()) && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (scanner != null) {
                ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
                ScanResult result = new ScanResult(remote, ScanRecord.parseFromBytes(advertisement()), rssi, SystemClock.elapsedRealtimeNanos());
                for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowScanner.getActiveScans())) {
                    ScanCallback callback = scan.scanCallback();
                    if (callback != null && matches(scan.scanFilters(), result)) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
            }
        }
        handler.postDelayed(beacon, 250);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** Flags, the complete local name and the vendor service's 128-bit UUID. */
    private byte[] advertisement() {
        byte[] name = femurName().getBytes(StandardCharsets.US_ASCII);
        UUID service = BleUuids.services.getServiceUuid();
        ByteBuffer buffer = ByteBuffer.allocate(3 + 2 + name.length + 18).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(new byte[] {2, 0x01, 0x06});
        buffer.put((byte) (name.length + 1)).put((byte) 0x09).put(name);
        buffer.put((byte) 17).put((byte) 0x07).putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        return buffer.array();
    }

    // ---- Commands ----

    /** One command written on the WRITE characteristic; replies are posted to the main looper. */
    synchronized void onCommand(PatchLink from, byte[] command) {
        commands.add(hex(command));
        if (command.length == 0 || from != link) {
            return;
        }
        int opcode = command[0] & 0xFF;
        int argument = command.length > 1 ? command[1] & 0xFF : -1;
        int status = statuses.getOrDefault(opcode, 0);
        switch (opcode) {
            case 0x1C: // get faults: each pending fault once, or "no fault"
                if (faults.isEmpty()) {
                    data(0, unhex("3F00000000"));
                }
                while (!faults.isEmpty()) {
                    data(0, faults.poll());
                }
                break;
            case 0x0C: // reset (0C 01, written twice by the app)
                stopStreams();
                data(0, ack(opcode, status));
                break;
            case 0x11: // set date/time: 11 + epoch seconds, little-endian
                if (status == 0) {
                    clockSeconds = littleEndian(command, 1, command.length - 1);
                }
                data(0, ack(opcode, status));
                break;
            case 0x10: // activate: 10 01 + tibia id bytes reversed + attached leg
                activate(command, status);
                break;
            case 0x17: // battery: 17 01 asks, 17 00 ends the report
                if (argument == 0x01) {
                    data(0, frame(0x21).u8(0x00).u8(tibiaBattery / 10).bytes());
                    data(0, frame(0x21).u8(0x01).u8(femurBattery / 10).bytes());
                }
                break;
            case 0x0B: // tibia info (0B 01): 33 01, seven bytes the app skips, link status
                data(0, frame(0x33).u8(0x01).zeros(7).u8(tibiaLinked ? 0x01 : 0x00).bytes());
                break;
            case 0x14: // start data upload
                upload(opcode, status);
                break;
            case 0x13: // confirm upload (13 01): the records of the last batch are gone
                if (argument == 0x01 && status == 0) {
                    stored.subList(0, Math.min(sentBatch, stored.size())).clear();
                    sentBatch = 0;
                }
                data(0, ack(opcode, status));
                break;
            case 0x15: // start ROM: the run of angles follows
                startRom(opcode, status);
                break;
            case 0x16: // stop ROM
                handler.removeCallbacksAndMessages(romStream);
                data(0, ack(opcode, status));
                break;
            case 0x1B: // static calibration, femur: started, then done (30 SS)
            case 0x1D: // static calibration, tibia: started, then done (31 SS)
                staticCalibration(opcode, status);
                break;
            case 0x1F: // dynamic calibration: started, progress 3A PP, processing 3201 SS, complete 3202 SS
                dynamicCalibration(opcode, status);
                break;
            case 0x0E: // cancel dynamic calibration
                handler.removeCallbacksAndMessages(calibrationStream);
                dynamicProgress = -1;
                data(0, ack(opcode, status));
                break;
            default:
                break;
        }
    }

    private void activate(byte[] command, int status) {
        byte[] tibia = unhex(tibiaId);
        boolean known = command.length == 2 + tibia.length + 1;
        for (int i = 0; known && i < tibia.length; i++) {
            known = command[2 + i] == tibia[tibia.length - 1 - i];
        }
        if (status == 0 && !known) {
            status = 0x03; // invalid argument: not this patch's tibia
        }
        if (status == 0) {
            attachedLeg = command[command.length - 1] & 0xFF;
        }
        data(0, ack(0x10, status));
    }

    private void upload(int opcode, int status) {
        data(0, ack(opcode, status));
        if (status != 0) {
            return;
        }
        // An unconfirmed batch is sent again; the count says how many records this batch holds.
        sentBatch = Math.min(stored.size(), BATCH);
        for (int i = 0; i < sentBatch; i++) {
            data(0, stored.get(i));
        }
        data(0, frame(0x22).u32(sentBatch).bytes());
        // Upload status 00: the app saves what it received and confirms with 13 01.
        data(0, frame(0x37).u8(0x00).u8(0x00).bytes());
    }

    private void startRom(int opcode, int status) {
        handler.removeCallbacksAndMessages(romStream);
        data(0, ack(opcode, status));
        if (status != 0) {
            return;
        }
        for (int i = 0; i < romRun.length; i++) {
            // 2A, two bytes the app skips, flexion f32, a frame counter the app reads as decimal
            // digits, femur and tibia accuracy (gyro bits 1-0, accelerometer 3-2, magnetometer 5-4).
            byte[] frame = frame(0x2A).zeros(2).f32(romRun[i]).u8(bcd(i % 100)).u8(ACCURACY).u8(ACCURACY).bytes();
            post(romStream, (i + 1) * paceMillis, frame);
        }
    }

    private void staticCalibration(int opcode, int status) {
        handler.removeCallbacksAndMessages(calibrationStream);
        data(0, ack(opcode, status));
        if (status != 0) {
            return;
        }
        boolean femur = opcode == 0x1B;
        byte[] done = frame(femur ? 0x30 : 0x31).u8(0x00).bytes();
        handler.postDelayed(() -> {
            synchronized (this) {
                if (femur) {
                    femurCalibrated = true;
                } else {
                    tibiaCalibrated = true;
                }
            }
            deliverData(done);
        }, calibrationStream, 10 * paceMillis);
    }

    private void dynamicCalibration(int opcode, int status) {
        handler.removeCallbacksAndMessages(calibrationStream);
        data(0, ack(opcode, status));
        if (status != 0) {
            return;
        }
        long at = 0;
        for (int percent = 0; percent <= 100; percent += 10) {
            int progress = percent;
            at += paceMillis;
            handler.postDelayed(() -> {
                synchronized (this) {
                    dynamicProgress = progress;
                }
                deliverData(frame(0x3A).u8(progress).bytes());
            }, calibrationStream, at);
        }
        post(calibrationStream, at + paceMillis, frame(0x32).u8(0x01).u8(0x00).bytes());
        handler.postDelayed(() -> {
            synchronized (this) {
                dynamicCalibrated = true;
            }
            deliverData(frame(0x32).u8(0x02).u8(0x00).bytes());
        }, calibrationStream, at + 10 * paceMillis);
    }

    private void stopStreams() {
        handler.removeCallbacksAndMessages(romStream);
        handler.removeCallbacksAndMessages(calibrationStream);
    }

    // ---- Delivery ----

    private void data(long delayMillis, byte[] frame) {
        handler.postDelayed(() -> deliverData(frame), delayMillis);
    }

    private void post(Object stream, long delayMillis, byte[] frame) {
        handler.postDelayed(() -> deliverData(frame), stream, delayMillis);
    }

    private void deliverData(byte[] frame) {
        PatchLink current = link;
        if (current != null) {
            current.deliver(current.data, frame);
        }
    }

    // ---- Encoding ----

    /** Femur/tibia sensor accuracy byte: 3 for gyroscope, accelerometer and magnetometer. */
    private static final int ACCURACY = 0x3F;

    private byte[] ack(int opcode, int status) {
        return frame(0x20).u8(opcode).u8(status).bytes();
    }

    private static byte[] faultFrame(int category, int subcode, int... codeValuePairs) {
        Frame frame = frame(0x3F).u8(0x00).u8(category).u8(subcode).u8(codeValuePairs.length);
        for (int value : codeValuePairs) {
            frame.u8(value);
        }
        return frame.bytes();
    }

    private static int bcd(int value) {
        return (value / 10) << 4 | value % 10;
    }

    private static long littleEndian(byte[] bytes, int from, int count) {
        long value = 0;
        for (int i = Math.min(count, 8) - 1; i >= 0; i--) {
            value = value << 8 | (bytes[from + i] & 0xFF);
        }
        return value;
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return text.toString();
    }

    static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static Frame frame(int opcode) {
        return new Frame().u8(opcode);
    }

    /** A notification under construction: bytes, little-endian numbers. */
    private static final class Frame {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Frame u8(int value) {
            out.write(value & 0xFF);
            return this;
        }

        Frame zeros(int count) {
            for (int i = 0; i < count; i++) {
                out.write(0);
            }
            return this;
        }

        Frame u32(long value) {
            for (int i = 0; i < 4; i++) {
                out.write((int) (value >>> (8 * i)) & 0xFF);
            }
            return this;
        }

        Frame f32(float value) {
            return u32(Float.floatToIntBits(value) & 0xFFFFFFFFL);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
