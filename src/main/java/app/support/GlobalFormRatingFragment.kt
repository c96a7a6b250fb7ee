/*
 * Shows one global health question, picked by the position argument from the
 * global_health_questions string array, above eleven answer check boxes grouped into five option
 * rows. newInstance stores the position in the arguments, onCreateView reads it back, and
 * onActivityCreated fills in the question text, clears every box and only then attaches the
 * listeners. Each check change clears all rows and boxes, highlights the row of the box that was
 * checked, and reports that box's score to the hosting SurveyActivity; the host must be that
 * activity or the cast fails.
 */
package app.support

import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import com.lanlero.features.patient.survey.SurveyActivity
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import kotlinx.android.synthetic.main.fragment_global_form_rating.*

class GlobalFormRatingFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    // Index of the question in global_health_questions, also passed as the first argument of every
    // recordGlobalAnswer call.
    private var position: Int = 0

    private fun initViews() {
        resetAnswers()
    }

    // Returns all five rows to the plain survey_border background with black text and unchecks all
    // eleven boxes; it runs before the listeners are attached and at the start of every check
    // change, so each change starts from a blank form.
    private fun resetAnswers() {

        txt_option1.setTextColor(ResourceHelper.getColor(activity, R.color.color_black))
        txt_option2.setTextColor(ResourceHelper.getColor(activity, R.color.color_black))
        txt_option3.setTextColor(ResourceHelper.getColor(activity, R.color.color_black))
        txt_option4.setTextColor(ResourceHelper.getColor(activity, R.color.color_black))
        txt_option5.setTextColor(ResourceHelper.getColor(activity, R.color.color_black))

        rel1.background = ResourceHelper.getDrawable(activity, R.drawable.survey_border)
        rel2.background = ResourceHelper.getDrawable(activity, R.drawable.survey_border)
        rel3.background = ResourceHelper.getDrawable(activity, R.drawable.survey_border)
        rel4.background = ResourceHelper.getDrawable(activity, R.drawable.survey_border)
        rel5.background = ResourceHelper.getDrawable(activity, R.drawable.survey_border)

        ans_chkbx1.isChecked = false
        ans_chkbx2.isChecked = false
        ans_chkbx3.isChecked = false
        ans_chkbx4.isChecked = false
        ans_chkbx5.isChecked = false
        ans_chkbx6.isChecked = false
        ans_chkbx7.isChecked = false
        ans_chkbx8.isChecked = false
        ans_chkbx9.isChecked = false
        ans_chkbx10.isChecked = false
        ans_chkbx11.isChecked = false
    }

    // A single listener, this fragment, serves all eleven boxes, and onCheckedChanged tells them
    // apart by view id.
    private fun registerListeners() {
        ans_chkbx1.setOnCheckedChangeListener(this)
        ans_chkbx2.setOnCheckedChangeListener(this)
        ans_chkbx3.setOnCheckedChangeListener(this)
        ans_chkbx4.setOnCheckedChangeListener(this)
        ans_chkbx5.setOnCheckedChangeListener(this)
        ans_chkbx6.setOnCheckedChangeListener(this)
        ans_chkbx7.setOnCheckedChangeListener(this)
        ans_chkbx8.setOnCheckedChangeListener(this)
        ans_chkbx9.setOnCheckedChangeListener(this)
        ans_chkbx10.setOnCheckedChangeListener(this)
        ans_chkbx11.setOnCheckedChangeListener(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_global_form_rating, container, false)

        // The !! throws if the fragment was created without arguments; newInstance always sets
        // them, and a missing key falls back to question 0.
        position = arguments?.getInt("position", 0)!!

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val questions = requireActivity().resources.getStringArray(R.array.global_health_questions)

        // position must be a valid index into this array, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        txt_questions.text = questions[position]

        // Clearing happens before registerListeners, so unchecking the boxes here records no
        // answers with the activity.
        initViews()
        registerListeners()
    }

    // The score sent is 10 for ans_chkbx1 and drops by one per box to 0 for ans_chkbx11, while the
    // rows group the boxes as 1, 2 to 4, 5 to 7, 8 to 10 and 11; for example, checking ans_chkbx6
    // highlights rel3 and txt_option3 and records score 5. Unchecks are recorded too, with
    // isChecked false, and highlight nothing.
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {

        resetAnswers()

        when (compoundButton?.id) {

            R.id.ans_chkbx1 -> {
                if (isChecked) highlightOption("#2465B0", rel1, ans_chkbx1, txt_option1)
                (activity as SurveyActivity).recordGlobalAnswer(position, 10, isChecked)
            }
            R.id.ans_chkbx2 -> {
                if (isChecked) highlightOption("#2465B0", rel2, ans_chkbx2, txt_option2)
                (activity as SurveyActivity).recordGlobalAnswer(position, 9, isChecked)
            }
            R.id.ans_chkbx3 -> {
                if (isChecked) highlightOption("#2465B0", rel2, ans_chkbx3, txt_option2)
                (activity as SurveyActivity).recordGlobalAnswer(position, 8, isChecked)
            }
            R.id.ans_chkbx4 -> {
                if (isChecked) highlightOption("#2465B0", rel2, ans_chkbx4, txt_option2)
                (activity as SurveyActivity).recordGlobalAnswer(position, 7, isChecked)
            }
            R.id.ans_chkbx5 -> {
                if (isChecked) highlightOption("#2465B0", rel3, ans_chkbx5, txt_option3)
                (activity as SurveyActivity).recordGlobalAnswer(position, 6, isChecked)
            }
            R.id.ans_chkbx6 -> {
                if (isChecked) highlightOption("#2465B0", rel3, ans_chkbx6, txt_option3)
                (activity as SurveyActivity).recordGlobalAnswer(position, 5, isChecked)
            }
            R.id.ans_chkbx7 -> {
                if (isChecked) highlightOption("#2465B0", rel3, ans_chkbx7, txt_option3)
                (activity as SurveyActivity).recordGlobalAnswer(position, 4, isChecked)
            }
            R.id.ans_chkbx8 -> {
                if (isChecked) highlightOption("#2465B0", rel4, ans_chkbx8, txt_option4)
                (activity as SurveyActivity).recordGlobalAnswer(position, 3, isChecked)
            }
            R.id.ans_chkbx9 -> {
                if (isChecked) highlightOption("#2465B0", rel4, ans_chkbx9, txt_option4)
                (activity as SurveyActivity).recordGlobalAnswer(position, 2, isChecked)
            }
            R.id.ans_chkbx10 -> {
                if (isChecked) highlightOption("#2465B0", rel4, ans_chkbx10, txt_option4)
                (activity as SurveyActivity).recordGlobalAnswer(position, 1, isChecked)
            }
            R.id.ans_chkbx11 -> {
                if (isChecked) highlightOption("#2465B0", rel5, ans_chkbx11, txt_option5)
                (activity as SurveyActivity).recordGlobalAnswer(position, 0, isChecked)
            }

        }

    }

    // Builds a new survey_border drawable and tints it with colorCode using SRC_IN, so every
    // opaque pixel of the border takes that colour. It then sets the drawable on the row,
    // re-checks the box that resetAnswers cleared and turns the option text white.
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
    private fun highlightOption(colorCode: String, layout: RelativeLayout, box: CheckBox, view: ConsensusTextView) {

        val background = ResourceHelper.getDrawable(activity, R.drawable.survey_border)
        background?.colorFilter = PorterDuffColorFilter(Color.parseColor(colorCode),
                android.graphics.PorterDuff.Mode.SRC_IN)

        layout.background = background
        box.isChecked = true
        view.setTextColor(ResourceHelper.getColor(activity, R.color.colorWhite))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        /**
         * Stores position under the same "position" key that onCreateView reads.
         */
        fun newInstance(position: Int): GlobalFormRatingFragment {

            val bundle = Bundle()
            bundle.putInt("position", position)

            val fragment = GlobalFormRatingFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
