/*
 * Lets a patient set up to three daily exercise reminders, each shown as a time row with a switch
 * and backed by an alarm. At creation the activity fills the rows from stored millisecond values,
 * attaches the click listeners, and then fetches AlarmManager. scheduleAlarm, which the
 * companion's static helpers also reach, sets a repeating wake-up broadcast to PainAlarmReceiver
 * and stores its first fire time under a slot key. disableReminder cancels that broadcast, writes
 * zero to the key and hides the row. Slot numbers 1 to 3 act as both the preference key suffix and
 * the PendingIntent request code, so scheduling and cancelling the same number address the same
 * alarm.
 */
package com.lanlero.features.patient.exercisereminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lanlero.patient.R
import com.lanlero.shared.receiver.PainAlarmReceiver

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_exercise_reminder.*

import app.support.BaseActivity
import app.support.ExerciseSetOneClickListener
import app.support.ReminderClickListener
import app.support.ExerciseReminderClickListener
import app.support.ExerciseSetOneTimeClickListener
import app.support.ExerciseSetTwoTimeClickListener
import app.support.ExerciseSetThreeTimeClickListener
import app.support.ExerciseSetOneSwitchClickListener
import app.support.ExerciseReminderClickListener2 as ExerciseSetTwoSwitchClickListener
import app.support.ExerciseReminderClickListener3 as ExerciseSetThreeSwitchClickListener
import app.support.BackButtonClickListener
import app.support.ExerciseReminderTimeListener

class ExerciseReminderActivity : BaseActivity() {

