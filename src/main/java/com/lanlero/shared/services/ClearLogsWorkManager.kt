/*
 * Runs as a WorkManager Worker that trims the app's two log files in ConsensusLogs on external
 * storage down to entries from the last 24 hours. doWork picks the file names by application ID
 * and, only when the secure preferences permit access, trims each file that exists; otherwise it
 * logs a warning and returns failure. trimOldEntries buffers all lines, deletes the file and
 * appends back only the lines whose leading timestamp isWithinLastDay accepts.
 */
package com.lanlero.shared.services

import android.content.Context
import android.os.Environment
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.support.Logger
import com.lanlero.patient.BuildConfig
import com.lanlero.core.ConsensusApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ClearLogsWorkManager(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    private val tag: String = ClearLogsWorkManager::class.java.simpleName
    override fun doWork(): Result {
        val rootdir = Environment.getExternalStorageDirectory().absoluteFile
        val logDirectory = "$rootdir/ConsensusLogs"
        val file = File(logDirectory)
        val logFilePath: String
        val silLogFilePath: String
        val securePreferences = ConsensusApplication.getInstance()!!.securePreferences
        if (securePreferences.isAccessPermitted()) {
            // The patient application ID selects the Pat names; any other ID selects the ACL
            // names.
            when (BuildConfig.APPLICATION_ID) {
                "com.lanlero.patient" -> {
                    logFilePath = file.absolutePath + "/TracPatch_Pat_Logs.txt"
                }
                else -> {
                    logFilePath = file.absolutePath + "/TracPatch_ACL_Logs.txt"
                }
            }
            when (BuildConfig.APPLICATION_ID) {
                "com.lanlero.patient" -> {
                    silLogFilePath = file.absolutePath + "/SIL_TracPatch_Pat_Logs.txt"
                }
                else -> {
                    silLogFilePath = file.absolutePath + "/SIL_TracPatch_ACL_Logs.txt"
                }
            }

            // Both log files are trimmed before the work reports its result
            runBlocking {
                launch {
                    if (File(logFilePath).exists()) trimOldEntries(logFilePath)
                    if (File(silLogFilePath).exists()) trimOldEntries(silLogFilePath)
                }
            }
        } else {
            Logger.getInstance().warn(tag, "Access Permission Denied for now...")
            return Result.failure()
        }
        return Result.success()
    }

    private fun trimOldEntries(logFilePath: String) {
        val lines = ArrayList<String>()
        // Every line is buffered first, because the file is deleted and rebuilt from this list.
        File(logFilePath).useLines { sequence -> sequence.forEach { lines.add(it) } }
        val oFile: File
        try {
            oFile = File(logFilePath)
            oFile.exists()
            // The file is recreated with only the entries of the last 24 hours
            if (oFile.deleteRecursively()) {
                lines.forEach { element ->
                    if (element.length > 22 && !element.isBlank()) {
                        val date = element.substring(0, 23)
                        // Each kept line is prefixed with a newline, so the rebuilt file begins
                        // with an empty line.
                        if (date.isNotEmpty() && isWithinLastDay(date)) oFile.appendText(
                            "\n${element}",
                            Charsets.UTF_8
                        )
                    }
                }
            }
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    private fun isWithinLastDay(dateString: String): Boolean {
        return try {
            // A prefix that fails to parse with this pattern throws, is logged and counts as
            // outside the window, so its line is dropped.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            val calendar = Calendar.getInstance().apply {
                // The cutoff is now minus 24 hours; an entry exactly at the cutoff is not after it
                // and is dropped.
                add(Calendar.HOUR_OF_DAY, -24)
            }
            val oneDayAgo = calendar.time
            val date = sdf.parse(dateString)
            date.after(oneDayAgo)
        } catch (e: Exception) {
            Logger.getInstance().error(tag, e.message.toString())
            false
        }
    }
}
