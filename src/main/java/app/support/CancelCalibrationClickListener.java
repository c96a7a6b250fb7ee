package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.dynamiccalibration.DynamicCalibrationActivity;

/**
 * Cancel in the calibration dialog: the patch is told to stop (0E) and the screen rolls back to
 * step 1 (the patch sends no answer to the stop command that the app reads).
 */
public final class CancelCalibrationClickListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final DynamicCalibrationActivity activity;

    public CancelCalibrationClickListener(MaterialDialog dialog, DynamicCalibrationActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DynamicCalibrationActivity.getPresenter(this.activity).onStopDynamicCalibration(this.activity);
        this.dialog.dismiss();
        this.activity.showError(true);
    }
}
