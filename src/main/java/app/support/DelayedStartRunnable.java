package app.support;

import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

/**
 * Runs 500 ms after the stop that followed a reconnection: clears the delayed-start flag and
 * starts the stream again.
 */
public final class DelayedStartRunnable implements Runnable {
    public final GoalMeterActivity activity;

    public DelayedStartRunnable(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GoalMeterActivity.setDelayedStart(this.activity, false);
        GoalMeterActivity.getPresenter(this.activity).startBleService(this.activity);
    }
}
