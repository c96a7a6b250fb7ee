/*
 * Runs one of four patient questionnaires on a single screen. The survey type read from the
 * launching intent picks the title, the number of questions and which fragment builds each
 * ViewPager page. Question fragments report each selection back through recordKooseAnswer and its
 * three siblings, which store it in that survey's JSONObject and move the progress bar. The footer
 * buttons and the page-change listener keep currentIndex in step with the pager and swap the Next
 * and Finish labels. Finish on the last page checks that every question has an answer, then hands
 * the answers to the presenter, whose outcome arrives in onResult or onError.
 */
package com.lanlero.features.patient.survey

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.lanlero.patient.R
import app.support.ApiRequestPresenter
import app.support.ApiView
import app.support.BaseActivity
import app.support.FragmentListPagerAdapter
import app.support.GlobalFormRatingFragment
import app.support.KooseQuestionFactory
import app.support.SurveyQuestionFragment2 as OxfordQuestionFragment
import app.support.SurveyFormFragment
import app.support.SurveyQuestionFragment
import kotlinx.android.synthetic.main.activity_survey.*
import org.json.JSONObject

/**
 * Activity for all the Survey forms: Global Health Form, KOOS, WOMAC and Oxford Knee Score
 */
class SurveyActivity : BaseActivity(), ApiView.ErrorCallback {

