/*
 * Appends one log entry, given by the task's path and content, to a text file on external storage.
 * The whole step holds the Logger instance's monitor, so writes through that instance don't
 * interleave, and nothing happens when there is no instance. The entry is printed through the
 * logger first and written to the file only when the secure preferences permit file writing. A
 * missing directory or file is created first, and the entry is appended on a new line as formatted
 * by Logger.formatEntry.
 */
package app.support

import android.os.Environment
import android.util.Log
import com.lanlero.core.ConsensusApplication
import com.lanlero.patient.BuildConfig
import java.io.File
import java.io.IOException

internal class WriteLogToFileCoroutine(
    private val task: WriteLogToFileCoroutine2,
) {
    operator fun invoke() {
        invokeSuspend()
    }

    fun invokeSuspend() {
        val instance = Logger.getInstance()
        if (instance != null) {
            synchronized(instance) {
                task.logger.run {
                    printLog(task.path, task.content)
                    // A null application instance or null preferences reaches the !! and throws.
                    if (ConsensusApplication.getInstance()?.securePreferences!!.isFileWritingPermitted()) {
                        val sdCard: File = Environment.getExternalStorageDirectory()
                        val dir = File(sdCard.absoluteFile.toString() + "/ConsensusLogs")
                        if (!dir.exists()) {
                            // Because synchronized and run are inline, this return leaves
                            // invokeSuspend, skipping the write when the directory can't be made.
                            if (!dir.mkdirs()) return
                        }
                        // The log file name depends on which app flavour is running: the patient
                        // app's is the _Pat_ file the e-mail and the log clearing read
                        val fileLogFilePath = when (BuildConfig.APPLICATION_ID.hashCode()) {
                            // This branch and else give the same ACL name, so only a hash equal to
                            // the patient id's picks the Pat file.
                            889693512 -> dir.absolutePath.plus("/TracPatch_ACL_Logs.txt")
                            "com.lanlero.patient".hashCode() -> dir.absolutePath.plus("/TracPatch_Pat_Logs.txt")
                            else -> dir.absolutePath.plus("/TracPatch_ACL_Logs.txt")
                        }
                        val fileLog = File(fileLogFilePath)
                        if (!fileLog.exists()) {
                            try {
                                fileLog.createNewFile()
                            } catch (e: IOException) {
                                // A failed creation is only logged; the exists check below then
                                // skips the append.
                                printLog(Logger.tagOf(this), Log.getStackTraceString(e))
                            }
                        }
                        if (fileLog.exists()) {
                            fileLog.appendText(
                                "\n" + Logger.formatEntry(
                                    this, task.path,
                                    task.content,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
