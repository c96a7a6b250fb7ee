package app.support;

import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;

public final class HeelSlideTask implements Runnable {
    public final HeelSlideActivity activity;

    @Override
    public final void run() {
        // Submits the current reading, then clears the finish-requested flag.
        HeelSlideActivity.getPresenter(this.activity).submitReading(this.activity.getReading());
        HeelSlideActivity.setFinishRequested(this.activity, false);
    }

    public HeelSlideTask(HeelSlideActivity activity) {
        this.activity = activity;
    }
}
