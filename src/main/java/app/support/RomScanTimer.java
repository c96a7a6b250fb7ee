package app.support;

import android.os.CountDownTimer;

import com.lanlero.bleservice.BLEManagerService;

/**
 * RomBlePresenter2's 20 s connect timeout: if the patch has not connected (state 103) when it runs out, the
 * screen is told the patch was not found.
 */
public final class RomScanTimer extends CountDownTimer {
    private final RomBlePresenter2 presenter;

    public RomScanTimer(RomBlePresenter2 presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (BLEManagerService.Companion.getConnectionState() != 103) {
            presenter.onConnectTimeout();
        }
    }
}
