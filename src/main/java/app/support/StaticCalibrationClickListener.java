/*
 * Click handler for a two-step calibration screen. It needs both trackpatch values to be
 * non-empty, then needs Bluetooth to be on. Only then does it show loading and run the presenter
 * step that matches the activity's current step.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.staticcalibration.StaticCalibrationActivity;
import com.lanlero.patient.R;

public final class StaticCalibrationClickListener implements View.OnClickListener {

    public StaticCalibrationClickListener(StaticCalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (StaticCalibrationActivity.getCalibrationController(this.activity).getTrackpatchOne().length() != 0
                && StaticCalibrationActivity.getCalibrationController(this.activity).getTrackpatchTwo().length() != 0) {
            // If Bluetooth is off, the enable request is made and this click ends without loading
            // or calibrating; another click is needed to proceed.
            if (!HexCodec.isBluetoothEnabled()) {
                HexCodec.enableBluetooth(this.activity.getActivity());
                return;
            }
            this.activity.showLoading(false);
            // Steps other than 1 or 2 still show loading but start no calibration.
            if (StaticCalibrationActivity.getCurrentStep(this.activity) == 1) {
                StaticCalibrationActivity.getPresenter(this.activity).calibrateStepOne(this.activity.getActivity());
            } else if (StaticCalibrationActivity.getCurrentStep(this.activity) == 2) {
                StaticCalibrationActivity.getPresenter(this.activity).calibrateStepTwo(this.activity.getActivity());
            }
            return;
        }
        // When either trackpatch value is empty, a message dialog with the unable_to_find text is
        // shown instead.
        BaseActivity baseActivity = this.activity;
        AppContext hostActivity = baseActivity.getActivity();
        String message = this.activity.getString(R.string.unable_to_find);
        baseActivity.showMessageDialog(hostActivity, message, true);
    }

    public final StaticCalibrationActivity activity;
}
