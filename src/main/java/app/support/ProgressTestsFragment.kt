/*
 * Progress-tests screen hosted in PatientDashboardActivity. It inflates its layout, and once the
 * activity exists it sets the dashboard title and toolbar icons and attaches handlers to three
 * buttons. The ROM goal meter button opens GoalMeterActivity. A listener created with the fragment
 * is told of destruction before the fragment itself tears down.
 */
package app.support

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView

class ProgressTestsFragment :

    BaseFragment(),
    ProgressTestsView {

    companion object Factory {

        /**
         * Attaches an empty arguments Bundle before returning the fragment.
         */
        fun create(): ProgressTestsFragment {
            val args = Bundle()
            val fragment = ProgressTestsFragment()
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        fun onStairCounterClick(fragment: ProgressTestsFragment) = fragment.openStairCounter()
    }

    val TAG: String = ProgressTestsFragment::class.java.simpleName
    /**
     * Created with the fragment; onDestroy calls its onDestroy before super.onDestroy.
     */
    private val listener: ProgressTestsListener = ProgressTestsListenerImpl(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_progress_tests, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so requireView finds the inflated layout. The cast in
        // configureToolbar throws ClassCastException under any other host activity.
        configureToolbar()
        setupClickListeners()
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        listener.onDestroy()
        super.onDestroy()
    }

    private fun configureToolbar() {
        // The title view may be missing, hence let. The remaining calls show the profile image and
        // back button, hide the sync icon and turn QoS alerts off.
        val titleView = (activity as PatientDashboardActivity).findViewById<ConsensusTextView>(R.id.screenTitle)
        titleView?.let {
            it.text = getString(R.string.progress_tests)
        }
        (activity as PatientDashboardActivity).setProfileImageVisible(true)
        (activity as PatientDashboardActivity).setSyncIconVisible(false)
        (activity as PatientDashboardActivity).updateQosAlerts(false)
        (activity as PatientDashboardActivity).setBackButtonVisible(true)
    }

    private fun setupClickListeners() {
        val romGoalMeterButton = requireView().findViewById<LinearLayout>(R.id.btnRomGoalMeter)
        // Each button is a LinearLayout in fragment_progress_tests; requireView throws if the view
        // is gone.
        romGoalMeterButton.setOnClickListener { view: View? -> openGoalMeter() }

        val stairCounterButton = requireView().findViewById<LinearLayout>(R.id.btnStairCounter)
        stairCounterButton.setOnClickListener { view: View? -> openStairCounter() }

        val walkButton = requireView().findViewById<LinearLayout>(R.id.btnWalk)
        walkButton.setOnClickListener { view: View? -> openWalk() }
    }

    private fun openGoalMeter() {
        // Launched with the host activity as context.
        startActivity(Intent(activity, GoalMeterActivity::class.java))
    }

    private fun openStairCounter() {
    }

    private fun openWalk() {
    }

}
