package app.support;

import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;
import com.lanlero.shared.customviews.exerciseviews.HeelSlideView;

/**
 * Told by the heel slide gauge, after it drew a sample, how many pixels stand for 10 degrees.
 * The gauge runs from 150 degrees at its left edge to 0 at its right edge; the sample's position
 * is logged.
 */
public final class RomAngleListener implements HeelSlideView.ProgressListener {
    public final HeelSlideActivity activity;
    public final int angle;

    public RomAngleListener(HeelSlideActivity activity, int angle) {
        this.activity = activity;
        this.angle = angle;
    }

    @Override
    public void onProgress(float pxPerTenDegrees) {
        float position = (150 - this.angle) * pxPerTenDegrees / 10f;
        Logger.getInstance().debug("HeelSlideActivity", "ROM angle " + this.angle + " at " + position + " px");
    }
}
