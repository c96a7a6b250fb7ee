package app.support;

import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

public final class SittingLiftTask implements Runnable {
    public final SittingLiftActivity activity;

    @Override
    public final void run() {
        // Submits the current reading first, then clears the abort-requested flag.
        SittingLiftActivity.getPresenter(this.activity).submitReading(this.activity.getReading());
        SittingLiftActivity.setAbortRequested(this.activity, false);
    }

    public SittingLiftTask(SittingLiftActivity activity) {
        this.activity = activity;
    }
}
