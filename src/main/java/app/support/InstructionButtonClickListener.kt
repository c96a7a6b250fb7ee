package app.support

import android.view.View
import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The exercise instruction's button: a ticked "don't show again" box turns the instruction off
 * (isShowExerciseDialog), then the dialog closes.
 */
class InstructionButtonClickListener(
    private val dialog: MaterialDialog,
    private val activity: BaseActivity,
    private val view: MaterialDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (view.findViewById<CheckBox>(ViewIds.instructionCheckBox).isChecked) {
            activity.userSecurePreferences.setShowExerciseDialog(false)
        }
        dialog.dismiss()
    }
}
