/*
 * Runs as a plain Runnable that wraps the BLE service. Each run builds an
 * UploadCompleteLauncherCoroutine over that service and a new scope on the IO dispatcher, then
 * starts it.
 */
package app.support;

import com.lanlero.bleservice.BLEManagerService;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** Saves the buffered records and confirms the upload (13 01), 3 s after the patch's "00". */
public final class DelayedUploadTask implements Runnable {
    public final BLEManagerService service;
    public final String status;

    public DelayedUploadTask(BLEManagerService service, String status) {
        this.service = service;
        this.status = status;
    }

    @Override
    public void run() {
        // A fresh scope is made on every run, so separate runs share no scope. invokeSuspend is
        // called directly on whatever thread runs this task.
        new UploadCompleteLauncherCoroutine(service, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO())).invokeSuspend();
    }
}
