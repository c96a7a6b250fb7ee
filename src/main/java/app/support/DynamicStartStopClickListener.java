package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.dynamiccalibration.DynamicCalibrationActivity;

/**
 * Start: asks for the tibia info, with a 30 s wait for it; the start itself follows in setActive.
 */
public final class DynamicStartStopClickListener implements View.OnClickListener {
    public final DynamicCalibrationActivity activity;

    public DynamicStartStopClickListener(DynamicCalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DynamicCalibrationActivity.startRetryTimer(this.activity);
        DynamicCalibrationActivity.getPresenter(this.activity).requestTibiaInfo(this.activity);
    }
}
