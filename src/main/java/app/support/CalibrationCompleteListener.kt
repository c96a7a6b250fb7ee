package app.support

import com.afollestad.materialdialogs.MaterialDialog
import com.lanlero.features.commonfeatures.dynamiccalibration.DynamicCalibrationActivity

/** OK on the "dynamic calibration complete" dialog: the screen closes. */
class CalibrationCompleteListener(private val activity: DynamicCalibrationActivity) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        activity.finish()
    }
}
