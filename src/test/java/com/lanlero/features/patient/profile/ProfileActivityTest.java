/*
 * Tests the patient profile screen with a signed-in patient, camera and storage permissions and a
 * stub backend. It covers the rows that open other screens, the photo upload, the patch name
 * dialog, patch reset, sending logs and logout. The setup builds the screen and advances the main
 * looper past the delay after which the name rows respond. Tests confirm dialogs through SignedIn
 * helpers and read started activities and services from the shadow activity in order, so earlier
 * entries are drained before the one under test is checked. Logout is tested both with nothing to
 * sync and with a stored steps row that DataSyncService must upload first.
 */
package com.lanlero.features.patient.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import app.support.Logger;
import app.support.SecurePrefs;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.gson.JsonObject;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.features.commonfeatures.PatchSession;
import com.lanlero.database.roomdatabase.ConsensusDatabase;
import com.lanlero.database.roomdatabase.models.StepsRoomData;
import com.lanlero.features.barcodescanner.BarCodeScannerActivity;
import com.lanlero.features.login.LoginActivity;
import com.lanlero.features.patient.about.AboutActivity;
import com.lanlero.features.patient.changepassword.ChangePasswordActivity;
import com.lanlero.features.patient.consent.ConsentActivity;
import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;
import com.lanlero.patient.R;
import com.lanlero.shared.receiver.PainAlarmReceiver;
import com.lanlero.shared.sendemail.SendEmailIntentService;
import com.lanlero.shared.services.datasync.DataSyncService;
import info.androidhive.barcode.BarcodeReader;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import stubs.device.PatchDevice;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Session values written by SignedIn.patient(); tests compare the screen and backend against
     * them.
     */
    private SecurePrefs prefs;
    /**
     * Rebuilt before every test, so no test sees another's dialogs or started intents.
     */
    private ProfileActivity activity;

    @Before
    public void signedIn() {
        prefs = SignedIn.patient();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the name rows unlock
    }

    /**
     * Clicks a row and returns the class name of the next started activity; reading it removes it
     * from the queue, so each call sees only the start its own click caused.
     */
    private String opened(int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNameAndPatchNamesAndItsRowsOpenTheirScreens() {
        // The header and both patch names must match the values held in SecurePrefs.
        assertEquals(prefs.getUserName(), text(activity, R.id.textViewUserName));
        assertEquals(prefs.getTrackpatchOne(), text(activity, R.id.tvFemurName));
        assertEquals(prefs.getTrackpatchTwo(), text(activity, R.id.tvTibiaName));
        assertEquals(ChangePasswordActivity.class.getName(), opened(R.id.itemChangePassword));
        assertEquals(ConsentActivity.class.getName(), opened(R.id.itemConsentPatient));
        assertEquals(AboutActivity.class.getName(), opened(R.id.itemAbout));
        assertEquals(ExerciseReminderActivity.class.getName(), opened(R.id.itemExerciseReminder));
    }

    @Test
    public void aNewPhotoGoesToTheBlobStoreAndThenToTheServer() throws Exception {
        // on a device the public Pictures folder lies under external storage (the provider's root)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The edit icon opens a MaterialDialog list, and clicking item 0 is expected to start an
        // image capture intent for result.
        activity.findViewById(R.id.imageview_edit_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(options)).itemClicked(0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera runs, so the test itself writes a 400x300 JPEG to the path the screen stored
        // in prefs before sending back RESULT_OK.
        File photo = new File(prefs.getImagePath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The old URL lets the wait detect a change; String.valueOf turns a null URL into "null",
        // so the comparison cannot throw.
        String before = prefs.getProfileImageUrl();

        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> !String.valueOf(prefs.getProfileImageUrl()).equals(String.valueOf(before)));
        String url = prefs.getProfileImageUrl();
        // The new URL must lie under the backend's storage URL in patientprofileimages/, match a
        // blob in that container, and be the ImagePath both posted to Patient/Upload/Photo and
        // saved on profile 101.
        assertTrue(url, url.startsWith(TestBackend.start().storageUrl() + "patientprofileimages/"));
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertNotNull(TestBackend.start().blob("patientprofileimages", name));
        List<JsonObject> sent = TestBackend.start().posted("Patient/Upload/Photo");
        assertEquals(url, sent.get(sent.size() - 1).get("ImagePath").getAsString());
        assertEquals(url, TestBackend.start().profile(101).get("ImagePath").getAsString());
    }

    @Test
    public void thePatchDialogTakesAScannedNameRefusesAWrongPrefixAndStoresNewNames() {
        activity.findViewById(R.id.femurNameContainer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The QR button starts BarCodeScannerActivity for result; the test builds that activity
        // from the same intent, feeds it a scan, and passes the scanner's result code and intent
        // back to the profile screen.
        dialog.findViewById(R.id.imgFemurQRScan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BarCodeScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        BarCodeScannerActivity scanner = Robolectric.buildActivity(BarCodeScannerActivity.class, started.intent).setup().get();
        ((BarcodeReader) scanner.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner)).scan("TPF_111111");
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        EditText femur = dialog.findViewById(R.id.etFemurName);
        EditText tibia = dialog.findViewById(R.id.etTibiaName);
        // The scanned value must land in the femur field of the still-open dialog.
        assertEquals("TPF_111111", femur.getText().toString());

        // The post count lets the refused submit be shown to send nothing.
        int sent = TestBackend.start().posted("patient/Update/Device").size();
        tibia.setText("TPF_222222");
        dialog.findViewById(R.id.dialogTPSubmit).performClick();
        // A tibia name with the TPF_ prefix is refused with the not_tibia message and no
        // patient/Update/Device post, while the TPT_ name below is accepted.
        assertEquals(activity.getString(R.string.not_tibia), SignedIn.shownMessage());
        assertEquals(sent, TestBackend.start().posted("patient/Update/Device").size());

        tibia.setText("TPT_222222");
        dialog.findViewById(R.id.dialogTPSubmit).performClick();
        // After the accepted submit, the femur name stays unchanged in prefs and on screen, the
        // backend's profile 101 gets the new tibia id, and the dialog closes.
        TestBackend.waitFor(() -> "TPT_222222".equals(prefs.getTrackpatchTwo()));
        assertEquals("TPF_111111", prefs.getTrackpatchOne());
        assertEquals("TPF_111111", text(activity, R.id.tvFemurName));
        assertEquals("TPT_222222", TestBackend.start().profile(101).get("TracPatchUIDTibia").getAsString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetIsRefusedWhileNoPatchIsConnected() {
        activity.findViewById(R.id.itemResetTracPatch).performClick();
        // With no patch connected, confirming must show the not-connected message; the loop drains
        // every started service and fails if any carries a BLE action key.
        SignedIn.confirmDialog();
        assertEquals(activity.getString(R.string.tp_not_connected_message), SignedIn.shownMessage());
        Intent service;
        while ((service = shadowOf(activity).getNextStartedService()) != null) {
            assertNull(service.getStringExtra("com.lanlero.action.BLE_ACTION_KEY"));
        }
    }

    @Test
    public void resetWithAConnectedPatchSendsTheResetAndShowsItIsDone() {
        // The session runs for a second before the click so the patch is connected when reset is
        // confirmed, and for another second after so the command can reach it; finally closes the
        // session even when an assertion fails.
        PatchSession session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6").pace(10));
        try {
            session.run(Duration.ofSeconds(1)); // the screen's start of BLEManagerService: the patch connects
            activity.findViewById(R.id.itemResetTracPatch).performClick();
            SignedIn.confirmDialog();
            session.run(Duration.ofSeconds(1));
            assertTrue(session.patch.commands().toString(), session.patch.commands().contains("0C01"));
            assertEquals(activity.getString(R.string.tracpatch_reset_done), SignedIn.shownMessage());
        } finally {
            session.close();
        }
    }

    @Test
    public void sendLogsAsksTheMailService() {
        // Drains the services started during setup so the next started service is the one the logs
        // row causes.
        while (shadowOf(activity).getNextStartedService() != null) { }
        activity.findViewById(R.id.itemLogs).performClick();
        SignedIn.confirmDialog();
        Intent mail = shadowOf(activity).getNextStartedService();
        assertEquals(SendEmailIntentService.class.getName(), mail.getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutAtTheServerAndClearsTheSession() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Three reminder alarms with different request codes, all aimed at PainAlarmReceiver, let
        // the test check that logout removes each of them, not only set codes.
        for (int code : new int[] {1, 103, 205}) {
            alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3_600_000, PendingIntent.getBroadcast(app, code,
                    new Intent(app, PainAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Permitting file writing and logging one line makes the log file non-empty; logout must
        // then truncate it to zero length.
        prefs.setFileWritingPermitted(true);
        Logger.getInstance().info("ProfileActivityTest", "before logout");
        File log = new File(Environment.getExternalStorageDirectory(), "ConsensusLogs/TracPatch_Pat_Logs.txt");
        assertTrue(log.length() > 0);
        int sent = TestBackend.start().posted("account/logout").size();

        activity.findViewById(R.id.itemLogout).performClick();
        SignedIn.confirmDialog();
        SignedIn.confirmDialog(); // nothing to sync: "log out?" Yes
        // Waits until some activity has been started; peek leaves it queued so the next line can
        // still read it.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> logouts = TestBackend.start().posted("account/logout");
        assertEquals(sent + 1, logouts.size());
        // The logout post must carry ID "101", and the stored token must be cleared.
        assertEquals("101", logouts.get(logouts.size() - 1).get("ID").getAsString());
        assertNull(prefs.getToken());
        assertEquals(0, log.length());
        // Every alarm left is checked, and any that still targets PainAlarmReceiver fails the test
        // with its request code.
        for (ShadowAlarmManager.ScheduledAlarm left : shadowOf(alarms).getScheduledAlarms()) {
            Intent reminder = shadowOf(left.operation).getSavedIntent();
            assertFalse("reminder left: " + shadowOf(left.operation).getRequestCode(),
                    PainAlarmReceiver.class.getName().equals(reminder.getComponent().getClassName()));
        }
        boolean bleStopped = false;
        Intent service;
        // Drains all started services; at least one must be BLEManagerService with the
        // stopforeground action.
        while ((service = shadowOf(activity).getNextStartedService()) != null) {
            bleStopped |= BLEManagerService.class.getName().equals(service.getComponent().getClassName())
                    && "com.lanlero.action.stopforeground".equals(service.getAction());
        }
        assertTrue(bleStopped);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pendingPatchDataIsSyncedBeforeTheLogout() {
        ConsensusDatabase db = ConsensusApplication.getInstance().getDatabase();
        // One steps row for patient 101 gives the logout pending data to sync.
        db.getStepsDao().insert(new StepsRoomData(0, 101, "2024-05-01 10:00:00", "1714557600", 420));
        int synced = TestBackend.start().posted("Patient/SetROMTempStepsDetails").size();
        int loggedOut = TestBackend.start().posted("account/logout").size();

        activity.findViewById(R.id.itemLogout).performClick();
        SignedIn.confirmDialog();
        Intent sync;
        // Skips other started services until the DataSyncService start intent is found.
        do {
            sync = shadowOf(activity).getNextStartedService();
        } while (!DataSyncService.class.getName().equals(sync.getComponent().getClassName()));
        // Before the sync has run, no logout is posted.
        assertEquals(loggedOut, TestBackend.start().posted("account/logout").size());

        // Robolectric only records started services, so the test builds DataSyncService from the
        // captured intent and runs its start command itself.
        Robolectric.buildService(DataSyncService.class, sync).create().startCommand(0, 1);
        // The sync must empty the steps table, show a message and add exactly one
        // SetROMTempStepsDetails post.
        TestBackend.waitFor(() -> db.getStepsDao().getCount() == 0 && SignedIn.shownMessage().length() > 0);
        assertEquals(synced + 1, TestBackend.start().posted("Patient/SetROMTempStepsDetails").size());
        SignedIn.confirmDialog(); // synced: "log out?" Yes
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only after the second confirmation is the logout posted and LoginActivity started.
        assertEquals(loggedOut + 1, TestBackend.start().posted("account/logout").size());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