    /**
     * Captured once at creation: its hour and minute seed the time picker, and clones of it supply
     * the date and time zone used by scheduleAlarm and showReminderTime.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Assigned only at the end of onCreate, after the listeners are attached; scheduleAlarm and
     * cancelAlarm need it set, which holds once onCreate has returned and clicks can arrive.
     */
    lateinit var alarmManager: AlarmManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_reminder)

        setupToolbar()
        restoreReminders() // Restore saved reminders
        setupClickListeners()

        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private fun restoreReminders() {
        // Restore all saved reminders (1, 2, 3)
        for (i in 1..3) {
            val key = "exercise_reminder_$i"
            // A stored 0 marks a cleared or never-set slot, so only nonzero values bring a row
            // back; the value is the first fire time, and only its hour and minute are shown.
            val savedTime = userSecurePreferences.getLong(key)
            if (savedTime != 0L) {
                showReminderTime(i, savedTime)
            }
        }
    }

    private fun setupClickListeners() {
        itemExerciseSetOne.setOnClickListener(ExerciseSetOneClickListener(this))
        itemExerciseSetTwo.setOnClickListener(ReminderClickListener(this))
        itemExerciseSetThree.setOnClickListener(ExerciseReminderClickListener(this))
        exerciseSetOneTime.setOnClickListener(ExerciseSetOneTimeClickListener(this))
        exerciseSetTwoTime.setOnClickListener(ExerciseSetTwoTimeClickListener(this))
        exerciseSetThreeTime.setOnClickListener(ExerciseSetThreeTimeClickListener(this))
        exerciseSetOneSwitch.setOnClickListener(ExerciseSetOneSwitchClickListener(this))
        exerciseSetTwoSwitch.setOnClickListener(ExerciseSetTwoSwitchClickListener(this))
        exerciseSetThreeSwitch.setOnClickListener(ExerciseSetThreeSwitchClickListener(this))
    }

    private fun setupToolbar() {
        screenTitle.text = getString(R.string.item_exercise_reminder)
        ivUserProfile.visibility = View.INVISIBLE
        ivBackButton.visibility = View.VISIBLE
        ivBackButton.setOnClickListener(BackButtonClickListener(this))
    }

    /**
     * The picker opens in 12-hour mode at the hour and minute from when the activity was created,
     * not the current time; the listener gets the slot number so the chosen time goes to the right
     * reminder.
     */
    fun showTimePicker(reminderNumber: Int) {
        TimePickerDialog(
            this,
            ExerciseReminderTimeListener(this, reminderNumber),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        ).show()
    }

    private fun showReminderTime(reminderNumber: Int, timeMillis: Long) {
        val selectedCal = calendar.clone() as Calendar
        selectedCal.timeInMillis = timeMillis

        val hour = selectedCal.get(Calendar.HOUR_OF_DAY)
        val minute = selectedCal.get(Calendar.MINUTE)
        val isPM = hour >= 12
        // Converts 24-hour to 12-hour time: 0 gives 12 AM, 12 gives 12 PM and 13 gives 1 PM, so
        // 13:05 is formatted as 01:05 PM.
        val displayHour = when {
            hour == 0 || hour == 12 -> 12
            else -> hour % 12
        }

        val amPm = if (isPM) "PM" else "AM"
        val formattedTime = String.format("%02d:%02d %s", displayHour, minute, amPm)

        // A number outside 1 to 3 still gets formatted, but no view changes.
        when (reminderNumber) {
            1 -> {
                exerciseSetOneTime.visibility = View.VISIBLE
                exerciseSetOneTime.text = formattedTime
                exerciseSetOneSwitch.isEnabled = true
                exerciseSetOneSwitch.isChecked = true
            }
            2 -> {
                exerciseSetTwoTime.visibility = View.VISIBLE
                exerciseSetTwoTime.text = formattedTime
                exerciseSetTwoSwitch.isEnabled = true
                exerciseSetTwoSwitch.isChecked = true
            }
            3 -> {
                exerciseSetThreeTime.visibility = View.VISIBLE
                exerciseSetThreeTime.text = formattedTime
                exerciseSetThreeSwitch.isEnabled = true
                exerciseSetThreeSwitch.isChecked = true
            }
        }
    }

    fun scheduleAlarm(hour: Int, minute: Int, reminderNumber: Int) {
        // The date comes from when the activity was created, not from the moment of scheduling. A
        // chosen time that has already passed moves to the next day, as AlarmManager fires past
        // alarms right away.
        val alarmCal = calendar.clone() as Calendar
        alarmCal.set(Calendar.HOUR_OF_DAY, hour)
        alarmCal.set(Calendar.MINUTE, minute)
        alarmCal.set(Calendar.SECOND, 0)
        alarmCal.set(Calendar.MILLISECOND, 0)
        // With the activity created at 10:00, choosing 9:30 gives 9:30 tomorrow, while choosing
        // 10:30 stays today.
        if (alarmCal.timeInMillis <= System.currentTimeMillis()) alarmCal.add(Calendar.DAY_OF_MONTH, 1)

        val intent = Intent(applicationContext, PainAlarmReceiver::class.java)
        // Every slot puts the same extra, so the slots are told apart only by the request code
        // below.
        intent.putExtra("request_code", 3)
        // Request code reminderNumber keeps the three slots' PendingIntents distinct, and
        // FLAG_UPDATE_CURRENT reuses the existing one for a slot, so rescheduling a slot replaces
        // its alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            reminderNumber,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCal.timeInMillis, pendingIntent)

        // Repeat the alarm daily from the chosen time
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP, alarmCal.timeInMillis,
            AlarmManager.INTERVAL_DAY, pendingIntent
        )

        // Save reminder time
        saveReminder(reminderNumber, alarmCal)
    }

    /**
     * Stores the adjusted first fire time in milliseconds, which restoreReminders reads back on
     * the next creation.
     */
    private fun saveReminder(reminderNumber: Int, time: Calendar) {
        val key = "exercise_reminder_$reminderNumber"
        userSecurePreferences.putLong(key, time.timeInMillis)
    }

    fun disableReminder(reminderNumber: Int) {
        // Cancel the alarm and clear the saved reminder
        cancelAlarm(reminderNumber)

        // Cancelling and clearing have already run for any number, even one outside 1 to 3, before
        // this branch reaches the log-only case.
        when (reminderNumber) {
            1 -> {
                exerciseSetOneTime.visibility = View.GONE
                exerciseSetOneSwitch.isEnabled = false
                exerciseSetOneSwitch.isChecked = false
            }
            2 -> {
                exerciseSetTwoTime.visibility = View.GONE
                exerciseSetTwoSwitch.isEnabled = false
                exerciseSetTwoSwitch.isChecked = false
            }
            3 -> {
                exerciseSetThreeTime.visibility = View.GONE
                exerciseSetThreeSwitch.isEnabled = false
                exerciseSetThreeSwitch.isChecked = false
            }
            else -> {
                logger.d("###", "Do nothing")
            }
        }
    }

    private fun cancelAlarm(reminderNumber: Int) {
        // This must match what scheduleAlarm built, with the same receiver class and a request
        // code equal to reminderNumber, or the cancel finds no alarm; extras play no part in that
        // match.
        val intent = Intent(applicationContext, PainAlarmReceiver::class.java)
        intent.putExtra("request_code", 3)
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            reminderNumber,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        clearSavedReminder(reminderNumber)
    }

    private fun clearSavedReminder(reminderNumber: Int) {
        val key = "exercise_reminder_$reminderNumber"
        // Writes 0 instead of removing the key, because restoreReminders treats 0 as no reminder.
        userSecurePreferences.putLong(key, 0L)
    }

    // The view the synthetic import caches under this id (the Java time listener reads the slots)
    fun getCachedView(id: Int): View? = findViewById(id)

    companion object {
        // Reached by the Java click and time listeners
        @JvmStatic fun showTimePickerFor(activity: ExerciseReminderActivity, reminderNumber: Int) = activity.showTimePicker(reminderNumber)
        @JvmStatic fun disableReminderFor(activity: ExerciseReminderActivity, reminderNumber: Int) = activity.disableReminder(reminderNumber)
        @JvmStatic fun scheduleReminderFor(activity: ExerciseReminderActivity, hour: Int, minute: Int, reminderNumber: Int) =
            activity.scheduleAlarm(hour, minute, reminderNumber)
    }
}
