/*
 * Runs BLEManagerService against a PatchDevice through TestPatch. Each test puts one of the app's
 * result receivers into the start intent and checks what reaches a recorded listener, the secure
 * preferences, the patch's command log or the database. With PostingResultReceiver, each result is
 * posted to the receiver's Handler, which is created here on the main looper. So it is TestPatch's
 * looper stepping that delivers callbacks. Each test begins in paired() and ends in stop(), which
 * resets the service's static link state so the next test starts unconnected. The two upload tests
 * also involve sign-in, the Room database and DataSyncService.
 */
package com.lanlero.bleservice;

import static com.lanlero.TestPatch.command;
import static com.lanlero.TestPatch.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.lanlero.features.patient.about.AboutActivity;
import java.time.Duration;
import java.util.function.Predicate;
import org.robolectric.android.controller.ActivityController;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.PostingResultReceiver;
import com.lanlero.TestPatch;
import com.lanlero.database.roomdatabase.ConsensusDatabase;
import com.lanlero.shared.services.datasync.DataSyncService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import org.robolectric.Robolectric;
import stubs.backend.BackendServer;
import app.support.UiListener;
import com.lanlero.bleservice.blewrapper.configure.BLEActivationResultReceiver;
import com.lanlero.bleservice.blewrapper.dataupload.DataUploadResultReceiver;
import com.lanlero.bleservice.blewrapper.exercises.ExerciseReceiver;
import com.lanlero.bleservice.blewrapper.getfault.GetFaultResultReceiver;
import com.lanlero.bleservice.blewrapper.mainreceiver.BLEMainResultReceiver;
import com.lanlero.bleservice.blewrapper.resettracpatch.ResetTPReceiver;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.qosalerts.QosSensorsModel;
import com.lanlero.models.romdata.ROMDataModel;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.HashMap;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import app.support.BleServiceListener;
import app.support.ExerciseDeviceCallbacks;
import app.support.MessageCallback;
import app.support.ResetTracPatchListener;
import app.support.RomDataListener;
import app.support.SecurePrefs;
import stubs.device.PatchDevice;

