/*
 * Tests the patient dashboard after a signed-in setup with Firebase. It covers the toolbar, the
 * bottom tabs and the fragment they place in the single container, the log-clearing work, and the
 * QoS badge. It also covers the storage permission flow, the Welcome screen when no consent is
 * stored, and reminders that arrive by alarm, medication broadcast or push message. Several steps
 * rebuild the dashboard from the intent of the latest notification and replace the activity field.
 * Helpers find the shown fragment, the next started screen, the reminder dialog and the number of
 * requests enqueued per worker class.
 */
package com.lanlero.features.patient.dashboardactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.support.ContactFragment;
import app.support.DashboardFragment;
import app.support.ExerciseFragment;
import app.support.PermissionManager;
import app.support.SecurePrefs;
import app.support.ViewIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlero.SignedIn;
import com.lanlero.features.commonfeatures.qosalertsscreen.QosAlertsActivity;
import com.lanlero.features.patient.painscore.PainScoreActivity;
import com.lanlero.features.patient.profile.ProfileActivity;
import com.lanlero.features.patient.reminderworker.MediCationReminderWorker;
import com.lanlero.features.patient.reminderworker.PainScoreReminderWorker;
import com.lanlero.features.patient.reminderworker.WoundPhotoReminderWorker;
import com.lanlero.features.patient.welcome.WelcomeActivity;
import com.lanlero.models.qosalerts.QosSensorsModel;
import com.lanlero.patient.R;
import com.lanlero.shared.fcm.AppFirebaseMessagingService;
import com.lanlero.shared.receiver.MedicationReceiver;
import com.lanlero.shared.receiver.PainAlarmReceiver;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientDashboardActivityTest {

    /**
     * The welcome test and openFromNotification replace this field, so the helpers read the most
     * recently built dashboard.
     */
    private PatientDashboardActivity activity;

    @Before
    public void openAfterSignIn() {
        SignedIn.withFirebase();
        activity = Robolectric.buildActivity(PatientDashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatientDashboardActivity.class)).setup().get();
        // Idling lets work posted during creation finish before each test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // 300 ms of looper time lets pending fragment transactions and short delayed posts run
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    private String nextStarted() {
        // Takes the intent off the queue, so each call returns the next one. Callers clear the
        // queue first when earlier starts would get in the way.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensOnHomeWithToolbarTabsAndQosBadge() throws Exception {
        assertEquals(activity.getString(R.string.home_title),
                ((TextView) activity.findViewById(ViewIds.screenTitle)).getText().toString());
        assertTrue(shown() instanceof DashboardFragment);
        // Exactly one unique work named ClearLogsWorkManager is registered by the time the
        // dashboard has opened.
        List<WorkInfo> clearing = WorkManager.getInstance(activity)
                .getWorkInfosForUniqueWork("ClearLogsWorkManager").get();
        assertEquals(1, clearing.size());

        BottomNavigationView tabs = activity.findViewById(ViewIds.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_contact);
        assertTrue(shown() instanceof ContactFragment);
        tabs.setSelectedItemId(R.id.action_excercise);
        assertTrue(shown() instanceof ExerciseFragment);
        tabs.setSelectedItemId(R.id.action_home);
        assertTrue(shown() instanceof DashboardFragment);
        // After three switches only one fragment sits in the container, so switching tabs replaces
        // the shown fragment rather than stacking it.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab.getId() == ViewIds.fragmentContainer).count());

        // Cleared so that nextStarted returns the profile screen and not a screen started while
        // the dashboard opened.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(ViewIds.ivUserProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted());

        // The sensor model is shared, so it is reset both before and after. The two zero readings
        // give the badge count of 2.
        QosSensorsModel.Companion.getInstance().resetAlerts();
        QosSensorsModel.Companion.getInstance().setTibiaAccelerometer(0);
        QosSensorsModel.Companion.getInstance().setFemurGyrometer(0);
        activity.updateQosAlerts(true);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.qosAlertsContainer).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(ViewIds.qosAlertsText)).getText().toString());
        activity.findViewById(ViewIds.qosAlertsContainer).performClick();
        assertEquals(QosAlertsActivity.class.getName(), nextStarted());
        QosSensorsModel.Companion.getInstance().resetAlerts();
    }

    @Test
    public void storageIsAskedForAgainAfterADenialButNotOnceAskingIsTurnedOff() {
        // A plain denial: the reason is shown, and its OK asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onPermissionResult(false, PermissionManager.dispatcher.storageRequestCode());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the request made by the dialog button before the last request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // "Don't ask again": the system refuses at once, and the dashboard does not ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // assertSame shows the last recorded request is still the one made above, so no new
        // request was issued.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void opensWelcomeOnlyWhenNoConsentIsStored() {
        // Drains every start made while opening. In the signed-in setup's state, none of them may
        // be Welcome.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        }
        new SecurePrefs(activity).setConsentAccepted(false);
        // A fresh dashboard is built after clearing the flag, so the new one reads the cleared
        // value.
        activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextStarted());
        // Welcome is started, yet the dashboard still shows its home fragment.
        assertTrue(shown() instanceof DashboardFragment);
    }

    /** The dashboard opened from the tap of the latest notification. */
    private void openFromNotification() {
        List<android.app.Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The notification's PendingIntent holds the intent a tap would send, and the dashboard is
        // rebuilt from it as if it were the tapped launch.
        Intent tap = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
        activity = Robolectric.buildActivity(PatientDashboardActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reminder dialog showing (the permission dialogs open over it). */
    private static Dialog reminder() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is showing and contains reminderTitle counts, so permission
            // dialogs on top are skipped. Returns null when no such dialog is open.
            if (dialog.isShowing() && dialog.findViewById(R.id.reminderTitle) != null) return dialog;
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private int enqueued(Class<?> worker) throws Exception {
        // WorkManager tags each request with its worker's class name, so this tag count is the
        // number of requests it knows for that worker.
        return WorkManager.getInstance(activity).getWorkInfosByTag(worker.getName()).get().size();
    }

    @Test
    public void aReminderNotificationOpensItsDialogAndItsTypeEnqueuesItsWorkers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Granting camera and storage first lets the wound flow reach its camera or gallery choice
        // without permission prompts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // request_code 1 gives the wound photo reminder, as the title check below shows.
        new PainAlarmReceiver().onReceive(context, new Intent(context, PainAlarmReceiver.class).putExtra("request_code", 1));
        openFromNotification();
        assertEquals(activity.getString(R.string.wound_reminder), text(reminder(), R.id.reminderTitle));
        assertEquals("Please take a photo of your wound", text(reminder(), R.id.txt_select_pain));
        reminder().findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Start closes the reminder dialog before the next step opens.
        assertNull(reminder());
        // the wound photo's flow: the camera or gallery choice
        assertTrue(ShadowDialog.getLatestDialog().findViewById(
                com.afollestad.materialdialogs.R.id.md_recyclerview_content) != null);

        new PainAlarmReceiver().onReceive(context, new Intent(context, PainAlarmReceiver.class).putExtra("request_code", 2));
        openFromNotification();
        assertEquals(activity.getString(R.string.pain_score_reminder), text(reminder(), R.id.reminderTitle));
        // Cleared so that the start caused by the button is the one read next.
        shadowOf(activity).clearNextStartedActivities();
        reminder().findViewById(R.id.btn_start).performClick();
        assertEquals(PainScoreActivity.class.getName(), nextStarted());

        // With request_code 3, Start switches the dashboard to the exercise fragment.
        new PainAlarmReceiver().onReceive(context, new Intent(context, PainAlarmReceiver.class).putExtra("request_code", 3));
        openFromNotification();
        reminder().findViewById(R.id.btn_start).performClick();
        assertTrue(shown() instanceof ExerciseFragment);

        // The message passed in the extra becomes the dialog text, and OK closes the dialog.
        new MedicationReceiver().onReceive(context,
                new Intent(context, MedicationReceiver.class).putExtra("message", "Take your evening medication"));
        openFromNotification();
        assertEquals(activity.getString(R.string.medication_reminder), text(reminder(), R.id.reminderTitle));
        assertEquals("Take your evening medication", text(reminder(), R.id.txt_select_pain));
        reminder().findViewById(R.id.btn_ok).performClick();
        assertNull(reminder());

        AppFirebaseMessagingService push = Robolectric.setupService(AppFirebaseMessagingService.class);
        // types[i] pairs with workers[i], and "both" must enqueue both the wound photo worker and
        // the pain score worker.
        String[] types = {"wound", "pain", "both", "medication"};
        Class<?>[][] workers = {{WoundPhotoReminderWorker.class}, {PainScoreReminderWorker.class},
                {WoundPhotoReminderWorker.class, PainScoreReminderWorker.class}, {MediCationReminderWorker.class}};
        for (int i = 0; i < types.length; i++) {
            // Counts are taken before each push, so requests left from earlier steps do not affect
            // the check.
            int[] before = new int[workers[i].length];
            for (int w = 0; w < before.length; w++) before[w] = enqueued(workers[i][w]);
            push.onMessageReceived(new RemoteMessage.Builder("patient@fcm").addData("text", types[i]).build());
            openFromNotification();
            // The type is used as the failure message. Each listed worker must have exactly one
            // more request once the dashboard has opened from the push's notification.
            for (int w = 0; w < before.length; w++) assertEquals(types[i], before[w] + 1, enqueued(workers[i][w]));
        }
    }
}