    /**
     * Variables required for the Survey screen and maintaining the data of the Survey form.
     * Each survey type has its number of questions and its answers.
     */
    // 1: Global Health, 2: KOOS, 3: WOMAC, 4: Oxford Knee Score
    private var surveyType: Int = 0
    /**
     * Set to true when progress reaches the current survey's question count, and to false when a
     * release leaves it at any other value; submitSurvey does not read it and counts the stored
     * answers instead.
     */
    private var allAnswered = false
    /**
     * Zero-based position of the page on screen, written by onPageSelected and by the companion
     * setter, and read by the footer buttons to pick the next page or to submit.
     */
    private var currentIndex = 0
    /**
     * onResponse sends the survey type, the answers object and the patient id. The outcome
     * comes back through onResult or onError.
     */
    private val presenter: ApiView.ResponseCallback = ApiRequestPresenter(this)
    /**
     * Each count fixes both how many pages are built and how many answers submitSurvey requires.
     * Each answers object is keyed by the 1-based question number as a string, with the chosen
     * option id as a string value.
     */
    private val kooseQuestionCount = 7
    private val kooseAnswers = JSONObject()
    private val womacQuestionCount = 33
    private val womacAnswers = JSONObject()
    private val oxfordQuestionCount = 12
    private val oxfordAnswers = JSONObject()
    private val globalHealthQuestionCount = 10
    private val globalHealthAnswers = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey)

        // setupHeader must run first because it reads surveyType from the intent, and
        // setupViewPager builds the pages, the progress maximum and the navigation from that
        // value.
        setupHeader()
        setupViewPager()
    }

    private fun setupNavigation() {
        // Index of the last question of the current survey
        val lastIndex = when (surveyType) {
            1 -> {
                globalHealthQuestionCount - 1
            }
            2 -> {
                kooseQuestionCount - 1
            }
            3 -> {
                womacQuestionCount - 1
            }
            4 -> {
                oxfordQuestionCount - 1
            }
            else -> {
                // An unknown type gives 0, so Next on the only position submits at once, and
                // submitSurvey's else branch just dismisses the progress dialog.
                0
            }
        }

        // Reads currentIndex at click time: for WOMAC lastIndex is 32, so taps on pages 0 to 31
        // advance one page and a tap on page 32 calls submitSurvey.
        textViewNext.setOnClickListener {
            if (currentIndex < lastIndex) {
                viewPagerConsentScreens.currentItem = currentIndex + 1
            } else {
                submitSurvey()
            }
        }

        textViewPrevious.setOnClickListener {
            // On the first page the tap does nothing, so the index never goes below zero.
            if (currentIndex > 0) {
                viewPagerConsentScreens.currentItem = currentIndex - 1
            }
        }
    }

    private fun setupViewPager() {

        // The bounds of the current progress drawable are saved and put back on the replacement,
        // so the new drawable keeps the same drawing area.
        val bounds = progressBarConsent.progressDrawable.bounds
        progressBarConsent.progressDrawable = getDrawable(R.drawable.custom_progressbar)
        progressBarConsent.progressDrawable.bounds = bounds

        // Maximum progress is the number of questions of the survey
        progressBarConsent.max = when (surveyType) {
            // Each recorded press adds one to progress, so the bar is full when progress equals
            // the question count; an unknown type gives a maximum of 0.
            1 -> globalHealthQuestionCount
            2 -> kooseQuestionCount
            3 -> womacQuestionCount
            4 -> oxfordQuestionCount
            else -> 0
        }

        val viewPagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
        var pageCount = 0

        when (surveyType) {
            1 -> {
                pageCount = globalHealthQuestionCount
                for (i in 0 until globalHealthQuestionCount) {
                    // In the Global Health survey the seventh page (index 6) is a rating page, and
                    // the other nine pages use the standard question fragment.
                    if (i==6){
                        viewPagerAdapter.addFragment(GlobalFormRatingFragment.newInstance(i))
                    }else{
                        viewPagerAdapter.addFragment(SurveyQuestionFragment.newInstance(i))
                    }
                }
            }
            2 -> {
                pageCount = kooseQuestionCount
                for (i in 0 until kooseQuestionCount) {
                    viewPagerAdapter.addFragment(KooseQuestionFactory.newInstance(i))
                }
                // The KOOS and WOMAC branches both show the same instruction dialog as soon as
                // their pages are added.
                showMessageDialog(this, getString(R.string.koos_survey_instruction), false)
            }
            3 -> {
                pageCount = womacQuestionCount
                for (i in 0 until womacQuestionCount) {
                    viewPagerAdapter.addFragment(SurveyFormFragment.newInstance(i))
                }
                showMessageDialog(this, getString(R.string.koos_survey_instruction), false)
            }
            4 -> {
                pageCount = oxfordQuestionCount
                for (i in 0 until oxfordQuestionCount) {
                    viewPagerAdapter.addFragment(OxfordQuestionFragment.newInstance(i))
                }
            }
        }


        // pageCount also serves as the offscreen page limit. It stays 0 for an unknown type, which
        // leaves the adapter empty.
        setupPager(viewPagerAdapter, pageCount)
        // Sets the initial counter, e.g. "1/12" for Oxford, because the page listener only
        // rewrites it when the page changes.
        surveySlideNoTextView.text = "1/${viewPagerAdapter.count}"
        setupNavigation()
    }

    private fun setupHeader() {

        // A missing extra yields 0, which matches no branch below, so the title stays as it was
        // laid out.
        surveyType = intent.getIntExtra("key_survey", 0)

        ivUserProfile.visibility = View.INVISIBLE
        ivBackButton.visibility = View.VISIBLE
        surveySlideNoTextView.visibility = View.VISIBLE
        ivBackButton.setOnClickListener {
            onBackPressed()
        }

        when (surveyType) {
            1 -> {
                screenTitle.text = getString(R.string.item_global_health_survey)
            }
            2 -> {
                screenTitle.text = getString(R.string.item_koose_survey)
            }
            3 -> {
                screenTitle.text = getString(R.string.item_womac_score)
            }
            4 -> {
                screenTitle.text = getString(R.string.oxford_knee_score)
            }
        }
    }

    /**
     * shows the "Previous" and "Finish" buttons in the footer
     */

    private fun showFinishButton() {
        // Only relabels textViewNext, so the click listener set in setupNavigation still decides
        // between moving on and submitting.
        textViewPrevious.visibility = View.VISIBLE
        textViewPrevious.isEnabled = true
        textViewPrevious.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        textViewNext.text = getString(R.string.button_finish)
    }

    // set up the next and previous button in the survey form
    private fun showNextButton() {
        textViewNext.visibility = View.VISIBLE
        textViewNext.text = getString(R.string.button_next)
        textViewNext.isEnabled = true
        textViewNext.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        textViewPrevious.visibility = View.VISIBLE
        textViewPrevious.isEnabled = true
        textViewPrevious.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
    }

    // check the condition if questions are answered or not and submit the survey form
    private fun submitSurvey() {
        // Submission depends on the number of keys in the answers object, not on progress or
        // allAnswered. For example, KOOS with keys 1 to 7 present sends all seven with the patient
        // id from secure preferences, while six keys lead to the incomplete message.
        when (surveyType) {
            1 -> {
                if (globalHealthQuestionCount == globalHealthAnswers.length()) {
                    presenter.onResponse(
                        surveyType,
                        globalHealthAnswers,
                        userSecurePreferences.patientId
                    )
                } else {
                    showIncompleteMessage(globalHealthAnswers, globalHealthQuestionCount)
                }
            }
            2 -> {
                if (kooseQuestionCount == kooseAnswers.length()) {
                    presenter.onResponse(
                        surveyType,
                        kooseAnswers,
                        userSecurePreferences.patientId
                    )
                } else {
                    showIncompleteMessage(kooseAnswers, kooseQuestionCount)
                }
            }
            3 -> {
                if (womacQuestionCount == womacAnswers.length()) {
                    presenter.onResponse(
                        surveyType,
                        womacAnswers,
                        userSecurePreferences.patientId
                    )
                } else {

                    showIncompleteMessage(womacAnswers, womacQuestionCount)
                }
            }

            4 -> {
                if (oxfordQuestionCount == oxfordAnswers.length()) {
                    presenter.onResponse(
                        surveyType,
                        oxfordAnswers,
                        userSecurePreferences.patientId
                    )
                } else {
                    showIncompleteMessage(oxfordAnswers, oxfordQuestionCount)
                }
            }
            else -> {
                // Unknown types send nothing and only dismiss any progress dialog.
                dismissProgressDialog()
            }
        }
    }

    /**
     * Shows the result of the survey submission
     */

    override fun onResult(isSuccessful: Boolean, message: String) {

        dismissProgressDialog()

        if (isSuccessful) {
            // On success the dialog cannot be cancelled, so OK is the only way out, and it closes
            // the activity. A failure shows the message through showMessageDialog without
            // finishing.
            MaterialDialog(this).title(R.string.general_app_name)
                .message(text = message)
                .cancelable(false)
                .positiveButton(R.string.ok) {
                    finish()
                }
                .show()
        } else {
            showMessageDialog(this, message, true)
        }
    }

    fun recordKooseAnswer(
        questionIndex: Int,
        selectedOptionID: Int,
        pressed: Boolean
    ) {
        // Pages are zero-based but answer keys are 1-based: question index 0 with option 3 is
        // stored as "1" → "3".
        val questionId = (questionIndex + 1).toString()
        val optionId = selectedOptionID.toString()

        // Removing the old entry first means a key holds at most one option. When pressed is
        // false, the question is simply left without an answer.
        if (kooseAnswers.has(questionId)) {
            kooseAnswers.remove(questionId)
        }

        if (pressed) {
            kooseAnswers.put(questionId, optionId)
        }

        // Progress follows the press events alone: each press adds one and each release subtracts
        // one.
        val areAllAnswered: Boolean = pressed

        if (areAllAnswered) {
            progressBarConsent.progress += 1

            /**
             * If current index is the last question index and user has answered all questions,
             *  then update the view as required.
             */
            if (kooseQuestionCount == progressBarConsent.progress) {
                allAnswered = true
                // The Finish label is set here only while the last page is on screen; on other
                // pages the page listener sets the labels.
                if (viewPagerConsentScreens.currentItem == kooseQuestionCount - 1) {
                    showFinishButton()
                }
            }
        } else {
            progressBarConsent.progress -= 1
            // Whichever way the count lands after a release, the last page keeps the Finish label.
            // Finish there lets submitSurvey report which questions are still missing.
            if (kooseQuestionCount == progressBarConsent.progress) {
                allAnswered = true
                if (viewPagerConsentScreens.currentItem == kooseQuestionCount - 1) {
                    showFinishButton()
                }
            } else {
                allAnswered = false
                if (viewPagerConsentScreens.currentItem == kooseQuestionCount - 1) {
                    showFinishButton()
                }
            }
        }

    }

    /**
     * Same steps as recordKooseAnswer, applied to the Global Health answers and 10 questions. For
     * example, a press on index 9 stores key "10", and if progress then reaches 10 while page 9 is
     * shown, Finish appears.
     */
    fun recordGlobalAnswer(questionIndex: Int, selectedOptionID: Int, pressed: Boolean) {
        val questionId = (questionIndex + 1).toString()
        val optionId = selectedOptionID.toString()

        if (globalHealthAnswers.has(questionId)) {
            globalHealthAnswers.remove(questionId)
        }

        if (pressed) {
            globalHealthAnswers.put(questionId, optionId)
        }

        val areAllAnswered: Boolean = pressed

        if (areAllAnswered) {
            progressBarConsent.progress += 1

            if (globalHealthQuestionCount == progressBarConsent.progress) {
                allAnswered = true

                if (viewPagerConsentScreens.currentItem == globalHealthQuestionCount - 1) {
                    showFinishButton()
                }
            }
        } else {
            progressBarConsent.progress -= 1

            if (globalHealthQuestionCount == progressBarConsent.progress) {
                allAnswered = true

                if (viewPagerConsentScreens.currentItem == globalHealthQuestionCount - 1) {
                    showFinishButton()
                }
            } else {
                allAnswered = false
                if (viewPagerConsentScreens.currentItem == globalHealthQuestionCount - 1) {
                    showFinishButton()
                }
            }
        }

    }

    /**
     * Same steps for WOMAC with 33 questions: keys run from "1" to "33", and the last page is
     * index 32.
     */
    fun recordWomacAnswer(questionIndex: Int, selectedOptionID: Int, pressed: Boolean) {

        val questionId = (questionIndex + 1).toString()
        val optionId = selectedOptionID.toString()

        if (womacAnswers.has(questionId)) {
            womacAnswers.remove(questionId)
        }

        if (pressed) {
            womacAnswers.put(questionId, optionId)
        }

        val areAllAnswered: Boolean = pressed

        if (areAllAnswered) {

            progressBarConsent.progress += 1

            if (womacQuestionCount == progressBarConsent.progress) {
                allAnswered = true

                if (viewPagerConsentScreens.currentItem == womacQuestionCount - 1) {
                    showFinishButton()
                }
            }
        } else {
            progressBarConsent.progress -= 1
            if (womacQuestionCount == progressBarConsent.progress) {
                allAnswered = true

                if (viewPagerConsentScreens.currentItem == womacQuestionCount - 1) {
                    showFinishButton()
                }
            } else {
                allAnswered = false
                if (viewPagerConsentScreens.currentItem == womacQuestionCount - 1) {
                    showFinishButton()
                }
            }
        }
    }

    /**
     * Same steps for Oxford with 12 questions: keys run from "1" to "12", and the last page is
     * index 11.
     */
    fun recordOxfordAnswer(questionIndex: Int, selectedOptionID: Int, pressed: Boolean) {

        val questionId = (questionIndex + 1).toString()
        val optionId = selectedOptionID.toString()

        if (oxfordAnswers.has(questionId)) {
            oxfordAnswers.remove(questionId)
        }

        if (pressed) {
            oxfordAnswers.put(questionId, optionId)
        }

        val areAllAnswered: Boolean = pressed

        if (areAllAnswered) {

            progressBarConsent.progress += 1

            if (oxfordQuestionCount == progressBarConsent.progress) {
                allAnswered = true

                if (viewPagerConsentScreens.currentItem == oxfordQuestionCount - 1) {
                    showFinishButton()
                }
            }
        } else {
            progressBarConsent.progress -= 1
            if (oxfordQuestionCount == progressBarConsent.progress) {
                allAnswered = true

                if (viewPagerConsentScreens.currentItem == oxfordQuestionCount - 1) {
                    showFinishButton()
                }
            } else {
                allAnswered = false
                if (viewPagerConsentScreens.currentItem == oxfordQuestionCount - 1) {
                    showFinishButton()
                }
            }
        }

    }

    // check if the questions are unanswered and show a message for same
    private fun showIncompleteMessage(jsonObject: JSONObject, questionCount: Int) {
        // Walks the expected keys 1 to questionCount and lists the missing ones, separated by
        // commas. For example, count 4 with keys "1" and "3" stored gives "2, 4", which is
        // appended right after the incomplete_message text.
        val unansweredQuestions = StringBuilder()
        for (iterator in 0 until questionCount) {
            val answerId = (iterator + 1).toString()
            if (!jsonObject.has(answerId)) {
                if (unansweredQuestions.isEmpty()) {
                    unansweredQuestions.append(answerId)
                } else {
                    unansweredQuestions.append(", $answerId")
                }
            }
        }
        dismissProgressDialog()
        showMessageDialog(
            this,
            getString(R.string.incomplete_message).plus(unansweredQuestions),
            true
        )
    }

    /**
     * Presenter failures arrive here; the progress dialog is closed before the error dialog opens.
     */
    override fun onError(error: String) {
        dismissProgressDialog()
        showErrorDialog(this, error)
    }

    private fun setupPager(viewPagerAdapter: FragmentListPagerAdapter, pageLimit: Int) {

        // ViewPager keeps this many pages on each side of the current one, so with the limit equal
        // to the question count every page stays created while the survey is open.
        viewPagerConsentScreens.offscreenPageLimit = pageLimit
        viewPagerConsentScreens.adapter = viewPagerAdapter

        // Page limit per survey type
        if (surveyType != 2 && surveyType != 1 && surveyType != 3 && surveyType == oxfordQuestionCount) {
            when (surveyType) {
                1 -> {
                    viewPagerConsentScreens.offscreenPageLimit = globalHealthQuestionCount
                }
                2 -> {
                    viewPagerConsentScreens.offscreenPageLimit = kooseQuestionCount
                }
                3 -> {
                    viewPagerConsentScreens.offscreenPageLimit = womacQuestionCount
                }
                4 -> {
                    viewPagerConsentScreens.offscreenPageLimit = oxfordQuestionCount
                }
            }
        }

        // Hide the previous button on the first screen
        textViewPrevious.visibility = View.INVISIBLE

        // This listener lets currentIndex follow swipes as well as button taps; the counter text
        // it writes is 1-based.
        viewPagerConsentScreens.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                surveySlideNoTextView.text = "${position + 1}/${viewPagerAdapter.count}"
                // Position 0 only hides Previous and leaves the Next label as it was. The last
                // page relabels Next to Finish, and any middle page restores both buttons. With a
                // single page, the 0 branch matches first.
                when (position) {
                    0 -> textViewPrevious.visibility = View.INVISIBLE
                    viewPagerAdapter.count - 1 -> showFinishButton()
                    else -> showNextButton()
                }
            }
        })
    }

    // The view the Java survey listeners look up by id.
    fun getCachedView(id: Int): View? = findViewById(id)

    companion object {
        // Reached by the Java survey listeners (SurveyNext/PreviousClickListener)
        @JvmStatic fun getCurrentIndex(activity: SurveyActivity) = activity.currentIndex
        // Only the field changes; this call does not move the pager.
        @JvmStatic fun setCurrentIndex(activity: SurveyActivity, index: Int) { activity.currentIndex = index }
        // Runs the same completeness check and submission as a Finish tap.
        @JvmStatic fun submitSurveyFor(activity: SurveyActivity) = activity.submitSurvey()
    }

}
