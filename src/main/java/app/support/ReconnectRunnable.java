package app.support;

import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;

/**
 * Runs 500 ms after the stop that followed a reconnection: clears the stop flag and starts
 * the ROM stream again.
 */
public final class ReconnectRunnable implements Runnable {
    public final KneeToChestActivity activity;

    public ReconnectRunnable(KneeToChestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        KneeToChestActivity.setStopRequested(this.activity, false);
        KneeToChestActivity.getController(this.activity).startRomMeasurement(this.activity);
    }
}
