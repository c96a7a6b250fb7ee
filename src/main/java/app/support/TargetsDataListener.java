package app.support;

import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;
import com.lanlero.shared.customviews.exerciseviews.HeelSlideView;

/**
 * Told by the heel slide gauge, after it drew the loaded targets, how many pixels stand for 10
 * degrees; the scale is logged.
 */
public final class TargetsDataListener implements HeelSlideView.ProgressListener {
    public final HeelSlideActivity activity;

    public TargetsDataListener(HeelSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float pxPerTenDegrees) {
        Logger.getInstance().debug("HeelSlideActivity", "Gauge scale: " + pxPerTenDegrees + " px per 10 degrees");
    }
}
