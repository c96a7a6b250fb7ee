package app.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Starts the write as a child coroutine that works on the captured logger, path and text
internal fun CoroutineScope.writeLogToFileCoroutine2(logger: Logger, filePath: String, data: String): Job {
        // Failures propagate to this scope; the returned Job lets callers join or cancel.
        return launch { WriteLogToFileCoroutine(WriteLogToFileCoroutine2(logger, filePath, data))() }
    }

/** What one write carries: the logger that formats it, the file path and the text. */
internal class WriteLogToFileCoroutine2(val logger: Logger, val path: String, val content: String)
