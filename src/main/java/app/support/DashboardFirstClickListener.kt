/*
 * Click handler that casts the host's dashboardActivity to PatientDashboardActivity and opens its
 * contact fragment.
 */
package app.support

import android.view.View
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity

class DashboardFirstClickListener(private val host: DashboardFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (host.dashboardActivity as PatientDashboardActivity).showContactFragment()
    }

}
