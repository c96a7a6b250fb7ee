package app.support

import com.lanlero.core.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Starts the write as a child coroutine that works on the captured logger, path and text
internal fun CoroutineScope.writeLogToFileCoroutine2(logger: Logger, filePath: String, data: String): Job {
        // Failures propagate to this scope; the returned Job lets callers join or cancel.
        return launch(block = WriteLogToFileCoroutine(logger, filePath, data))
    }
