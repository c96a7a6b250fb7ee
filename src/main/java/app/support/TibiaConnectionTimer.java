package app.support;

import android.os.CountDownTimer;

import com.lanlero.bleservice.BLEManagerService;

/**
 * BleCalibrationPresenter's connect timeout: if the patch has not connected when it runs out, the
 * timer is cleared and the view told the patch was not found.
 */
public final class TibiaConnectionTimer extends CountDownTimer {
    private final BleCalibrationPresenter presenter;

    public TibiaConnectionTimer(BleCalibrationPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.presenter.countDownTimer = null;
        if (BLEManagerService.Companion.getConnectionState() != 103 && this.presenter.viewRef != null
                && this.presenter.viewRef.get() != null) {
            this.presenter.viewRef.get().showRetry();
        }
    }
}
