/*
 * Puts one KOOS question on screen from three string arrays chosen by the question's position, and
 * reports each option the user ticks to the host activity. onCreateView reads the position from
 * the arguments. onActivityCreated then loads the arrays, fills and clears the views through
 * setupViews, and only after that attaches the fragment as the listener of all five boxes. From
 * then on every check change goes through onCheckedChanged, which clears all options, highlights
 * the chosen one and passes a value of 5 to 1 with the checked state to
 * SurveyActivity.recordKooseAnswer.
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

/**
 * Shows one question of the KOOS set (koos_questions) with five single-choice options, as the
 * Oxford fragment does. Choices go to the host SurveyActivity's recordKooseAnswer.
 */
class KooseQuestionFactory : BaseFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Question texts, indexed directly by position, so position must be below their count.
     */
    private lateinit var questions : Array<String>
    /**
     * The five option labels, one per box.
     */
    private lateinit var answers: Array<String>
    /**
     * Section headings; setupViews only reads indices 0 to 2.
     */
    private lateinit var titles: Array<String>
    /**
     * Zero-based question index; it stays 0 until onCreateView reads the arguments.
     */
    private var position = 0


    /**
     * Needs the view and all three arrays, so it may run only after onActivityCreated has loaded
     * them.
     */
    private fun setupViews() {
        // Pain (questions 1-3), physical function (4, 5 and 7) or stiffness (6).
        requireView().findViewById<ConsensusTextView>(ViewIds.reminderTitle).text =
            titles[if (position < 3) 0 else if (position == 5) 1 else 2]
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_description).visibility = View.GONE
        requireView().findViewById<ConsensusTextView>(ViewIds.reminderTitle).setTypeface(null, Typeface.BOLD)


        // The texts are bound before the options are reset to their plain look.
        bindAnswers()
        resetOptions()
    }

    private fun resetOptions(){
        // Undoes everything highlightOption sets: black text, the plain survey_border and an
        // unchecked box for all five options.
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option1).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black))
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option2).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black))
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option3).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black))
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option4).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black))
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option5).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_black))

        requireView().findViewById<RelativeLayout>(ViewIds.rel1).background =  ContextCompat.getDrawable(requireActivity(), R.drawable.survey_border)
        requireView().findViewById<RelativeLayout>(ViewIds.rel2).background =  ContextCompat.getDrawable(requireActivity(), R.drawable.survey_border)
        requireView().findViewById<RelativeLayout>(ViewIds.rel3).background =  ContextCompat.getDrawable(requireActivity(), R.drawable.survey_border)
        requireView().findViewById<RelativeLayout>(ViewIds.rel4).background =  ContextCompat.getDrawable(requireActivity(), R.drawable.survey_border)
        requireView().findViewById<RelativeLayout>(ViewIds.rel5).background =  ContextCompat.getDrawable(requireActivity(), R.drawable.survey_border)

        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx1).isChecked = false
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx2).isChecked = false
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx3).isChecked = false
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx4).isChecked = false
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx5).isChecked = false
    }

    private fun bindAnswers(){
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_questions).text = questions[position].toSpanned()
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option1).text = answers[0]
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option2).text = answers[1]
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option3).text = answers[2]
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option4).text = answers[3]
        requireView().findViewById<ConsensusTextView>(ViewIds.txt_option5).text = answers[4]
    }

    /**
     * The fragment itself listens to all five boxes and tells them apart by id in
     * onCheckedChanged.
     */
    private fun bindCheckListeners(){
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx1).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx2).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx3).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx4).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(ViewIds.ans_chkbx5).setOnCheckedChangeListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_koos_form_normal, container, false)
        // The !! throws when the fragment has no arguments; newInstance always puts the position
        // there, and a missing key yields 0.
        position = arguments?.getInt("position", 0)!!
        return  view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loaded here, after the view exists, because setupViews both reads these arrays and
        // touches the views.
        questions = resources.getStringArray(R.array.koos_questions)
        // The first question asks how often; the others how much.
        answers = if (position == 0) {
            resources.getStringArray(R.array.koos_questions_answer)
        } else {
            resources.getStringArray(R.array.koos_questions_answer_severity)
        }

        // Example: for position 5 setupViews shows titles[1]; for position 4 it shows titles[2].
        val titleArray = resources.getStringArray(R.array.koos_questions_title)
        titles = titleArray
        // setupViews unchecks every box before bindCheckListeners runs, so that first reset
        // reaches no listener and reports no answer.
        setupViews()
        bindCheckListeners()

    }

    companion object {
        /**
         * The "position" key must match the one onCreateView reads back.
         */
        fun newInstance(position:Int) : KooseQuestionFactory {
            val args = Bundle()
            args.putInt("position", position)
            val fragment = KooseQuestionFactory()
            fragment.arguments = args
            return  fragment
        }

    }

    /**
     * Renders any HTML markup in a question string; API 24 and later take FROM_HTML_MODE_LEGACY,
     * and older versions use the one-argument form.
     */
    private fun String.toSpanned(): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(this)
        }
    }

    /**
     * A null buttonView gives a null id, so no branch matches, but resetOptions still clears every
     * option.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        val id = buttonView?.id

        // Every change starts by clearing all options, so afterwards at most the option just
        // checked is highlighted.
        resetOptions()

        // Options are reported as values 5 (first option) down to 1 (last option)
        when(id){
            // The answer is reported whether the box was checked or unchecked, with isChecked
            // passed along; the highlight is only applied when it was checked.
            R.id.ans_chkbx1 -> {
                if(isChecked){
                    highlightOption("#2465B0",
                            requireView().findViewById<RelativeLayout>(ViewIds.rel1),
                            requireView().findViewById<CheckBox>(ViewIds.ans_chkbx1),
                            requireView().findViewById<ConsensusTextView>(ViewIds.txt_option1))
                }
                (activity as SurveyActivity).recordKooseAnswer(position, 5, isChecked)

            }

            R.id.ans_chkbx2 -> {
                if(isChecked){
                    highlightOption("#2465B0",
                            requireView().findViewById<RelativeLayout>(ViewIds.rel2),
                            requireView().findViewById<CheckBox>(ViewIds.ans_chkbx2),
                            requireView().findViewById<ConsensusTextView>(ViewIds.txt_option2))
                }
                (activity as SurveyActivity).recordKooseAnswer(position, 4, isChecked)


            }

            R.id.ans_chkbx3 -> {
                if(isChecked){
                    highlightOption("#2465B0",
                            requireView().findViewById<RelativeLayout>(ViewIds.rel3),
                            requireView().findViewById<CheckBox>(ViewIds.ans_chkbx3),
                            requireView().findViewById<ConsensusTextView>(ViewIds.txt_option3))
                }
                (activity as SurveyActivity).recordKooseAnswer(position, 3, isChecked)


            }

            R.id.ans_chkbx4 -> {
                if(isChecked){
                    highlightOption("#2465B0",
                            requireView().findViewById<RelativeLayout>(ViewIds.rel4),
                            requireView().findViewById<CheckBox>(ViewIds.ans_chkbx4),
                            requireView().findViewById<ConsensusTextView>(ViewIds.txt_option4))
                }
                (activity as SurveyActivity).recordKooseAnswer(position, 2, isChecked)


            }
            R.id.ans_chkbx5 -> {
                if(isChecked){
                    highlightOption("#2465B0",
                            requireView().findViewById<RelativeLayout>(ViewIds.rel5),
                            requireView().findViewById<CheckBox>(ViewIds.ans_chkbx5),
                            requireView().findViewById<ConsensusTextView>(ViewIds.txt_option5))
                }
                (activity as SurveyActivity).recordKooseAnswer(position, 1, isChecked)

            }
        }

    }


    /**
     * Each branch passes the same "#2465B0". The border drawable is tinted with SRC_IN, so the
     * color fills its shape. The call also re-checks the box that resetOptions had just cleared
     * and turns the label white. If getDrawable returns null, the layout is left with no
     * background.
     */
    private fun highlightOption(color: String, layout: RelativeLayout, checkBox: CheckBox, textView: ConsensusTextView){
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.survey_border)
        drawable?.colorFilter = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        layout.background = drawable
        checkBox.isChecked = true
        textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
    }

    /**
     * Adds nothing to the base behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
