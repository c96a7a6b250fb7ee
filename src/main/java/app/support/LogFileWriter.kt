/*
 * Writes one log request by printing the message through the request's logger and, when secure
 * preferences permit file writing, appending a formatted entry to a text file in ConsensusLogs on
 * external storage. The whole write holds the Logger singleton's lock, so concurrent writers
 * append one entry at a time; when there is no Logger instance, nothing happens.
 */
package app.support

import android.os.Environment
import android.util.Log
import com.lanlero.core.ConsensusApplication
import java.io.File
import java.io.IOException

class LogFileWriter(private val request: LogRequest) {

    fun write() {

        val logger = Logger.instance()
        if (logger != null) {

            synchronized(logger) {

                request.logger.printLog(request.getTag(), request.getMessage())

                val security = ConsensusApplication.getInstance()?.securePreferences
                // Throws NullPointerException if the application instance or its securePreferences
                // is null.
                if (security!!.isFileWritingPermitted) {
                    val baseDir = Environment.getExternalStorageDirectory()
                    // The ConsensusLogs directory is created when missing, as the other log
                    // writer does.
                    val logFilePath = baseDir.absoluteFile.toString() + "/ConsensusLogs"

                    val outputFile = File(logFilePath)
                    if (!outputFile.exists()) outputFile.mkdirs()

                    // Application id of this build
                    val flavor = "com.lanlero.patient"

                    // flavor is fixed just above, so the patient log file name is always chosen.
                    val indexOfFileName = when (flavor) {
                        "com.lanlero.patient" -> "${outputFile.absolutePath}/SIL_TracPatch_Pat_Logs.txt"
                        else -> "${outputFile.absolutePath}/SIL_TracPatch_ACL_Logs.txt"
                    }

                    val file = File(indexOfFileName)
                    if (!file.exists()) {
                        try {
                            file.createNewFile()
                        } catch (exception: IOException) {
                            // Printed only: logging through the Logger would come back here.
                            request.logger.printLog(Logger.tagOf(request.logger), Log.getStackTraceString(exception))
                        }

                    }

                    // Checked again because creation can fail, in which case the entry is only
                    // printed and not written to the file.
                    if (file.exists()) {
                        // The leading newline puts each entry on its own line.
                        file.appendText("\n" + Logger.formatEntry(request.logger, request.getTag(), request.getMessage()))
                    }
                }
            }
        }
    }
}
