/*
 * Runnable that, when run, re-enables the navigation items of the given patient dashboard
 * activity.
 */
package app.support;

import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;

public final class ShowDashboardRunnable implements Runnable {

    public final PatientDashboardActivity activity;

    public ShowDashboardRunnable(PatientDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PatientDashboardActivity.invokeSetNavigationItemsEnabled(activity, true);
    }
}
