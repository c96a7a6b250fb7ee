package app.support

import android.content.Intent
import android.view.View
import com.lanlero.features.patient.survey.SurveyActivity

/**
 * Holds no fragment: opens SurveyActivity from the clicked view's context with the Knee Society
 * Score survey type (5), under the same key_survey name SurveyListFragment.openSurvey uses.
 */
object KssSurveyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.startActivity(Intent(v.context, SurveyActivity::class.java).putExtra("key_survey", 5))
    }
}
