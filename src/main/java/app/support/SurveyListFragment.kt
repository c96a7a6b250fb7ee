/*
 * Shows a list of survey rows inside PatientDashboardActivity. Once the activity is created, it
 * sets up the host's toolbar and attaches a click listener to each row. Every listener except the
 * KSS one is built with this fragment, so it can call back into openSurvey. openSurvey launches
 * SurveyActivity with the chosen survey id.
 */
package app.support

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lanlero.core.ConsensusApplication
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.features.patient.survey.SurveyActivity
import com.lanlero.shared.customviews.textview.ConsensusTextView
import com.lanlero.patient.R

class SurveyListFragment : BaseFragment() {

    /**
     * requireView throws until onCreateView has returned a view, so this is only called from
     * onActivityCreated.
     */
    private fun setItemClickListeners() {
        requireView().findViewById<LinearLayout>(R.id.itemKooseSurvey).setOnClickListener(
            ActionClickListener(
                this
            )
        )
        requireView().findViewById<LinearLayout>(R.id.itemGlobalSurvey).setOnClickListener(
            GlobalSurveyClickListener(
                this
            )
        )
        requireView().findViewById<LinearLayout>(R.id.itemWomacSurvey).setOnClickListener(
            WomacSurveyClickListener(
                this
            )
        )
        requireView().findViewById<LinearLayout>(R.id.itemOKSS).setOnClickListener(
            OksSurveyClickListener(
                this
            )
        )
        // The KSS row gets a shared listener object instead of one built with this fragment.
        requireView().findViewById<LinearLayout>(R.id.itemKSS).setOnClickListener(KssSurveyClickListener)
    }


    /**
     * Each cast throws ClassCastException if the fragment is hosted by any activity other than
     * PatientDashboardActivity.
     */
    private fun configureToolbar() {
        (activity as PatientDashboardActivity).findViewById<ConsensusTextView>(R.id.screenTitle)?.text = getString(R.string.title_activity_survey_list)
        (activity as PatientDashboardActivity).setProfileImageVisible(false)
        (activity as PatientDashboardActivity).setSyncIconVisible(false)
        (activity as PatientDashboardActivity).updateQosAlerts(false)
        (activity as PatientDashboardActivity).setBackButtonVisible(true)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureToolbar()
        setItemClickListeners()
        // The result is only logged, and it is null when no application instance is set.
        val isUploadStarted = ConsensusApplication.instance?.isInitialized()
        logger.d("MoreListFragment", "Is Data Upload Started: $isUploadStarted")
    }


    /**
     * The id is put as an Int extra under "key_survey" in the intent that starts SurveyActivity.
     */
    fun openSurvey(id: Int) {
        val intent = Intent(activity, SurveyActivity::class.java)
        intent.putExtra("key_survey", id)
        startActivity(intent)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_survey_list, container, false)
    }

    companion object {
        fun newInstance(): SurveyListFragment {
            val args = Bundle()
            val fragment = SurveyListFragment()
            // The bundle is empty, so arguments is non-null but carries no values.
            fragment.arguments = args
            return fragment
        }
    }
}
