/*
 * Launches log clearing on a caller-given coroutine scope; invoke must run first, because it
 * stores the lateinit scope that invokeSuspend reads.
 */
package app.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ClearLogFilesCoroutine(
    val logger: Logger,
) {
    private lateinit var scope: CoroutineScope

    suspend operator fun invoke(scope: CoroutineScope): Job {
        this.scope = scope
        return invokeSuspend()
    }

    suspend fun invokeSuspend(): Job {
        return scope.launch {
            clearLogFiles(this@ClearLogFilesCoroutine)
        }
    }
}
