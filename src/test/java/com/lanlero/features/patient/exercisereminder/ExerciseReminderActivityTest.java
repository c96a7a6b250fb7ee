/*
 * Drives the exercise reminder screen under Robolectric to check that picking a time for the
 * second slot schedules a daily repeating alarm, stores its trigger time in SecurePrefs and ticks
 * that slot's switch. A second instance of the screen is then built to show that the stored time
 * and switch state are restored. Turning that switch off removes both the alarm and the stored
 * time. The helper alarmFor finds a scheduled alarm by its PendingIntent's request code, which the
 * test treats as the slot number.
 */
package com.lanlero.features.patient.exercisereminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import app.support.SecurePrefs;
import com.lanlero.patient.R;
import com.lanlero.shared.receiver.PainAlarmReceiver;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExerciseReminderActivityTest {

    /**
     * Scans the shadow AlarmManager's scheduled alarms and returns the first whose PendingIntent
     * has the given request code, or null when none matches, so a null result after cancelling
     * means the slot's alarm is gone.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(int slot) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == slot) return alarm;
        }
        return null;
    }

    @Test
    public void aPickedTimeArmsADailyReminderThatTheSwitchCancelsAndTheScreenRestores() {
        ExerciseReminderActivity activity = Robolectric.buildActivity(ExerciseReminderActivity.class).setup().get();
        activity.findViewById(R.id.itemExerciseSetTwo).performClick();
        // Clicking the slot row is expected to open a TimePickerDialog; updateTime sets 7:30
        // before the positive button confirms it.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(2);
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PainAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The PendingIntent request code is 2 while the intent's "request_code" extra must be 3,
        // so the screen keeps these two values apart.
        assertEquals(3, fired.getIntExtra("request_code", 0));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger must lie in the future, so when 7:30 has already passed today the alarm has
        // to land on a later day.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        SecurePrefs prefs = new SecurePrefs(activity);
        // This stored millisecond value under "exercise_reminder_2" is what a newly built screen
        // reads to restore the slot.
        assertEquals(alarm.getTriggerAtMs(), prefs.getLong("exercise_reminder_2"));
        assertTrue(((SwitchCompat) activity.findViewById(R.id.exerciseSetTwoSwitch)).isChecked());

        // A fresh activity instance can only show persisted state, so these checks test restoring
        // rather than the first instance's views.
        ExerciseReminderActivity reopened = Robolectric.buildActivity(ExerciseReminderActivity.class).setup().get();
        // The restored time is shown in 12-hour form with a zero-padded hour and an AM marker.
        assertEquals("07:30 AM", ((TextView) reopened.findViewById(R.id.exerciseSetTwoTime)).getText().toString());
        SwitchCompat slotTwo = reopened.findViewById(R.id.exerciseSetTwoSwitch);
        assertTrue(slotTwo.isChecked());

        slotTwo.performClick();
        assertNull(alarmFor(2));
        // Once the switch is off, the stored value reads back as 0, which the test takes as "no
        // reminder".
        assertEquals(0L, prefs.getLong("exercise_reminder_2"));
        assertFalse(slotTwo.isChecked());
    }
}
