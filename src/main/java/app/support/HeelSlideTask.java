package app.support;

import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;

public final class HeelSlideTask implements Runnable {
    public final HeelSlideActivity activity;

    @Override
    public final void run() {
        // Starts the ROM stream again, then clears the finish-requested (restart) flag.
        HeelSlideActivity.getPresenter(this.activity).checkAdpAttachment(this.activity);
        HeelSlideActivity.setFinishRequested(this.activity, false);
    }

    public HeelSlideTask(HeelSlideActivity activity) {
        this.activity = activity;
    }
}
