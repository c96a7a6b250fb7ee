package app.support;

import android.os.CountDownTimer;

import com.lanlero.bleservice.BLEManagerService;

/**
 * The exercise presenters' 20 s connect timeout: if the patch has not connected (state 103) when
 * it runs out, the presenter tells its screen the patch was not found.
 */
public final class ConnectTimer2 extends CountDownTimer {
    private final Runnable onTimeout;

    public ConnectTimer2(BlePresenter presenter, long millisInFuture, long countDownInterval) {
        this(presenter::onConnectTimeout, millisInFuture, countDownInterval);
    }

    public ConnectTimer2(BlePresenter2 presenter, long millisInFuture, long countDownInterval) {
        this(presenter::onConnectTimeout, millisInFuture, countDownInterval);
    }

    public ConnectTimer2(RomBlePresenter presenter, long millisInFuture, long countDownInterval) {
        this(presenter::onConnectTimeout, millisInFuture, countDownInterval);
    }

    private ConnectTimer2(Runnable onTimeout, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.onTimeout = onTimeout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (BLEManagerService.Companion.getConnectionState() != 103) {
            onTimeout.run();
        }
    }
}
