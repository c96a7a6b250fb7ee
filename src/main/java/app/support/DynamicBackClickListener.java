package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.dynamiccalibration.DynamicCalibrationActivity;

/**
 * Back arrow of the dynamic calibration screen: the same as the back key.
 */
public final class DynamicBackClickListener implements View.OnClickListener {
    public final DynamicCalibrationActivity activity;

    public DynamicBackClickListener(DynamicCalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
