/*
 * Fetches the patient's medication reminder settings once per run and turns them into weekly
 * repeating alarms that broadcast to MedicationReceiver. doWork starts the request through
 * GraphRepository with a MedicationReminderCallback, then spins on the volatile running flag. It
 * stops once the callback, using the Java-facing companion helpers, has handed the response to
 * processResponse and cleared the flag. processResponse first cancels codes 1000 to 1020; when
 * reminders are on, it builds one alarm for each selected weekday and each time message. The
 * companion's requestCode is shared by every instance in the process and numbers the alarms in the
 * order they are built.
 */
package com.lanlero.features.patient.reminderworker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lanlero.core.ConsensusApplication
import com.lanlero.models.medicationreminder.MedicationReminderResponseClass1
import com.lanlero.models.medicationreminder.TimeMessage1
import com.lanlero.models.medicationreminder.WeekDays
import com.lanlero.shared.receiver.MedicationReceiver

import java.util.Calendar
import java.util.HashMap

import app.support.ApiClient
import app.support.ApiEndpoints
import app.support.ApiRequest
import app.support.DateFormatUtils
import app.support.AppUtils as DeviceIdProvider
import app.support.Logger
import app.support.MedicationReminderCallback
import app.support.GraphRepository

class MediCationReminderWorker(private val context: Context, private val workerParams: WorkerParameters) : Worker(context, workerParams) {
    internal val tag = MediCationReminderWorker::class.java.simpleName
    /**
     * Written from another thread through setRunning; volatile, so the loop in doWork sees the
     * write.
     */
    @Volatile
    internal var running = true
    internal val preferences = Logger.getInstance()
    override fun doWork(): ListenableWorker.Result {
        fetchMedicationReminders()
        // Block until the request callback clears the flag
        while (running) {
        }
        // Success is returned as soon as the flag drops, whatever the request or the parsing did.
        return ListenableWorker.Result.success()
    }

    /**
     * Rebuilds an Intent for each of the 21 codes and cancels the matching broadcast.
     * PendingIntent matching ignores extras, so the empty message still matches an alarm that
     * carried a real one.
     */
    private fun cancelAlarms() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (reqCode in 1000..1020) {
            val intent = Intent(context, MedicationReceiver::class.java)
            val bundle = Bundle()
            bundle.putString("message", "")
            intent.putExtras(bundle)
            val pendingIntent = PendingIntent.getBroadcast(applicationContext, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            DeviceIdProvider.cancelAlarm(alarmManager, pendingIntent)
        }
    }

    /**
     * Only starts the request; the response arrives later through the callback, which holds this
     * worker.
     */
    private fun fetchMedicationReminders() {
        (GraphRepository(ApiClient()).execute(buildRequest(getUserId()), MedicationReminderCallback(this)))
    }


    /**
     * A null anywhere in the chain gives 0, and 0 is still formatted into the request URL.
     */
    fun getUserId(): Int{
        // the endpoint's patientID: the patient id, not the user id
        return ConsensusApplication.getInstance()?.getSecurePreferences()?.getPatientId() ?: 0;
    }

     /**
      * A null Result or IsMedicationReminderOn throws at the !! before any alarm is touched.
      * Example: reminders on, Monday and Thursday selected, two time messages: 1000 to 1020 are
      * cancelled, then Monday gets 1000 and 1001 and Thursday gets 1002 and 1003.
      */
     fun processResponse(mrrc: MedicationReminderResponseClass1) {
        val days: WeekDays? = mrrc.Result?.WeekDays
        val timeMessages: List<TimeMessage1?>? = mrrc.Result?.TimeMessage
        val isOn = mrrc.Result?.IsMedicationReminderOn!!
        if (isOn) {
            // Codes restart at 1000 on each run, so they stay within the range cancelAlarms clears
            cancelAlarms()
            requestCode = 1000
            scheduleForDays(days, timeMessages)
        } else {
            cancelAlarms()
        }
    }


