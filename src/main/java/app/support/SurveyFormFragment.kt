/*
 * Shows one survey question, chosen by its position, with five checkbox options, and reports the
 * chosen option's score to the hosting SurveyActivity. newInstance stores the position in the
 * fragment arguments, and onCreateView inflates the layout and reads the position back.
 * onActivityCreated then loads the string arrays, fills in the header, question and options, and
 * only after that attaches the checkbox listener. Every check change goes through
 * onCheckedChanged, which resets all five options to plain and unchecked, highlights the ticked
 * one again, and records its score together with the checked state, so at most one option stays
 * selected.
 */
package app.support

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat

import com.lanlero.features.patient.survey.SurveyActivity
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView

class SurveyFormFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Zero-based index into the questions array; it also selects the answer set, the header title
     * and the description text.
     */
    var position = 0
    /**
     * The three lateinit arrays are filled in onActivityCreated; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var questions: Array<String>
    lateinit var answers: Array<String>
    lateinit var titles: Array<String>

    companion object {
        // Creates the fragment for one question, passing the index through arguments so
        // onCreateView can read it back under the "position" key.
        fun newInstance(position: Int): SurveyFormFragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            val fragment = SurveyFormFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout: Int = R.layout.fragment_koos_form_normal
        val view = inflater.inflate(layout, container, false)
        // A missing key yields 0, but the arguments bundle itself must exist, so instances are
        // expected to come from newInstance.
        position = arguments?.getInt("position", 0)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        questions = activity!!.resources.getStringArray(R.array.womac_questions)
        // Each question index maps to one of three answer arrays; for example, position 7 is not
        // in the second list and falls to the else branch, as does any position above 32.
        answers =  when (position) {
            0, 1, 2, 3, 4, 31, 32 -> activity!!.resources.getStringArray(R.array.womac_questions_answer_one)
            5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 -> activity!!.resources.getStringArray(R.array.womac_questions_answer_two)
            else -> activity!!.resources.getStringArray(R.array.womac_questions_answer_three)
        }
        titles = activity!!.resources.getStringArray(R.array.koos_questions_title)

        // The arrays must already be loaded here because the binding step indexes questions and
        // answers.
        updateTitleAndDescription()
        // Listeners are attached last, so the unchecking done during setup does not reach
        // onCheckedChanged or record any answers.
        attachCheckListeners()
    }

    private fun updateTitleAndDescription() {
        // Indices map to title slots 0 to 3 and five description strings; position 7 shares title
        // 2 with 8..15 but hides the description, and positions above 32 match no branch, so the
        // layout's own text stays.
        when (position) {
            in 0..4 -> {
                requireView().findViewById<ConsensusTextView>(R.id.reminderTitle).text = titles[0]
                requireView().findViewById<ConsensusTextView>(R.id.txt_description).text = toSpanned(getString(R.string.womac_description_one))
            }
            in 5..6 -> {
                requireView().findViewById<ConsensusTextView>(R.id.reminderTitle).text = titles[1]
                requireView().findViewById<ConsensusTextView>(R.id.txt_description).text = toSpanned(getString(R.string.womac_description_two))
            }
            7 -> {
                requireView().findViewById<ConsensusTextView>(R.id.reminderTitle).text = titles[2]
                requireView().findViewById<ConsensusTextView>(R.id.txt_description).visibility = View.GONE
            }
            in 8..15 -> {
                requireView().findViewById<ConsensusTextView>(R.id.reminderTitle).text = titles[2]
                requireView().findViewById<ConsensusTextView>(R.id.txt_description).text = toSpanned(getString(R.string.womac_description_three))
            }
            in 16..17 -> {
                requireView().findViewById<ConsensusTextView>(R.id.reminderTitle).text = titles[3]
                requireView().findViewById<ConsensusTextView>(R.id.txt_description).text = toSpanned(getString(R.string.womac_description_four))
            }
            in 18..32 -> {
                requireView().findViewById<ConsensusTextView>(R.id.reminderTitle).text = titles[3]
                requireView().findViewById<ConsensusTextView>(R.id.txt_description).text = toSpanned(getString(R.string.womac_description_five))
            }
        }
        // Bold is applied after the branch, so every position gets it, including those that match
        // no branch.
        requireView().findViewById<ConsensusTextView>(R.id.reminderTitle).setTypeface(null, Typeface.BOLD)

        bindQuestionAndAnswers()
        // Also unchecks all five boxes; on the first call no listener is attached yet, so nothing
        // is recorded.
        resetOptionStyles()
    }

    /**
     * Returns all five options to black text on the plain border and unchecks them, which leaves
     * the view with no selected answer.
     */
    private fun resetOptionStyles() {
        requireView().findViewById<ConsensusTextView>(R.id.txt_option1).setTextColor(ContextCompat.getColor(activity!!, R.color.color_black))
        requireView().findViewById<ConsensusTextView>(R.id.txt_option2).setTextColor(ContextCompat.getColor(activity!!, R.color.color_black))
        requireView().findViewById<ConsensusTextView>(R.id.txt_option3).setTextColor(ContextCompat.getColor(activity!!, R.color.color_black))
        requireView().findViewById<ConsensusTextView>(R.id.txt_option4).setTextColor(ContextCompat.getColor(activity!!, R.color.color_black))
        requireView().findViewById<ConsensusTextView>(R.id.txt_option5).setTextColor(ContextCompat.getColor(activity!!, R.color.color_black))
        requireView().findViewById<RelativeLayout>(R.id.rel1).background = ContextCompat.getDrawable(activity!!,
                R.drawable.survey_border)
        requireView().findViewById<RelativeLayout>(R.id.rel2).background = ContextCompat.getDrawable(activity!!,
                R.drawable.survey_border)
        requireView().findViewById<RelativeLayout>(R.id.rel3).background = ContextCompat.getDrawable(activity!!,
                R.drawable.survey_border)
        requireView().findViewById<RelativeLayout>(R.id.rel4).background = ContextCompat.getDrawable(activity!!,
                R.drawable.survey_border)
        requireView().findViewById<RelativeLayout>(R.id.rel5).background = ContextCompat.getDrawable(activity!!,
                R.drawable.survey_border)
        // Once listeners are attached, unchecking a box that was checked can fire onCheckedChanged
        // for that box with isChecked false.
        requireView().findViewById<CheckBox>(R.id.ans_chkbx1).isChecked = false
        requireView().findViewById<CheckBox>(R.id.ans_chkbx2).isChecked = false
        requireView().findViewById<CheckBox>(R.id.ans_chkbx3).isChecked = false
        requireView().findViewById<CheckBox>(R.id.ans_chkbx4).isChecked = false
        requireView().findViewById<CheckBox>(R.id.ans_chkbx5).isChecked = false
    }

    /**
     * The answer array must hold at least five entries, one per option row; the question text is
     * parsed as HTML, while the options are set as plain strings.
     */
    private fun bindQuestionAndAnswers() {
        requireView().findViewById<ConsensusTextView>(R.id.txt_questions).text = toSpanned(questions[position])
        requireView().findViewById<ConsensusTextView>(R.id.txt_option1).text = answers[0]
        requireView().findViewById<ConsensusTextView>(R.id.txt_option2).text = answers[1]
        requireView().findViewById<ConsensusTextView>(R.id.txt_option3).text = answers[2]
        requireView().findViewById<ConsensusTextView>(R.id.txt_option4).text = answers[3]
        requireView().findViewById<ConsensusTextView>(R.id.txt_option5).text = answers[4]
    }

    /**
     * The fragment itself is the shared listener, and onCheckedChanged tells the boxes apart by
     * view id.
     */
    private fun attachCheckListeners() {
        requireView().findViewById<CheckBox>(R.id.ans_chkbx1).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.ans_chkbx2).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.ans_chkbx3).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.ans_chkbx4).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.ans_chkbx5).setOnCheckedChangeListener(this)
    }

    // Parses HTML text, using the legacy mode on API 24 and above.
    private fun toSpanned(content: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(content)
        }

    // The first option scores 5, the last one 1.
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // A null button gives a null id, which matches no branch, so only the reset below takes
        // effect.
        val id = compoundButton?.id
        // Resetting first clears every other option's highlight and check, so a new choice
        // replaces the old one instead of adding to it.
        resetOptionStyles()
        when (id) {
            // The score is recorded whether the box was checked or unchecked; for example,
            // unchecking the first box reports position, 5 and false, and leaves no option
            // highlighted.
            R.id.ans_chkbx1 -> {
                if (isChecked) {
                    highlightOption(
                            "#2465B0",
                            requireView().findViewById(R.id.rel1),
                            requireView().findViewById(R.id.ans_chkbx1),
                            requireView().findViewById(R.id.txt_option1)
                    )
                }
                (activity as SurveyActivity).recordWomacAnswer(position, 5, isChecked)
            }
            R.id.ans_chkbx2 -> {
                if (isChecked) {
                    highlightOption(
                            "#2465B0",
                            requireView().findViewById(R.id.rel2),
                            requireView().findViewById(R.id.ans_chkbx2),
                            requireView().findViewById(R.id.txt_option2)
                    )
                }
                (activity as SurveyActivity).recordWomacAnswer(position, 4, isChecked)
            }
            R.id.ans_chkbx3 -> {
                if (isChecked) {
                    highlightOption(
                            "#2465B0",
                            requireView().findViewById(R.id.rel3),
                            requireView().findViewById(R.id.ans_chkbx3),
                            requireView().findViewById(R.id.txt_option3)
                    )
                }
                (activity as SurveyActivity).recordWomacAnswer(position, 3, isChecked)
            }
            R.id.ans_chkbx4 -> {
                if (isChecked) {
                    highlightOption(
                            "#2465B0",
                            requireView().findViewById(R.id.rel4),
                            requireView().findViewById(R.id.ans_chkbx4),
                            requireView().findViewById(R.id.txt_option4)
                    )
                }
                (activity as SurveyActivity).recordWomacAnswer(position, 2, isChecked)
            }
            R.id.ans_chkbx5 -> {
                if (isChecked) {
                    highlightOption(
                            "#2465B0",
                            requireView().findViewById(R.id.rel5),
                            requireView().findViewById(R.id.ans_chkbx5),
                            requireView().findViewById(R.id.txt_option5)
                    )
                }
                (activity as SurveyActivity).recordWomacAnswer(position, 1, isChecked)
            }
        }
    }

    /**
     * Styles one option row as selected: a tinted border, a checked box and white text.
     */
    private fun highlightOption(color: String, option: RelativeLayout, checkBox: CheckBox, textView: ConsensusTextView) {
        // SRC_IN replaces the border drawable's colour with the parsed colour while keeping its
        // shape; parseColor accepts strings such as "#2465B0".
        option.background = ContextCompat.getDrawable(activity!!, R.drawable.survey_border)?.apply {
            colorFilter = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        }
        // The box must be ticked again because resetOptionStyles has just cleared it in the
        // calling listener.
        checkBox.isChecked = true
        // White text is chosen to stand out against the tinted border, in contrast to the black
        // text that resetOptionStyles sets for unselected rows.
        textView.setTextColor(ContextCompat.getColor(activity!!, R.color.colorWhite))
    }
}
