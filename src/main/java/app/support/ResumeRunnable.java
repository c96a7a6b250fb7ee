package app.support;

import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;

/**
 * Runs 500 ms after the stop that followed a reconnection: clears the stop flag and starts
 * the ROM stream again.
 */
public final class ResumeRunnable implements Runnable {
    public final SitToStandActivity activity;

    public ResumeRunnable(SitToStandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SitToStandActivity.setStopRequested(this.activity, false);
        SitToStandActivity.getController(this.activity).startRom(this.activity);
    }
}
