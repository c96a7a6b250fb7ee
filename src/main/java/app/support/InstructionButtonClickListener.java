package app.support;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OK on the exercise instruction dialog (BaseActivity.showExerciseInstruction): a ticked
 * "don't show again" box turns the instructions off (SecurePrefs.showExerciseDialog, which the
 * exercise screens read before starting their 10 s instruction timer); then the dialog closes.
 */
public final class InstructionButtonClickListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final BaseActivity activity;
    public final MaterialDialog instructionDialog;

    public InstructionButtonClickListener(MaterialDialog dialog, BaseActivity activity, MaterialDialog instructionDialog) {
        this.dialog = dialog;
        this.activity = activity;
        this.instructionDialog = instructionDialog;
    }

    @Override
    public final void onClick(View view) {
        AppCompatCheckBox checkBox = (AppCompatCheckBox) this.instructionDialog.findViewById(ViewIds.instructionCheckBox);
        if (checkBox != null && checkBox.isChecked()) {
            this.activity.getUserSecurePreferences().setShowExerciseDialog(false);
        }
        this.dialog.dismiss();
    }
}
