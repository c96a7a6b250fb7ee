/*
 * Countdown timer for a scan controller. Each tick only writes a debug log line; on finish it
 * tells the controller's scan callback that the scan timed out, if that callback is still
 * reachable.
 */
package app.support;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public final class ScanTimer extends CountDownTimer {
    public final ScanController controller;

    public ScanTimer(ScanController controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ScanController.getLogger(this.controller).d("timer", "---->Scan Timer is running...");
    }

    @Override
    public void onFinish() {
        // The callback is held weakly; if the reference is null or the callback has been
        // collected, the timeout is dropped without notice.
        WeakReference weakReference = ScanController.getCallbackReference(this.controller);
        if (weakReference != null) {
            ScanCallback scanCallback = (ScanCallback) weakReference.get();
            if (scanCallback != null) {
                scanCallback.onScanTimeout();
            }
        }
    }
}
