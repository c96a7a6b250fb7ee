/*
 * Sends diagnostic log emails in the background. A caller invokes enqueueWork, which stores the
 * app's secure preferences in a shared companion field and starts the service with an optional
 * result receiver, an optional code string and a recipient selector. onHandleIntent reads those
 * extras on the service's worker thread and calls sendEmail. sendEmail builds a plain-text body
 * from the stored preferences, device data and the code, then attaches log files from external
 * storage to two GMailSender instances and sends them. The outcome goes back to the receiver as
 * result code 1 for success or 2 for failure, always with an empty bundle.
 */
package com.lanlero.shared.sendemail

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ResultReceiver
import app.support.Logger
import app.support.SecurePrefs
import com.lanlero.bleservice.blewrapper.getfault.FaultInformation
import com.lanlero.core.ConsensusApplication
import java.io.File
import java.util.Locale

/**
 * An [IntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
class SendEmailIntentService : IntentService("SendEmailIntentService") {
    private val tag: String = SendEmailIntentService::class.java.simpleName

    /**
     * Computed once on first use. If the model already begins with the manufacturer name, ignoring
     * case, only the model is kept. For example, manufacturer "maker" with model "maker m1" gives
     * "Maker m1", and model "m1" gives "Maker m1" from the joined pair.
     */
    private val deviceName: String by lazy {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            model.capitalize()
        } else {
            manufacturer.capitalize() + " " + model
        }
    }

    /**
     * Uppercases only the first character and leaves the rest untouched, so "maker x" becomes
     * "Maker x". An empty string returns empty instead of failing on index 0.
     */
    private fun String.capitalize() =
        if (isEmpty()) "" else this[0].uppercaseChar() + substring(1)

    /**
     * Read once per service instance and reused by every format call below.
     */
    private val osVersion: String by lazy {
        Build.VERSION.RELEASE
    }

    /**
     * Set from each incoming intent. It stays null when the caller passed no receiver, and the
     * send calls below then do nothing.
     */
    var mResultReceiver: ResultReceiver? = null

    override fun onHandleIntent(intent: Intent) {
        // Holds the EMAIL_MESSAGE extra, which sendEmail receives as its fault code. It stays
        // empty when the extra is absent, so no error lines are added to the body.
        var patientID: String = ""
        intent.getStringExtra(EMAIL_MESSAGE)?.let {
            patientID = it
        }
        mResultReceiver = intent.getParcelableExtra(EMAIL_RECEIVER)
        // A missing extra defaults to 0, which sendEmail routes to the branch that sends through
        // both senders.
        val sendTo = intent.getIntExtra(EMAIL_TO, 0)

        val bundle = Bundle()
        // sendEmail runs synchronously on this worker thread, so the result is sent only after
        // every send has finished or one has thrown.
        if (sendEmail(patientID, sendTo)) {
            mResultReceiver?.send(1, bundle)
        } else {
            mResultReceiver?.send(2, bundle)
        }
    }

    /**
     * Returns true only when every attachment and send call in the chosen branch completes without
     * throwing. The first exception skips the remaining calls and yields false.
     */
    private fun sendEmail(faultCode: String?, sendTo: Int): Boolean {
        val mail: GMailSender
        val sil: GMailSender
        // 0=send to both SIL and Devicelab
        // 1= send only to devicelab
        // 2 = send only to SIL
        val logger: Logger = Logger.getInstance()
        logger.log(tag, "Email Task Started Intent Service")

        // These values come from the companion field set in enqueueWork. If the service is started
        // without that call, each value is null and String.format writes it as the text null.
        val city = secureSharedPreferencesManager?.patientCity
        val firmwareVersion = secureSharedPreferencesManager?.firmwareVersion
        val trackPatchName0 = secureSharedPreferencesManager?.trackpatchOne
        val trackPatchName1 = secureSharedPreferencesManager?.trackpatchTwo

        // This is the base body, used when there is no code or the code gets no message. App
        // version and release type are fixed literals here.
        var versionInformation =
            String.format(
                "TracPatch Names: %s and %s\nApp version: %s\nFirmware version: %s\nOS version: %s\nMobile Device Model: %s\nRelease type: %s\nCity: %s",
                trackPatchName0,
                trackPatchName1,
                "1.1.1",
                firmwareVersion,
                osVersion,
                deviceName,
                "Production",
                city
            )

        // Codes longer than two characters are decoded by FaultInformation. Of the two-character
        // codes only "05" gets a fixed message, and any other short code keeps the base text with
        // no error lines. A longer code that FaultInformation cannot parse gets an empty error
        // message.
        if (!faultCode.isNullOrEmpty()) {
            if (faultCode.length > 2) {
                val faultMessage = try { FaultInformation(faultCode).buildMessage() } catch (e: RuntimeException) { "" }
                // Uses the same layout as the base body plus the raw code and its message. For
                // example, code "A1B2" with a failed decode ends with "Error Message: " followed
                // by nothing.
                versionInformation = String.format(
                    "TracPatch Names: %s and %s\nApp version: %s\nFirmware version: %s\nOS version: %s\nMobile Device Model: %s\nRelease type: %s\nCity: %s\nError Code: %s\nError Message: %s",
                    trackPatchName0,
                    trackPatchName1,
                    "1.1.1",
                    firmwareVersion,
                    osVersion,
                    deviceName,
                    "Production",
                    city,
                    faultCode,
                    faultMessage
                )
            } else if (faultCode.length == 2) {
                if (faultCode == "05") {
                    versionInformation = String.format(
                        "TracPatch Names: %s and %s\nApp version: %s\nFirmware version: %s\nOS version: %s\nMobile Device Model: %s\nRelease type: %s\nCity: %s\nError Code: %s\nError Message: %s",
                        trackPatchName0,
                        trackPatchName1,
                        "1.1.1",
                        firmwareVersion,
                        osVersion,
                        deviceName,
                        "Production",
                        city,
                        faultCode,
                        "Either TracPatch has not been activated or command was issued while a long-running session is in progress."
                    )
                }
            }
        }

        // Two separate senders let each message carry its own attachment: mail attaches the
        // TracPatch log file and sil the SIL one.
        mail = GMailSender("sender@mail.example", "PASSWORD_PLACEHOLDER")
        sil = GMailSender("sender@mail.example", "PASSWORD_PLACEHOLDER")

        // Attachment paths point into a ConsensusLogs folder at the root of external storage. Any
        // failure the senders raise while using them is turned into false by the catch below.
        val externalStorageDirectory = Environment.getExternalStorageDirectory().absoluteFile
        val pathName = "$externalStorageDirectory/ConsensusLogs"
        val f = File(pathName)
        try {
            // Application id and release type are fixed values of this build
            when ("com.lanlero.patient") {
                "com.lanlero.patient" -> {
                    if ("Production" != "UAT" && "Production" != "Production") {

                        when (sendTo) {
                            1 -> {
                                mail.addAttachment("${f.absolutePath}/TracPatch_Pat_Logs.txt", "TracPatch_Pat_Logs")
                                mail.sendMail(
                                    "Android - Pat app - Logs - $city",
                                    versionInformation,
                                    "sender@mail.example",
                                    "test-team@mail.example,dev-team@mail.example"
                                )
                            }
                            2 -> {
                                sil.addAttachment("${f.absolutePath}/SIL_TracPatch_Pat_Logs.txt", "SIL_TracPatch_Pat_Logs")
                                sil.sendMail(
                                    "Android - Pat app - Logs - $city",
                                    versionInformation,
                                    "sender@mail.example",
                                    "dev-team@mail.example"
                                )
                            }
                            else -> {
                                mail.addAttachment("${f.absolutePath}/TracPatch_Pat_Logs.txt", "TracPatch_Pat_Logs")
                                sil.addAttachment("${f.absolutePath}/SIL_TracPatch_Pat_Logs.txt", "SIL_TracPatch_Pat_Logs")

                                // mail is sent before sil. If sil's send throws, the first message
                                // has already gone out while the method still returns false.
                                mail.sendMail(
                                    "Android - Pat app - Logs - $city",
                                    versionInformation,
                                    "sender@mail.example",
                                    "test-team@mail.example,dev-team@mail.example"
                                )
                                sil.sendMail(
                                    "Android - Pat app - Logs - $city",
                                    versionInformation,
                                    "sender@mail.example",
                                    "dev-team@mail.example"
                                )
                            }
                        }
                    } else {
                        // Any sendTo value other than 1 or 2 falls into else, so 3 behaves like
                        // the default 0 and sends both messages.
                        when (sendTo) {
                            1 -> {
                                mail.addAttachment("${f.absolutePath}/TracPatch_Pat_Logs.txt", "TracPatch_Pat_Logs")
                                // This branch uses a wider recipient list than the both-senders
                                // case below, which addresses each message only to the development
                                // list.
                                mail.sendMail(
                                    "Android - Pat app- Logs - $city",
                                    versionInformation,
                                    "sender@mail.example",
                                    "dev-team@mail.example,test-team@mail.example,manager@mail.example"
                                )
                            }
                            2 -> {
                                sil.addAttachment("${f.absolutePath}/SIL_TracPatch_Pat_Logs.txt", "SIL_TracPatch_Pat_Logs")
                                sil.sendMail(
                                    "Android - Pat app- Logs - $city",
                                    versionInformation,
                                    "sender@mail.example",
                                    "dev-team@mail.example,manager@mail.example"
                                )
                            }
                            else -> {
                                mail.addAttachment("${f.absolutePath}/TracPatch_Pat_Logs.txt", "TracPatch_Pat_Logs")
                                sil.addAttachment("${f.absolutePath}/SIL_TracPatch_Pat_Logs.txt", "SIL_TracPatch_Pat_Logs")

                                mail.sendMail(
                                    "Android - Pat app- Logs - $city",
                                    versionInformation,
                                    "sender@mail.example",
                                    "dev-team@mail.example"
                                )
                                sil.sendMail(
                                    "Android - Pat app- Logs - $city",
                                    versionInformation,
                                    "sender@mail.example",
                                    "dev-team@mail.example"
                                )
                            }
                        }
                    }
                }
                else -> {
                    mail.addAttachment("${f.absolutePath}/TracPatch_ACL_Logs.txt", "TracPatch_ACL_Logs")
                    sil.addAttachment("${f.absolutePath}/SIL_TracPatch_ACL_Logs.txt", "SIL_TracPatch_ACL_Logs")
                    if ("Production" != "Local" && "Production" != "QA") {
                        mail.sendMail(
                            "Android - ACL app- Logs - $city",
                            versionInformation,
                            "sender@mail.example",
                            "dev-team@mail.example,test-team@mail.example,manager@mail.example"
                        )
                        sil.sendMail(
                            "Android - ACL app- Logs - $city",
                            versionInformation,
                            "sender@mail.example",
                            "dev-team@mail.example,manager@mail.example"
                        )
                    } else {
                        mail.sendMail(
                            "Android - ACL App - Logs - $city",
                            versionInformation,
                            "sender@mail.example",
                            "dev-team@mail.example"
                        )
                        sil.sendMail(
                            "Android - ACL App - Logs - $city",
                            versionInformation,
                            "sender@mail.example",
                            "dev-team@mail.example,test-team@mail.example"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Catches any Exception from attaching or sending, logs its message and reports
            // failure. Throwables that are not Exceptions still propagate out of onHandleIntent.
            e.printStackTrace()
            val logger: Logger = Logger.getInstance()
            logger.log(tag, "Email Error: " + e.message)
            return false
        }
        // Reached only when no attachment or send call threw.
        Logger.getInstance().log(tag, "Email Task Finished")
        return true
    }

    companion object {
        /**
         * Extra keys shared by enqueueWork and onHandleIntent; both sides must use these same
         * constants for the values to arrive.
         */
        val EMAIL_MESSAGE = "message"
        val EMAIL_RECEIVER = "receiver"
        val EMAIL_TO = "send_email_to"
        /**
         * Kept static so it outlives individual service instances. enqueueWork replaces it on
         * every call and sendEmail reads it later on the worker thread.
         */
        private var secureSharedPreferencesManager: SecurePrefs? = null
        const val EMAIL_JOB_ID = 1001

        fun enqueueWork(
            context: Context,
            receiver: EmailResultReceiver?,
            patientID: String?,
            sendTo: Int
        ) {
            // Throws a NullPointerException if the application instance is not yet available,
            // before any intent is built.
            ConsensusApplication.getInstance()!!.securePreferences.let {
                secureSharedPreferencesManager = it
            }
            val intent = Intent(context, SendEmailIntentService::class.java)
            // A null receiver or code is left out of the intent. onHandleIntent then reads null
            // for the receiver and an empty string for the code.
            receiver?.let { intent.putExtra(EMAIL_RECEIVER, it) }
            patientID?.let { intent.putExtra(EMAIL_MESSAGE, it) }
            intent.putExtra(EMAIL_TO, sendTo)

            // Starts the service directly. IntentService queues successive intents and handles
            // them one at a time on its worker thread, so two calls send in the order they were
            // made.
            context.startService(intent)
        }
    }
}
