/*
 * Fetches the pain score reminder settings and sets one weekly repeating alarm for each selected
 * weekday. Each alarm broadcasts to PainAlarmReceiver with a request_code extra of 2. doWork
 * starts the request through GraphRepository with a PainScoreReminderHandler and spins on the
 * volatile running flag. The wait ends once the handler, through the companion helpers, has passed
 * the response to processResponse and cleared the flag. Each weekday owns a fixed request code,
 * Sunday 201 through Saturday 207, so every run replaces the same seven alarms instead of adding
 * more. All days share the one hour and minute in the response.
 */
package com.lanlero.features.patient.reminderworker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lanlero.core.ConsensusApplication
import com.lanlero.models.painscorereminder.PainScoreReminderResponse
import com.lanlero.models.woundphotoreminder.WeekDays
import com.lanlero.shared.receiver.PainAlarmReceiver

import java.util.Calendar
import java.util.HashMap

import app.support.ApiClient
import app.support.ApiEndpoints
import app.support.ApiRequest
import app.support.DateFormatUtils
import app.support.AppUtils as DeviceIdProvider
import app.support.Logger
import app.support.PainScoreReminderHandler
import app.support.GraphRepository

class PainScoreReminderWorker(private val context: Context, private val workerParams: WorkerParameters) : Worker(context, workerParams) {

    internal val tag = PainScoreReminderWorker::class.java.simpleName

    /**
     * Written from another thread through setRunning; volatile, so the loop in doWork sees the
     * change.
     */
    @Volatile
    internal var running = true


    /**
     * A Logger instance despite the field's name; the handler reaches it through getPreferences.
     */
    internal val preferences = Logger.getInstance()
    override fun doWork(): ListenableWorker.Result {
        fetchPainScoreReminder()

        // Block until the request callback clears the flag
        while (running){}
        // Returns success whenever the flag drops, whatever the request returned.
        return ListenableWorker.Result.success()
    }

    /**
     * Only starts the request; the response comes back later through the handler, which holds this
     * worker.
     */
    private fun fetchPainScoreReminder() {
        (GraphRepository(ApiClient()).execute(buildRequest(getPatientId()), PainScoreReminderHandler(this)))
    }

    /**
     * Returns the stored provider id. A null anywhere in the chain gives 0, and 0 is still
     * formatted into the URL.
     */
    private fun getPatientId(): Int{
        return ConsensusApplication.getInstance()?.getSecurePreferences()?.getProviderId() ?: 0;
    }

    /**
     * A null result does nothing, so any existing alarms keep firing. Missing hours or minutes
     * fall back to 0.
     */
    internal fun processResponse(response: PainScoreReminderResponse) {
        response.result?.let {
            val toAlarmReceiver = Intent(applicationContext, PainAlarmReceiver::class.java)
            // PendingIntent matching ignores extras, so this 2 does not keep these alarms apart
            // from the wound photo alarms sent to the same receiver. Only the distinct codes 201
            // to 207 do that.
            toAlarmReceiver.putExtra("request_code", 2)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            scheduleForDays(it.weekDays, toAlarmReceiver, it.hours ?: 0, it.minutes ?: 0, alarmManager)
        }
    }

