/*
 * Click handler that casts the host's dashboardActivity to PatientDashboardActivity and selects
 * its contact tab.
 */
package app.support

import android.view.View
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity

class DashboardThirdClickListener(private val host: DashboardFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (host.dashboardActivity as PatientDashboardActivity).selectContactTab()
    }
}
