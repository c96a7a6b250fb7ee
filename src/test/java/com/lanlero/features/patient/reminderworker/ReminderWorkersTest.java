/*
 * Checks that the wound photo, pain score and medication reminder workers each finish with success
 * and leave repeating broadcast alarms in the AlarmManager, keyed by request code. The run helper
 * builds the worker by reflection and calls doWork off the test thread. The alarmsFor helper then
 * reads Robolectric's list of scheduled alarms for one receiver class. Alarms pile up in that one
 * AlarmManager across runs within a test. So later runs see earlier alarms, and the tests compare
 * key sets, trigger times, intervals and intent extras to pin down which codes are armed, re-armed
 * or cancelled.
 */
package com.lanlero.features.patient.reminderworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.shared.receiver.MedicationReceiver;
import com.lanlero.shared.receiver.PainAlarmReceiver;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class ReminderWorkersTest {

    /**
     * The application context, whose AlarmManager is shared by the workers under test and by
     * alarmsFor.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        SignedIn.overApi();
    }

    /** Runs the worker as WorkManager does, on a background thread, while the main looper delivers the answer. */
    private void run(Class<? extends Worker> type) throws Exception {
        // Random id, empty input data, no tags and run attempt 0; the Runnable::run executors run
        // any handed-off work inline on whatever thread calls them.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // Each worker class needs a public (Context, WorkerParameters) constructor; otherwise
        // getConstructor throws NoSuchMethodException and the test fails.
        Worker worker = type.getConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
        // Carries the result from the worker thread to the test thread; null means doWork has not
        // returned yet.
        AtomicReference<ListenableWorker.Result> result = new AtomicReference<>();
        new Thread(() -> result.set(worker.doWork())).start();
        TestBackend.waitFor(() -> result.get() != null);
        // Only a plain success with no output data passes; retry, failure or success carrying data
        // all fail this assertion.
        assertEquals(ListenableWorker.Result.success(), result.get());
    }

    /** Armed alarms by request code, for one receiver. */
    private Map<Integer, ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        // A TreeMap keeps request codes in ascending order, so keySet().toString() prints a fixed
        // string such as "[102, 104, 106]" and firstKey/lastKey can be used; if two alarms share a
        // code, the later one in the list wins.
        Map<Integer, ShadowAlarmManager.ScheduledAlarm> alarms = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            ShadowPendingIntent pending = shadowOf(alarm.operation);
            // Alarms are matched on the explicit component class of their saved intent, which
            // separates PainAlarmReceiver alarms from MedicationReceiver ones.
            if (pending.getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                alarms.put(pending.getRequestCode(), alarm);
            }
        }
        return alarms;
    }

    /**
     * Despite its name this reads any Calendar field of the trigger time in the default time zone:
     * HOUR_OF_DAY gives 9 for a 9:30 alarm, MINUTE gives 30.
     */
    private static int dayOf(ShadowAlarmManager.ScheduledAlarm alarm, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.triggerAtTime);
        return c.get(field);
    }

    @Test
    public void woundAndPainWorkersArmWeeklyAlarmsOnTheProvidersDays() throws Exception {
        run(WoundPhotoReminderWorker.class);
        Map<Integer, ShadowAlarmManager.ScheduledAlarm> wound = alarmsFor(PainAlarmReceiver.class);
        // provider 11: wound photo on Monday, Wednesday, Friday at 9:30
        assertEquals("[102, 104, 106]", wound.keySet().toString());
        ShadowAlarmManager.ScheduledAlarm wednesday = wound.get(104);
        // 7 × 86,400,000 ms = 604,800,000 ms, so each alarm repeats once a week on its own day.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, wednesday.interval);
        assertEquals(Calendar.WEDNESDAY, dayOf(wednesday, Calendar.DAY_OF_WEEK));
        assertEquals(9, dayOf(wednesday, Calendar.HOUR_OF_DAY));
        assertEquals(30, dayOf(wednesday, Calendar.MINUTE));
        // Wound photo alarms carry request_code 1; the pain score alarms checked below carry 2.
        assertEquals(1, shadowOf(wednesday.operation).getSavedIntent().getIntExtra("request_code", 0));
        assertTrue(shadowOf(wednesday.operation).isImmutable());

        run(PainScoreReminderWorker.class);
        Map<Integer, ShadowAlarmManager.ScheduledAlarm> pain = alarmsFor(PainAlarmReceiver.class);
        // The wound alarms are still armed for the same receiver, so their codes are removed here;
        // removing from keySet also drops the entries from the map.
        pain.keySet().removeAll(wound.keySet());
        // every day at 18:00, codes apart from the wound photo's
        assertEquals("[201, 202, 203, 204, 205, 206, 207]", pain.keySet().toString());
        assertEquals(2, shadowOf(pain.get(201).operation).getSavedIntent().getIntExtra("request_code", 0));
        // Code 201 falls on Sunday, the way 104 fell on Wednesday: each code is the base plus the
        // Calendar day constant, e.g. 200 + SUNDAY (1) = 201 and 100 + WEDNESDAY (4) = 104.
        assertEquals(Calendar.SUNDAY, dayOf(pain.get(201), Calendar.DAY_OF_WEEK));
        assertEquals(18, dayOf(pain.get(207), Calendar.HOUR_OF_DAY));
    }

    @Test
    public void medicationWorkerArmsOneAlarmPerDayAndMessage() throws Exception {
        run(MediCationReminderWorker.class);
        Map<Integer, ShadowAlarmManager.ScheduledAlarm> medication = alarmsFor(MedicationReceiver.class);
        // seven days x two messages, codes from 1000
        assertEquals(14, medication.size());
        // alarmsFor declares a Map, so a cast is needed to reach the TreeMap's firstKey and
        // lastKey; 1000 to 1013 inclusive is exactly the 14 codes counted above.
        assertEquals(1000, (int) ((TreeMap<Integer, ?>) medication).firstKey());
        assertEquals(1013, (int) ((TreeMap<Integer, ?>) medication).lastKey());
        assertEquals("Take your morning medication", shadowOf(medication.get(1000).operation).getSavedIntent().getStringExtra("message"));
        // Code 1001 is checked to fire at 20:00, while 1000 carries the morning message.
        assertEquals(20, dayOf(medication.get(1001), Calendar.HOUR_OF_DAY));

        // a second run re-arms the same codes instead of drifting past the range logout cancels
        run(MediCationReminderWorker.class);
        // Only the key sets are compared, so this shows that no code outside the first run's 14
        // appears after the second run.
        assertEquals(medication.keySet(), alarmsFor(MedicationReceiver.class).keySet());
    }

    @Test
    public void aRunLeavesNoAlarmOfAnEarlierLongerScheduleArmed() throws Exception {
        // armed when the schedules held another medication message and a Sunday wound photo
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Codes 1015 and 101 lie outside what the current schedules produce (past 1013 and before
        // 102), so the assertions below pass only if the runs cancel alarms beyond those they arm.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(
                context, 1015, new Intent(context, MedicationReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(
                context, 101, new Intent(context, PainAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        run(MediCationReminderWorker.class);
        run(WoundPhotoReminderWorker.class);
        // A last key of 1013 means 1015 is no longer armed.
        assertEquals(1013, (int) ((TreeMap<Integer, ?>) alarmsFor(MedicationReceiver.class)).lastKey());
        assertEquals("[102, 104, 106]", alarmsFor(PainAlarmReceiver.class).keySet().toString());
    }

    @Test
    public void medicationWorkerClearsItsAlarmsOnceTheReminderIsTurnedOff() throws Exception {
        run(MediCationReminderWorker.class);
        assertEquals(14, alarmsFor(MedicationReceiver.class).size());
        // turned off by the care team
        TestBackend.start().medicationReminder(101, false);
        try {
            run(MediCationReminderWorker.class);
            // Empty, not just unchanged, means the 14 alarms from the first run were cancelled.
            assertTrue(alarmsFor(MedicationReceiver.class).isEmpty());
        } finally {
            TestBackend.start().medicationReminder(101, true);
        }
    }
}
