/*
 * Click listener that forwards every click to PatientDashboardActivity.invokeOpenProfile, passing
 * the activity it was built with.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;

public final class DashboardClickListener implements View.OnClickListener {
   public final PatientDashboardActivity activity;

   @Override
   public final void onClick(View it) {
      PatientDashboardActivity.invokeOpenProfile(this.activity);
   }

   public DashboardClickListener(PatientDashboardActivity activity) {
      this.activity = activity;
   }
}
