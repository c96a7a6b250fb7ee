package app.support;

import android.os.CountDownTimer;

import com.lanlero.bleservice.BLEManagerService;

import java.lang.ref.WeakReference;

/**
 * DevicePresenter's connect timeout: if the patch has not connected when it runs out, the timer
 * is cleared and the view told the patch was not found.
 */
public final class ConnectTimer extends CountDownTimer {
    private final DevicePresenter presenter;

    public ConnectTimer(DevicePresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        DevicePresenter.accessSetConnectTimer(presenter, null);
        WeakReference<DeviceView> viewRef = DevicePresenter.accessViewRef(presenter);
        if (BLEManagerService.Companion.getConnectionState() != 103 && viewRef != null && viewRef.get() != null) {
            viewRef.get().onTpNotFound();
        }
    }
}
