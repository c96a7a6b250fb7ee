package app.support

import com.afollestad.materialdialogs.MaterialDialog
import com.lanlero.features.commonfeatures.staticcalibration.StaticCalibrationActivity

/** OK on the "static calibration complete" dialog: the screen closes. */
class StaticCalibrationCompleteClickListener(private val activity: StaticCalibrationActivity) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        activity.finish()
    }
}