    /**
     * Days are checked from Sunday to Saturday, and that order decides which codes each day
     * receives. A null day flag counts as off, and null days schedules nothing.
     */
    private fun scheduleForDays(days: WeekDays?, timeMessages: List<TimeMessage1?>?) {
        if (days != null) {
            if (days.Sunday?.let {it} == true) {
                scheduleAlarms(Calendar.SUNDAY, timeMessages)
            }
            if (days.Monday?.let {it} == true) {
                scheduleAlarms(Calendar.MONDAY, timeMessages)
            }
            if (days.Tuesday?.let {it} == true) {
                scheduleAlarms(Calendar.TUESDAY, timeMessages)
            }
            if (days.Wednesday?.let {it} == true) {
                scheduleAlarms(Calendar.WEDNESDAY, timeMessages)
            }
            if (days.Thursday?.let {it} == true) {
                scheduleAlarms(Calendar.THURSDAY, timeMessages)
            }
            if (days.Friday?.let {it} == true) {
                scheduleAlarms(Calendar.FRIDAY, timeMessages)
            }
            if (days.Saturday?.let {it} == true) {
                scheduleAlarms(Calendar.SATURDAY, timeMessages)
            }
        }
    }

    /**
     * Each entry takes the current requestCode. A null or empty list schedules nothing and leaves
     * the counter where it was.
     */
    private fun scheduleAlarms(dayOfWeek: Int, timeMessages: List<TimeMessage1?>?) {
        if (!timeMessages.isNullOrEmpty()) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            for (tm in timeMessages) {
                if (tm != null) {
                    val hour = tm.Hours
                    val minute = tm.Minutes
                    val intent = Intent(applicationContext, MedicationReceiver::class.java)
                    val bundle = Bundle()
                    // Throws when Message is null, even for an entry that has no time.
                    bundle.putString("message", tm.Message!!)

                    intent.putExtras(bundle)
                    val pendingIntent = PendingIntent.getBroadcast(applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    // Drops any earlier alarm on this code before the new one is set.
                    DeviceIdProvider.cancelAlarm(alarmManager, pendingIntent)
                    // An entry missing hour or minute gets no alarm but still uses up a code.
                    if (hour != null && minute != null) {
                        val triggerTime = DateFormatUtils.getTriggerTime(dayOfWeek, hour, minute)
                        // RTC_WAKEUP reads the trigger as wall-clock milliseconds and wakes the
                        // device; the alarm repeats every 7 days, and inexact repeating lets the
                        // system shift delivery.
                        alarmManager.setInexactRepeating(
                            AlarmManager.RTC_WAKEUP,
                            triggerTime,
                            AlarmManager.INTERVAL_DAY * 7,
                            pendingIntent
                        )
                    }
                }
                // Advances for null entries too, so codes follow list positions. It lives in the
                // companion object; processResponse sets it back to 1000 before each run.
                requestCode++
            }
        }
    }

    /**
     * The id is formatted into the endpoint URL, params stay empty, and the tag is this class's
     * simple name.
     */
    private fun buildRequest(i: Int): ApiRequest {
        val apiRequest2 = ApiRequest()
        apiRequest2.setMethod(0)
        apiRequest2.setUrl(String.format(ApiEndpoints.MedicationReminderEndpoint.endpointUrl, i))
        apiRequest2.setRequestCode(ApiEndpoints.MedicationReminderEndpoint.requestCode)
        apiRequest2.setParams(HashMap<String, String>())
        apiRequest2.setTag(tag)
        return apiRequest2
    }



    companion object {
        // Request code for the next medication alarm
        var requestCode = 1000
        // Reached by the request callback (Java) to log, hand over the answer and end the wait
        @JvmStatic fun getPreferences(worker: MediCationReminderWorker) = worker.preferences
        @JvmStatic fun getTag(worker: MediCationReminderWorker) = worker.tag
        /**
         * The callback should call this before setRunning(false); otherwise doWork can return
         * success while alarms are still being set.
         */
        @JvmStatic fun onResponse(worker: MediCationReminderWorker, response: MedicationReminderResponseClass1) = worker.processResponse(response)
        @JvmStatic fun setRunning(worker: MediCationReminderWorker, running: Boolean) { worker.running = running }
    }
}
