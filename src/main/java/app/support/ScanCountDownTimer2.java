package app.support;

import android.os.CountDownTimer;

import com.lanlero.bleservice.BLEManagerService;

/** The service's scan timeout: when it runs out without a connection the scan is stopped. */
public final class ScanCountDownTimer2 extends CountDownTimer {
    public final BLEManagerService service;

    public ScanCountDownTimer2(BLEManagerService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (BLEManagerService.Companion.getConnectionState() != 103) {
            service.stopScanning("ScanCountDownTimer");
        }
    }
}
