/*
 * Runs the upload-complete write on Dispatchers.IO in the given scope and returns the Job. The
 * write gets this launcher so it can reach the service.
 */
package app.support

import com.lanlero.bleservice.BLEManagerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class UploadCompleteLauncherCoroutine(
    val service: BLEManagerService,
    private val scope: CoroutineScope
) {
    fun invokeSuspend(): Job = scope.launch(Dispatchers.IO) {
        UploadCompleteWriteCoroutine(this@UploadCompleteLauncherCoroutine).invokeSuspend()
    }
}