    /**
     * Null days leaves every alarm untouched. The days type is the wound photo model's WeekDays. A
     * null flag throws at its !! after the clearing loop has run: days before it are already set
     * again, and later days stay cancelled. Example: Monday and Friday on at 9:30, so all seven
     * codes are cancelled, then 202 and 206 get weekly alarms at 9:30 on those days.
     */
    private fun scheduleForDays(days: WeekDays?, toAlarmReceiver: Intent, hours: Int, minutes: Int, alarmManager: AlarmManager) {
        days?.let {
            // Every day's alarm is cleared first, so a day switched off stops firing.
            for (code in 201..207) {
                DeviceIdProvider.cancelAlarm(alarmManager, PendingIntent.getBroadcast(applicationContext, code,
                    toAlarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            }
            if (it.sunday!!) {
                // The same Intent object with a different code gives a separate PendingIntent, so
                // each day can be cancelled alone.
                val sundayIntent = PendingIntent.getBroadcast(applicationContext, 201, toAlarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                DeviceIdProvider.cancelAlarm(alarmManager, sundayIntent)
                val triggerTime = DateFormatUtils.getTriggerTime(Calendar.SUNDAY, hours, minutes)
                // Wakes the device at the wall-clock trigger and repeats every 7 days; inexact
                // repeating lets the system shift delivery.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime,
                    AlarmManager.INTERVAL_DAY * 7, sundayIntent)
            }
            if (it.monday!!) {
                val mondayIntent = PendingIntent.getBroadcast(applicationContext, 202,
                    toAlarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                DeviceIdProvider.cancelAlarm(alarmManager, mondayIntent)
                val mondayTime = DateFormatUtils.getTriggerTime(Calendar.MONDAY, hours , minutes)
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, mondayTime,
                    AlarmManager.INTERVAL_DAY * 7,
                    mondayIntent)
            }
            if (it.tuesday!!) {
                val tuesdayIntent = PendingIntent.getBroadcast(applicationContext, 203,
                    toAlarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                DeviceIdProvider.cancelAlarm(alarmManager, tuesdayIntent)
                val tuesdayTime = DateFormatUtils.getTriggerTime(Calendar.TUESDAY, hours, minutes)
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, tuesdayTime,
                    AlarmManager.INTERVAL_DAY * 7,
                    tuesdayIntent)
            }

            if (it.wednesday!!) {
                val wednesdayIntent = PendingIntent.getBroadcast(applicationContext, 204,
                    toAlarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                DeviceIdProvider.cancelAlarm(alarmManager, wednesdayIntent)
                val wednesDayTime = DateFormatUtils.getTriggerTime(Calendar.WEDNESDAY, hours, minutes)
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, wednesDayTime,
                    AlarmManager.INTERVAL_DAY * 7,
                    wednesdayIntent)
            }

            if (it.thursday!!) {
                val thursDayIntent = PendingIntent.getBroadcast(applicationContext, 205,
                    toAlarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                DeviceIdProvider.cancelAlarm(alarmManager, thursDayIntent)
                val thursDayTime = DateFormatUtils.getTriggerTime(Calendar.THURSDAY, hours, minutes)
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, thursDayTime,
                    AlarmManager.INTERVAL_DAY * 7,
                    thursDayIntent)
            }

            if (it.friday!!) {
                val fridayIntent = PendingIntent.getBroadcast(applicationContext, 206,
                    toAlarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                DeviceIdProvider.cancelAlarm(alarmManager, fridayIntent)
                val fridayTime = DateFormatUtils.getTriggerTime(Calendar.FRIDAY, hours, minutes)
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, fridayTime,
                    AlarmManager.INTERVAL_DAY * 7,
                    fridayIntent)
            }

            if (it.saturday!!) {
                val saturdayIntent = PendingIntent.getBroadcast(applicationContext, 207,
                    toAlarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                DeviceIdProvider.cancelAlarm(alarmManager, saturdayIntent)
                val saturdayTime = DateFormatUtils.getTriggerTime(Calendar.SATURDAY, hours, minutes)
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, saturdayTime,
                    AlarmManager.INTERVAL_DAY * 7,
                    saturdayIntent)
            }
        }
    }

    /**
     * The id is formatted into the pain score endpoint URL, params stay empty, and the tag is this
     * class's simple name.
     */
    private fun buildRequest(i: Int): ApiRequest {
        val apiRequest2 = ApiRequest()
        apiRequest2.setMethod(0)
        apiRequest2.setUrl(String.format(ApiEndpoints.PainScoreReminderEndpoint.endpointUrl, i))
        apiRequest2.setRequestCode(ApiEndpoints.PainScoreReminderEndpoint.requestCode)
        apiRequest2.setParams(HashMap<String, String>())
        apiRequest2.setTag(tag)
        return apiRequest2
    }

    companion object {
        // Reached by the request callback (Java) to log, hand over the answer and end the wait
        @JvmStatic fun getPreferences(worker: PainScoreReminderWorker) = worker.preferences
        @JvmStatic fun getTag(worker: PainScoreReminderWorker) = worker.tag
        /**
         * The handler should call this before setRunning(false); otherwise doWork can return
         * success while alarms are still being set.
         */
        @JvmStatic fun onResponse(worker: PainScoreReminderWorker, response: PainScoreReminderResponse) = worker.processResponse(response)
        /**
         * running starts true and nothing in this class sets it back, so passing false ends this
         * instance's wait for good.
         */
        @JvmStatic fun setRunning(worker: PainScoreReminderWorker, running: Boolean) { worker.running = running }
    }
}
