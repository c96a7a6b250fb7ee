/*
 * Tests three broadcast receivers in Robolectric by calling onReceive directly and inspecting what
 * they leave behind. The pain and medication alarms are checked through the newest posted
 * notification: its text and the activity its tap opens. The boot receiver is checked through the
 * WorkManager database, by comparing the worker classes stored before and after the broadcast.
 * Database reads run on a separate thread.
 */
package com.lanlero.shared.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.features.patient.reminderworker.MediCationReminderWorker;
import com.lanlero.features.patient.reminderworker.PainScoreReminderWorker;
import com.lanlero.features.patient.reminderworker.WoundPhotoReminderWorker;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiversTest {

    /**
     * The Robolectric application context. The receivers, the notification manager lookup and the
     * WorkManager instance all use it, so every check sees what the receivers posted.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        TestBackend.start();
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns the notification added most recently. If the receiver posted nothing, the list
        // is empty and get(-1) throws, which fails the test at this point.
        return all.get(all.size() - 1);
    }

    private static String textOf(Notification n) {
        // String.valueOf turns a missing text into the string "null" rather than throwing, so the
        // assertion fails with that value as its message.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void painAlarmTextAndTapFollowTheRequestCode() {
        String[] texts = {"Pain Medication Reminder", "Please take a photo of your wound",
                "Please provide your pain score", "It's time to get moving!"};
        // The request code selects both the expected text and the expected tap target. For
        // example, code 2 must give text starting "Please provide your pain score" and a dashboard
        // intent with navigateTo 2.
        for (int code = 0; code <= 3; code++) {
            new PainAlarmReceiver().onReceive(context, new Intent(context, PainAlarmReceiver.class).putExtra("request_code", code));
            Notification n = lastNotification();
            // Uses startsWith rather than equals, so the receiver may add more after the fixed
            // opening. The actual text is the failure message.
            assertTrue(textOf(n), textOf(n).startsWith(texts[code]));
            ShadowPendingIntent tap = shadowOf(n.contentIntent);
            assertTrue(tap.isActivityIntent());
            assertTrue(tap.isImmutable());
            assertEquals(PatientDashboardActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
            // The default of -1 separates a missing extra from request code 0.
            assertEquals(code, tap.getSavedIntent().getIntExtra("navigateTo", -1));
        }
    }

    @Test
    public void medicationAlarmShowsItsMessageAndOpensTheMedicationDialog() {
        new MedicationReceiver().onReceive(context,
                new Intent(context, MedicationReceiver.class).putExtra("message", "Take your evening medication"));
        Notification n = lastNotification();
        assertEquals("Take your evening medication", textOf(n));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // 4 follows the pain codes 0 to 3. The dashboard intent also carries the message on to the
        // dialog.
        assertEquals(4, tap.getIntExtra("navigateTo", -1));
        assertEquals("Take your evening medication", tap.getStringExtra("message"));
    }

    /** The worker classes of the work WorkManager holds (its database refuses the main thread). */
    private List<String> enqueuedWorkers() throws Exception {
        WorkSpecDao specs = WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao();
        // get() blocks the test thread until the query on the worker thread finishes. A database
        // error comes back wrapped in an ExecutionException and fails the test.
        return Executors.newSingleThreadExecutor().submit(() -> {
            List<String> workers = new ArrayList<>();
            for (String id : specs.getAllWorkSpecIds()) workers.add(specs.getWorkSpec(id).workerClassName);
            return workers;
        }).get();
    }

    @Test
    public void bootReEnqueuesTheThreeReminderWorkers() throws Exception {
        // Takes a snapshot first, so work that was stored before the broadcast is not counted as
        // added by it.
        List<String> before = enqueuedWorkers();
        new DeviceBootUpReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<String> added = new ArrayList<>();
        // Polls at most 100 times, 20 ms apart (about 2 s), and stops as soon as three new entries
        // appear. List.remove drops one matching entry for each earlier worker.
        for (int i = 0; i < 100 && added.size() < 3; i++) {
            Thread.sleep(20);
            added = enqueuedWorkers();
            for (String worker : before) added.remove(worker);
        }
        // Compares as sets, so the order in which the three workers were stored does not matter.
        assertEquals(new HashSet<>(List.of(WoundPhotoReminderWorker.class.getName(), PainScoreReminderWorker.class.getName(),
                MediCationReminderWorker.class.getName())), new HashSet<>(added));
    }
}
