/*
 * Click handler that calls openTypedFragment(2) on the owning fragment's host, which must be a
 * PatientDashboardActivity.
 */
package app.support

import android.view.View
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity

class DashboardTabClickListener(private val owner: StatusFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        (owner.host as PatientDashboardActivity).openTypedFragment(
            2
        )
    }

}
