/*
 * Countdown timer for a calibration scan. Each tick logs a debug line through the presenter's
 * logger, and when time runs out it tells the presenter's view, if one is still reachable, that
 * the scan timed out.
 */
package app.support;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public final class ScanCountDownTimer extends CountDownTimer {

    public final CalibrationPresenter owner;

    public ScanCountDownTimer(CalibrationPresenter calibrationPresenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = calibrationPresenter;
    }

    @Override
    public void onFinish() {
        WeakReference viewReference = CalibrationPresenter.getViewRef(owner);
        // Either the reference or its target may be null, and in that case the timeout is dropped
        // silently.
        if (viewReference != null) {
            CalibrationView view = (CalibrationView) viewReference.get();
            if (view != null) {
                view.onScanTimeout();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CalibrationPresenter.getLogger(owner).d("timer", "---->Scan Timer is running...");
    }
}
