package app.support;

import android.os.CountDownTimer;

import com.lanlero.features.commonfeatures.dynamiccalibration.DynamicCalibrationActivity;

/**
 * The two-minute limit of a dynamic calibration: when it runs out, the patch is told to stop and
 * the screen rolls back with the timeout message.
 */
public final class TimeoutCountdownTimer extends CountDownTimer {
    private final DynamicCalibrationActivity activity;

    public TimeoutCountdownTimer(DynamicCalibrationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        DynamicCalibrationActivity.getPresenter(this.activity).onStopDynamicCalibration(this.activity);
        this.activity.setLoading(false);
    }
}
