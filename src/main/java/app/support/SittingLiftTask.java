package app.support;

import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

public final class SittingLiftTask implements Runnable {
    public final SittingLiftActivity activity;

    @Override
    public final void run() {
        // Starts the ROM stream again, then clears the abort-requested (restart) flag.
        SittingLiftActivity.getPresenter(this.activity).startRom(this.activity);
        SittingLiftActivity.setAbortRequested(this.activity, false);
    }

    public SittingLiftTask(SittingLiftActivity activity) {
        this.activity = activity;
    }
}
