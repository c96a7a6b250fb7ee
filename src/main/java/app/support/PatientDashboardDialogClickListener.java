/*
 * Click handler for a dialog on the patient dashboard. It switches the activity to its exercise
 * tab and then dismisses the dialog, in that order, whichever view was clicked.
 */
package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;

/**
 * Click listener for {@link PatientDashboardActivity} class.
 */
public final class PatientDashboardDialogClickListener implements View.OnClickListener {

    /**
     * Both references are held until the listener is released.
     */
    public PatientDashboardDialogClickListener(PatientDashboardActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.activity.selectExerciseTab();
        this.dialog.dismiss();
    }

    public final PatientDashboardActivity activity;
    public final MaterialDialog dialog;
}
