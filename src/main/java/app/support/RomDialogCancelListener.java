/*
 * Click handler for the store-goal-meter dialog's negative button: it dismisses parentDialog and
 * sets the activity's ROM dialog flag to false, without saving anything.
 */
package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

/**
 * "No" on the store-goal-meter dialog: closes it; this session's result is not stored.
 */
public final class RomDialogCancelListener implements View.OnClickListener {
    public final MaterialDialog romDialog;
    public final GoalMeterActivity activity;
    public final MaterialDialog parentDialog;

    public RomDialogCancelListener(MaterialDialog romDialog, GoalMeterActivity activity, MaterialDialog parentDialog) {
        this.romDialog = romDialog;
        this.activity = activity;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void onClick(View it) {
        parentDialog.dismiss();
        // Clearing the flag after dismissing marks the ROM dialog as not handled for the activity;
        // the tapped view is ignored.
        GoalMeterActivity.setRomDialogHandled(activity, false);
    }
}