/** BLEManagerService with the patch stand-in, each job through the receivers its callers register. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingResultReceiver.class)
public class BLEManagerServiceTest {
    /**
     * Prefix of every extra key and action the service reads; connect, command and the activation
     * test append names to it.
     */
    private static final String KEY = "com.lanlero.action.";
    /**
     * pair() copies this patch's femur and tibia names into the preferences. That is how the
     * service knows which patch to connect to.
     */
    private final PatchDevice patch = new PatchDevice("A1B2C3", "D4E5F6").pace(10);
    /**
     * Calls made on the main receiver's ExerciseDeviceCallbacks, in the "name:arg,arg" form that
     * TestPatch.recorder writes.
     */
    private final List<String> main = new ArrayList<>();
    private SecurePrefs prefs;

    @Before
    public void paired() {
        // The backend is started first, so ApiEndpoints already points at it when pairing and the
        // service run.
        TestBackend.start();
        TestPatch.pair(patch);
        prefs = ConsensusApplication.getInstance().getSecurePreferences();
    }

    @After
    public void stop() {
        // Destroys the service and puts the static connection state back to 102 and the GATT to
        // null, so a link does not leak into the next test.
        TestPatch.stop();
    }

    /** The service started as a presenter starts it: its receivers in the intent; the patch connects. */
    private void connect(String key, android.os.ResultReceiver receiver) {
        // The main result receiver is in every start intent. A second receiver is added under KEY
        // plus key only when key is non-null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLEManagerService.class)
                .putExtra(KEY + "MAIN_RESULT_RECEIVER_KEY", new BLEMainResultReceiver(new Handler(), recorder(ExerciseDeviceCallbacks.class, main)));
        if (key != null) {
            intent.putExtra(KEY + key, receiver);
        }
        // The first intent creates the service and later ones become further start commands. A
        // second of looper time then lets the patch connect.
        TestPatch.start(intent);
    }

    @Test
    public void connectsToTheNamedPatchReportsItsReadingsAndReconnectsAfterALoss() {
        connect(null, null);
        // 103 is the state after connecting; the same value is expected again after the reconnect
        // below.
        assertEquals(103, BLEManagerService.Companion.getConnectionState());
        assertTrue(main.contains("onCancelled"));
        assertEquals("1.0.0", prefs.getFirmwareVersion());
        assertEquals(-60, prefs.getSignalStrength());

        patch.battery(70, 40);
        // command() adds KEY in front of the action, and the intent reaches the running instance
        // as another start command.
        TestPatch.start(command("key.BT_GET_DEVICES_BATTERY_STATUS"));
        assertTrue(main.toString(), main.contains("onProgressChanged:7") && main.contains("onRetryCount:4"));
        assertEquals(70, prefs.getDeviceOneBattery());
        assertEquals(40, prefs.getDeviceTwoBattery());
        // The patch's log of what the app wrote, in order.
        assertEquals(List.of("1701", "1700"), patch.commands());

        patch.setInRange(false);
        // A second out of range is enough for the service to notice the loss on its own.
        TestPatch.run(1000);
        assertEquals(102, BLEManagerService.Companion.getConnectionState());
        assertTrue(main.contains("onPaused"));
        assertEquals(0, prefs.getSignalStrength());
        patch.setInRange(true);
        // No new command is sent: the service reconnects by itself within two seconds once the
        // patch is back in range.
        TestPatch.run(2000);
        assertEquals(103, BLEManagerService.Companion.getConnectionState());
    }

    @Test
    public void withBluetoothOffTheServiceConnectsOnceBluetoothIsTurnedOn() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With the adapter off, the connect below must leave the state at 102.
        shadowOf(adapter).setEnabled(false);
        connect(null, null);
        assertEquals(102, BLEManagerService.Companion.getConnectionState());

        shadowOf(adapter).setEnabled(true);
        // The STATE_ON broadcast is sent explicitly, so what is tested is the service's reaction
        // to the system's notice.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        TestPatch.run(1000);
        assertEquals(103, BLEManagerService.Companion.getConnectionState());
    }

    @Test
    public void aRomRunReachesTheExerciseListenerAsItsAngles() {
        List<Integer> angles = new ArrayList<>();
        List<String> events = new ArrayList<>();
        // The listener turns each callback into a string in one list, so the order of start,
        // dialog and stop can be asserted together.
        connect("STATIC_CALIBRATION_RECEIVER_KEY", new ExerciseReceiver(new Handler(), new RomDataListener() {
            public void onRomDataLoaded(ROMDataModel data) { angles.add(data.getRomAngle()); }
            public void showDialog(String title, String message) { events.add(title + ": " + message); }
            public void showMessage(boolean ok, String message) { events.add("stop " + ok + " " + message); }
            public void showToast(boolean ok, String message) { events.add("start " + ok + " " + message); }
        }));
        // The run is set before the start command. The expected list fixes that 45.5 arrives as 45
        // and 160 arrives as 150.
        patch.romRun(10f, 45.5f, 160f);
        TestPatch.start(command("BLE_ACTION_START_ROM"));
        assertEquals(List.of(10, 45, 150), angles);
        // Sent between start and stop, so its dialog sits between the two in the expected events.
        patch.notifyAlert("360001");
        TestPatch.start(command("BLE_ACTION_STOP_ROM"));
        assertEquals(List.of("start true 00", "White: " + RuntimeEnvironment.getApplication().getString(com.lanlero.patient.R.string.detached_from_adp),
                "stop true 00"), events);
    }

    @Test
    public void aSensorAccuracyAboveNineAndAFallenWhitePatchAreReadAsTheyAreSent() {
        List<String> events = new ArrayList<>();
        connect("STATIC_CALIBRATION_RECEIVER_KEY", new ExerciseReceiver(new Handler(), recorder(RomDataListener.class, events)));
        // the femur (White) patch's gyroscope accuracy is 0x0A
        patch.notifyAlert("38000A030303");
        TestPatch.run(200);
        // 10 is read back for 0x0A, so an accuracy above nine is kept as sent.
        assertEquals(10, QosSensorsModel.Companion.getInstance().getFemurGyrometer());
        QosSensorsModel.Companion.getInstance().resetAlerts();
        // The accuracy alert above adds nothing to events, because the final list holds only this
        // fallen dialog.
        patch.notifyAlert("3901");
        TestPatch.run(200);
        // The recorder writes showDialog("White", message) as "showDialog:White,message".
        assertEquals(List.of("showDialog:White," + RuntimeEnvironment.getApplication().getString(com.lanlero.patient.R.string.fallen_string)),
                events);
    }

    @Test
    public void aFaultReachesTheFaultReceiverWithItsMessage() {
        List<String> faults = new ArrayList<>();
        connect("GET_FAULTS_RECEIVER_KEY", new GetFaultResultReceiver(new Handler(),
                (BleServiceListener) fault -> faults.add(fault.buildMessage())));
        TestPatch.start(command("BLE_ACTION_GET_FAULTS"));
        // With no fault set on the patch, the first request delivers nothing to the receiver.
        assertTrue(faults.isEmpty());
        patch.fault(0x04, 0x05, 0x01, 0x00, 0x07, 0x00);
        TestPatch.start(command("BLE_ACTION_GET_FAULTS"));
        // The single fault set before the second request yields one message, ending in a space and
        // a newline.
        assertEquals(List.of("TracPatch White Battery level is critically low. Please place devices on charger base. \n"), faults);
    }

    @Test
    public void activationSendsTheTibiaAndLegAndReportsThePatchsAnswer() {
        List<String> results = new ArrayList<>();
        connect("CONFIGURE_SCREEN_RECEIVER_KEY", new BLEActivationResultReceiver(new Handler(), recorder(MessageCallback.class, results)));
        // The command extra is a HashMap, so it can travel as a Serializable extra. The patch
        // records the leg it was sent.
        HashMap<String, Object> leg = new HashMap<>();
        leg.put("attachedLeg", 2);
        TestPatch.start(command("BLE_ACTION_ACTIVATE_DEVICES").putExtra(KEY + "BLE_COMMAND_KEY", leg));
        // The first write of the activation.
        assertEquals("1001F6E5D402", patch.commands().get(0));
        assertEquals(Integer.valueOf(2), patch.attachedLeg());
        patch.status(0x10, 0x05);
        TestPatch.start(command("BLE_ACTION_ACTIVATE_DEVICES").putExtra(KEY + "BLE_COMMAND_KEY", leg));
        // The status set before the second activation reaches the callback as onFailure with "05".
        assertEquals(List.of("onComplete", "onFailure:05"), results);
    }

    @Test
    public void aResetIsAcknowledgedThroughResetTPReceiver() {
        List<String> reset = new ArrayList<>();
        // The reset receiver goes under DATA_UPLOAD_KEY, the same key as the upload receiver.
        connect("DATA_UPLOAD_KEY", new ResetTPReceiver(new Handler(), recorder(ResetTracPatchListener.class, reset)));
        TestPatch.start(command("BLE_ACTION_RESET_TRAC_PATCH"));
        assertEquals(List.of("0C01", "0C01"), patch.commands());
        assertTrue(reset.contains("onResetDone"));
    }

    /** Signs in over the app's own client, leaving the token as sign-in does. */
    private void signIn() {
        // Stores patient1's access token from the login endpoint under the auth key, as sign-in
        // does.
        prefs.setAuthKey(SignedIn.accessToken());
    }

    /** Rows of the temperature, steps and ROM tables, counted off the main thread as Room requires. */
    private static List<Integer> rows(ConsensusDatabase db) {
        // Counts come back in the order temperature, steps, ROM.
        java.util.concurrent.FutureTask<List<Integer>> count = new java.util.concurrent.FutureTask<>(() ->
                List.of(db.getTemperatureDao().getCount(), db.getStepsDao().getCount(), db.getTpDao().getCount()));
        new Thread(count).start();
        try {
            // get() blocks until the worker thread finishes; any failure in the counts comes back
            // wrapped as an AssertionError.
            return count.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anUploadLandsInTheDatabaseAndDataSyncServiceSendsItAndEmptiesTheTables() {
        // start() returns the one server of the run, so its posted bodies can be read below.
        BackendServer server = TestBackend.start();
        signIn();
        long t = 1_700_000_000L;
        // One temperature record, one hour of steps and one ROM record, so each table should gain
        // exactly one row.
        patch.storeTemperature(t, 36.5f, 36.0f).storeSteps(t, t + 3600, 250).storeRom(t, t + 3600, 2f, 110f);
        List<String> ui = new ArrayList<>();
        connect("DATA_UPLOAD_KEY", new DataUploadResultReceiver(new Handler(), recorder(UiListener.class, ui)));
        TestPatch.start(command("BLE_ACTION_START_DATA_UPLOAD"));
        // The patch forgets its records once the app confirms (13 01).
        TestPatch.until(() -> ui.contains("onDataUploadConfirmed") && patch.storedRecords() == 0);
        assertTrue(ui.contains("onDataUploadStarted:true,"));
        ConsensusDatabase db = ConsensusApplication.getInstance().getDatabase();
        assertEquals(List.of(1, 1, 1), rows(db));

        // TestPatch does not run DataSyncService; it only collects its start intent in
        // otherServices, and the test starts the service itself below.
        java.util.function.Supplier<java.util.Optional<Intent>> started = () -> TestPatch.otherServices.stream()
                .filter(i -> DataSyncService.class.getName().equals(i.getComponent().getClassName())).findFirst();
        TestPatch.until(() -> started.get().isPresent());
        Intent sync = started.get().get();
        AtomicReference<Boolean> outcome = new AtomicReference<>();
        // Registered before the sync starts, so the dashboard broadcast cannot be missed. Its
        // boolean extra is keyed by the broadcast's own action.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                outcome.set(intent.getBooleanExtra(intent.getAction(), false));
            }
        }, new IntentFilter(KEY + "BROADCAST_FILTER_TO_UPDATE_DASHBOARD"));
        // A fresh instance, so its first start command uses start id 1.
        Robolectric.buildService(DataSyncService.class, sync).create().startCommand(0, 1);
        TestBackend.waitFor(() -> outcome.get() != null);
        assertTrue(outcome.get());
        // The uploaded body has to carry the stored steps, flexion and temperature, and afterwards
        // all three tables are empty again.
        String posted = server.posted("Patient/SetROMTempStepsDetails").toString();
        assertTrue(posted, posted.contains("\"steps\":250") && posted.contains("\"flexion\":110") && posted.contains("36.5"));
        assertEquals(List.of(0, 0, 0), rows(db));
    }

    @Test
    public void anUploadEndingWhileAScreenIsOpenLeavesTheSyncToTheScreensAndInTheBackgroundStartsIt() {
        // as lifecycle-process's start-up provider does on a device
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create();
        // Setup resumes the screen, which puts the process in the foreground for the first upload.
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        Predicate<Intent> sync = i -> DataSyncService.class.getName().equals(i.getComponent().getClassName());
        List<String> ui = new ArrayList<>();
        patch.storeSteps(1_700_000_000L, 1_700_003_600L, 250);
        connect("DATA_UPLOAD_KEY", new DataUploadResultReceiver(new Handler(), recorder(UiListener.class, ui)));
        TestPatch.start(command("BLE_ACTION_START_DATA_UPLOAD"));
        TestPatch.until(() -> ui.contains("onDataUploadConfirmed") && patch.storedRecords() == 0);
        // Hands on every pending started intent, so an absent sync intent really was never
        // started.
        TestPatch.pump();
        assertFalse(TestPatch.otherServices.stream().anyMatch(sync));

        // ProcessLifecycleOwner dispatches the process-wide stop only after a 700 ms delay, which
        // the idleFor on the next line covers.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // the process's ON_STOP
        patch.storeSteps(1_700_003_600L, 1_700_007_200L, 300);
        TestPatch.start(command("BLE_ACTION_START_DATA_UPLOAD"));
        // Now in the background, the upload itself must start DataSyncService; until fails after
        // 15 s of wall time if it does not.
        TestPatch.until(() -> TestPatch.otherServices.stream().anyMatch(sync));
    }
}
