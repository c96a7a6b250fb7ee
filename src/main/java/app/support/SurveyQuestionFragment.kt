/*
 * Shows one survey question with five tick-box answers, highlights the ticked answer and reports
 * each tick change to the hosting SurveyActivity as a score from 5 down to 1. The factory stores a
 * question index in the arguments. onCreateView reads it into position, and onActivityCreated uses
 * it to pick the question text and one of four answer arrays, then draws the screen and attaches
 * the listeners. Every tick change goes through onCheckedChanged, which first returns all five
 * rows to their plain look and then recolors the row that is ticked. Each helper finds its widgets
 * through requireView, so all of them need the inflated view to exist.
 */
package app.support

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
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
 * The fragment is itself the checked-change listener, so all five boxes share one callback and are
 * told apart by view id.
 */
class SurveyQuestionFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Index of the shown question. It picks the entry in questions and the answer set, and it is
     * passed back unchanged to recordGlobalAnswer.
     */
    private var position = 0
    /**
     * Both arrays are filled in onActivityCreated; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var questions: Array<String>
    private lateinit var answers: Array<String>

    /**
     * This method is used to refresh the questions and answers UI
     */
    private fun refreshUi() {
        // Text is bound before the reset, so the first draw shows the new strings with every row
        // plain and unticked.
        bindQuestionAndAnswers()
        resetOptionStyles()
    }

    /**
     * Puts all five rows back to black text, the plain survey_border background and an unticked
     * box. Once listeners are attached, unchecking a box that was ticked fires onCheckedChanged
     * for that box with isChecked false.
     */
    private fun resetOptionStyles() {
        this.requireView()
            .findViewById<ConsensusTextView>(ViewIds.txt_option1).setTextColor(
                ContextCompat.getColor(
                    this.requireActivity(),
                    R.color.color_black
                )
            )
        this.requireView()
            .findViewById<ConsensusTextView>(ViewIds.txt_option2).setTextColor(
                ContextCompat.getColor(
                    this.requireActivity(),
                    R.color.color_black
                )
            )
        this.requireView()
            .findViewById<ConsensusTextView>(ViewIds.txt_option3).setTextColor(
                ContextCompat.getColor(
                    this.requireActivity(),
                    R.color.color_black
                )
            )
        this.requireView()
            .findViewById<ConsensusTextView>(ViewIds.txt_option4).setTextColor(
                ContextCompat.getColor(
                    this.requireActivity(),
                    R.color.color_black
                )
            )
        this.requireView()
            .findViewById<ConsensusTextView>(ViewIds.txt_option5).setTextColor(
                ContextCompat.getColor(
                    this.requireActivity(),
                    R.color.color_black
                )
            )

        this.requireView().findViewById<RelativeLayout>(R.id.rel1)
            .setBackground(
                ContextCompat.getDrawable(
                    this.requireActivity(),
                    R.drawable.survey_border
                )
            )
        this.requireView().findViewById<RelativeLayout>(R.id.rel2)
            .setBackground(
                ContextCompat.getDrawable(
                    this.requireActivity(),
                    R.drawable.survey_border
                )
            )
        this.requireView().findViewById<RelativeLayout>(R.id.rel3)
            .setBackground(
                ContextCompat.getDrawable(
                    this.requireActivity(),
                    R.drawable.survey_border
                )
            )
        this.requireView().findViewById<RelativeLayout>(R.id.rel4)
            .setBackground(
                ContextCompat.getDrawable(
                    this.requireActivity(),
                    R.drawable.survey_border
                )
            )
        this.requireView().findViewById<RelativeLayout>(R.id.rel5)
            .setBackground(
                ContextCompat.getDrawable(
                    this.requireActivity(),
                    R.drawable.survey_border
                )
            )

        // These resets clear the tick marks as well as the colors. This includes the box the user
        // has just tapped, when this runs from onCheckedChanged.
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx1).isChecked = false
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx2).isChecked = false
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx3).isChecked = false
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx4).isChecked = false
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx5).isChecked = false

    }

    /**
     * Needs questions to have an entry at position and answers to have at least five entries; a
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    private fun bindQuestionAndAnswers() {
        this.requireView().findViewById<ConsensusTextView>(R.id.txt_questions).text =
            questions[position]
        this.requireView().findViewById<ConsensusTextView>(R.id.txt_option1).text = answers[0]
        this.requireView().findViewById<ConsensusTextView>(R.id.txt_option2).text = answers[1]
        this.requireView().findViewById<ConsensusTextView>(R.id.txt_option3).text = answers[2]
        this.requireView().findViewById<ConsensusTextView>(R.id.txt_option4).text = answers[3]
        this.requireView().findViewById<ConsensusTextView>(R.id.txt_option5).text = answers[4]
    }

    /**
     * All five boxes get this fragment as their listener, so any tick change lands in
     * onCheckedChanged.
     */
    private fun setCheckListeners() {
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx1)
            .setOnCheckedChangeListener(this)
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx2)
            .setOnCheckedChangeListener(this)
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx3)
            .setOnCheckedChangeListener(this)
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx4)
            .setOnCheckedChangeListener(this)
        this.requireView().findViewById<CheckBox>(R.id.ans_chkbx5)
            .setOnCheckedChangeListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_global_form_normal, container, false)
        // The !! throws if the fragment has no arguments at all. newInstance always sets them, and
        // a bundle without the key gives 0.
        position = arguments?.getInt("position", 0)!!

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The full question list is loaded every time; position only selects which entry is shown.
        questions = requireActivity().resources.getStringArray(R.array.global_health_questions)

        // Only positions 5, 7 and 9 get their own answer sets. For example, position 7 loads
        // global_health_questions_answer_two, while positions 6 or 0 fall through to the default
        // set.
        answers = when (position) {
            5 -> {
                requireActivity().resources.getStringArray(R.array.global_health_questions_answer_one)
            }
            7 -> {
                requireActivity().resources.getStringArray(R.array.global_health_questions_answer_two)
            }
            9 -> {
                requireActivity().resources.getStringArray(R.array.global_health_questions_answer_three)
            }
            else -> {
                requireActivity().resources.getStringArray(R.array.global_health_questions_answer)
            }
        }

        // Listeners are attached only after refreshUi, so the unchecking done by the first reset
        // does not reach onCheckedChanged or record anything.
        refreshUi()
        setCheckListeners()
    }

    /**
     * A null button matches no branch, but the reset above it still clears every row.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // reset option styles
        resetOptionStyles()

        // Boxes map to scores in reverse order: box 1 scores 5 and box 5 scores 1. Ticking the
        // third box calls recordGlobalAnswer(position, 3, true), and unticking it sends false. The
        // cast needs the host activity to be a SurveyActivity.
        when (button?.id) {
            R.id.ans_chkbx1 -> {
                // highlight the option
                if (isChecked) {
                    // Only a tick gets the highlight. An untick leaves the row as the reset left
                    // it, but it is still recorded.
                    highlightOption(
                        "#2465B0",
                        this.requireView().findViewById(R.id.rel1),
                        this.requireView().findViewById(R.id.ans_chkbx1),
                        this.requireView().findViewById(R.id.txt_option1)
                    )
                }

                (activity as SurveyActivity).recordGlobalAnswer(position, 5, isChecked)
            }

            R.id.ans_chkbx2 -> {
                // highlight the option
                if (isChecked) {
                    highlightOption(
                        "#2465B0",
                        this.requireView().findViewById(R.id.rel2),
                        this.requireView().findViewById(R.id.ans_chkbx2),
                        this.requireView().findViewById(R.id.txt_option2)
                    )
                }
                (activity as SurveyActivity).recordGlobalAnswer(position, 4, isChecked)
            }

            R.id.ans_chkbx3 -> {
                // highlight the option
                if (isChecked) {
                    highlightOption(
                        "#2465B0",
                        this.requireView().findViewById(R.id.rel3),
                        this.requireView().findViewById(R.id.ans_chkbx3),
                        this.requireView().findViewById(R.id.txt_option3)
                    )
                }
                (activity as SurveyActivity).recordGlobalAnswer(position, 3, isChecked)
            }

            R.id.ans_chkbx4 -> {
                // highlight the option
                if (isChecked) {
                    highlightOption(
                        "#2465B0",
                        this.requireView().findViewById(R.id.rel4),
                        this.requireView().findViewById(R.id.ans_chkbx4),
                        this.requireView().findViewById(R.id.txt_option4)
                    )
                }
                (activity as SurveyActivity).recordGlobalAnswer(position, 2, isChecked)
            }

            R.id.ans_chkbx5 -> {
                // highlight the option
                if (isChecked) {
                    highlightOption(
                        "#2465B0",
                        this.requireView().findViewById(R.id.rel5),
                        this.requireView().findViewById(R.id.ans_chkbx5),
                        this.requireView().findViewById(R.id.txt_option5)
                    )
                }
                (activity as SurveyActivity).recordGlobalAnswer(position, 1, isChecked)
            }
        }
    }

    /**
     * Colors one row as selected: a tinted border behind it, its box ticked, and white text.
     */
    private fun highlightOption(
        colorHex: String,
        relativeLayout: RelativeLayout,
        checkBox: CheckBox,
        consensusTextView: ConsensusTextView
    ) {
        // The drawable is fetched again here, so the tint is not applied to whatever background
        // the row already had.
        val wrappedDrawable: Drawable? = ContextCompat.getDrawable(
            this.requireActivity(),
            R.drawable.survey_border
        )
        val mutableDrawableFood: Drawable? = wrappedDrawable
        // SRC_IN paints the parsed color over the drawable's visible pixels and keeps their alpha,
        // so the border shape stays the same but takes the new color. Color.parseColor accepts
        // "#2465B0" as #RRGGBB, and an unparsable string throws IllegalArgumentException.
        mutableDrawableFood?.colorFilter =
            PorterDuffColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_IN)
        relativeLayout.background = mutableDrawableFood

        // The reset at the top of onCheckedChanged unticked every box, so the chosen one is ticked
        // again here.
        checkBox.isChecked = true
        consensusTextView.setTextColor(
            ContextCompat.getColor(
                this.requireActivity(),
                R.color.colorWhite
            )
        )
    }


    companion object Factory {
        /**
         * This is the way to create the fragment with a question index. Building it with the bare
         * constructor leaves arguments null, which makes the !! in onCreateView throw.
         */
        fun newInstance(position: Int): SurveyQuestionFragment {
            // The key "position" must match the one onCreateView reads, or the fragment falls back
            // to question 0.
            val args = Bundle().also { it.putInt("position", position) }
            val fragment =
                SurveyQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
