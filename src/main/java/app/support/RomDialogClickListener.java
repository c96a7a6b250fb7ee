/*
 * Click handler for romDialog, which is shown with a parent dialog. It closes the parent, stores a
 * calibration flag from the dialog's checkbox in secure prefs, and marks the ROM dialog as handled
 * on the goal meter activity.
 */
package app.support;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.patient.R;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RomDialogClickListener implements View.OnClickListener {

    public final MaterialDialog romDialog;

    public final GoalMeterActivity activity;

    public final MaterialDialog parentDialog;

    public RomDialogClickListener(MaterialDialog romDialog, GoalMeterActivity activity, MaterialDialog parentDialog) {
        this.romDialog = romDialog;
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void onClick(View it) {
        parentDialog.dismiss();
        SecurePrefs securePrefs = GoalMeterActivity.getSecurePrefs(activity);
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) romDialog.findViewById(R.id.romDialogCheckBox);
        Intrinsics.checkNotNullExpressionValue(appCompatCheckBox, "romDialogCheckBox");
        // The stored flag is the inverse of the checkbox: checked stores false, unchecked stores
        // true.
        boolean isCalibrated = !appCompatCheckBox.isChecked();
        securePrefs.setCalibrationFlag(isCalibrated);
        // The handled mark is set only after the flag has been saved.
        GoalMeterActivity.setRomDialogHandled(activity, true);
    }
}
