/*
 * Empties the two app log files in a ConsensusLogs folder on external storage and creates either
 * file first if it is missing. The work runs only when the secure preferences permit file writing.
 * It holds the lock of the object returned by Logger.getLogger(), so nothing happens when that is
 * null. The file names depend on whether the build's application ID is the patient one.
 */
package app.support

import android.os.Environment
import android.util.Log
import com.lanlero.core.ConsensusApplication
import com.lanlero.patient.BuildConfig
import java.io.File
import java.io.IOException

internal fun clearLogFiles(logger: ClearLogFilesCoroutine) {
    Logger.getLogger()?.let {
        synchronized(it) {
            // The !! throws a NullPointerException when the application instance or its
            // securePreferences is null.
            if (ConsensusApplication.getInstance()?.securePreferences!!.isFileWritingPermitted) {
                val logsDirPath = Environment.getExternalStorageDirectory().absoluteFile.toString() + "/ConsensusLogs"
                val logsDir = File(logsDirPath)

                // Example: with application ID com.lanlero.patient the path ends in
                // /ConsensusLogs/TracPatch_Pat_Logs.txt, and any other ID gives
                // /ConsensusLogs/TracPatch_ACL_Logs.txt.
                val acl_log_path = when(BuildConfig.APPLICATION_ID){

                    "com.lanlero.patient" -> logsDir.absolutePath + "/TracPatch_Pat_Logs.txt"

                    else -> logsDir.absolutePath + "/TracPatch_ACL_Logs.txt"
                }

                val sil_log_path = when(BuildConfig.APPLICATION_ID){

                    "com.lanlero.patient" -> logsDir.absolutePath + "/SIL_TracPatch_Pat_Logs.txt"

                    else -> logsDir.absolutePath+"/SIL_TracPatch_ACL_Logs.txt"
                }

                val log_file = File(acl_log_path)
                val sil_log_file = File(sil_log_path)

                if (!log_file.exists()) {

                    try {
                        // Throws IOException if the ConsensusLogs directory is missing; that is only
                        // logged, and the file is then skipped below.
                        log_file.createNewFile()
                    } catch (ex: IOException) {
                        // The error is written through the logger of the ClearLogFilesCoroutine
                        // passed in.
                        logger.logger.logError(Logger.getTag(logger.logger), Log.getStackTraceString(ex))
                    }
                }
                if (!sil_log_file.exists()) {

                    try {
                        sil_log_file.createNewFile()
                    } catch (ex: IOException) {
                        logger.logger.logError(Logger.getTag(logger.logger), Log.getStackTraceString(ex))
                    }
                }

                // truncate both log files
                if (log_file.exists()) {
                    // Writing an empty string replaces the contents, which leaves a zero-length
                    // file.
                    log_file.writeText("", Charsets.UTF_8)
                }
                if (sil_log_file.exists()) {
                    sil_log_file.writeText("", Charsets.UTF_8)
                }
            }
        }
    }
}
