package app.support;

import android.os.CountDownTimer;

import com.lanlero.features.commonfeatures.dynamiccalibration.DynamicCalibrationActivity;

/**
 * The wait for the tibia info after Start: if it has not arrived (setActive cancels this timer),
 * the screen says the peripheral is not connected.
 */
public final class CalibrationCountdownTimer extends CountDownTimer {
    private final DynamicCalibrationActivity activity;

    public CalibrationCountdownTimer(DynamicCalibrationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        DynamicCalibrationActivity.setRetryTimer(this.activity, null);
        this.activity.dismissDialog2();
        DynamicCalibrationActivity.showPeripheralError(this.activity);
    }
}
