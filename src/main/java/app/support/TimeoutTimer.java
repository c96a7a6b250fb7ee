package app.support;

import android.os.CountDownTimer;

import com.lanlero.patient.R;

/**
 * CalibrationPresenter's 20 s wait for a calibration step's result: type 1 after the femur step
 * started, 2 after the tibia step started. A result cancels it; if none comes, the timer is
 * cleared and the view told that step failed, as a negative result would.
 */
public final class TimeoutTimer extends CountDownTimer {
    private final CalibrationPresenter presenter;
    private final int type;

    public TimeoutTimer(CalibrationPresenter presenter, int type, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        presenter.timeoutTimer = null;
        CalibrationView view = presenter.viewRef != null ? presenter.viewRef.get() : null;
        if (view == null || presenter.activity == null) {
            return;
        }
        String message = presenter.activity.getString(R.string.calibration_step_timeout);
        if (type == 1) {
            view.showTibiaError(message);
        } else {
            view.showCalibrationError(message);
        }
    }
}
