/*
 * Click listener that turns any click on its view into a back press on the patient dashboard
 * activity.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public final PatientDashboardActivity activity;

    @Override public final void onClick(View v) {
        activity.onBackPressed();
    }

    public BackPressClickListener(PatientDashboardActivity activity) {
        this.activity = activity;
    }
}
