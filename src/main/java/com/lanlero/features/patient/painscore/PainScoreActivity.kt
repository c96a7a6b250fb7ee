/*
 * A patient picks a pain score from 0 to 10, and the activity either returns it to the caller or
 * hands it to a presenter. onCreate inflates the layout, wires the header, the eleven score tiles
 * and the submit button, and reads the optional "painScoreFor" extra. Each tile tap stores the
 * score in selectedPainScore, returns every tile to its plain look with resetScoreViews, then
 * enlarges and recolours the chosen one with highlightSelection. The presenter reports back
 * through showMessage or showResult, and both hide the loading indicator and open a dialog.
 */
package com.lanlero.features.patient.painscore

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.support.AlertDismissListener
import app.support.BaseActivity
import app.support.FinishClickListener
import app.support.IndexedMessageCallback
import app.support.MessageView
import app.support.ResultPresenter
import com.afollestad.materialdialogs.MaterialDialog
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import com.lanlero.shared.reusable.components.GTImageView
import kotlinx.android.synthetic.main.activity_pain_score.*

class PainScoreActivity : BaseActivity(), View.OnClickListener, MessageView {

    // A value of -1 means no tile has been tapped yet, and submitPainScore treats any negative
    // value as no selection.
    var selectedPainScore: Int = -1
    // onCreate overwrites this initial value before any click can arrive, and getStringExtra
    // yields null when the caller sent no such extra.
    var painScoreFor: String? = ""


    // The presenter is built with this activity as its view, so its replies come back through
    // showMessage and showResult.
    private var presenter: IndexedMessageCallback = ResultPresenter(this)


    // Scores share band containers in pairs (0-1, 2-3, 4-5, 6-7, 8-9), with 10 alone, so the whole
    // scale is cleared first; otherwise a highlight from an earlier tap in another band would stay
    // visible.
    private fun resetScoreViews() {
        // Every number goes back to scale 1.2 and size 14, and highlightSelection raises the
        // chosen one to 1.6 and 16.
        txt_zero.scaleX = 1.2f
        txt_zero.scaleY = 1.2f
        txt_zero.textSize = 14f
        txt_one.scaleX = 1.2f
        txt_one.scaleY = 1.2f
        txt_one.textSize = 14f
        txt_two.scaleX = 1.2f
        txt_two.scaleY = 1.2f
        txt_two.textSize = 14f

        txt_three.scaleX = 1.2f
        txt_three.scaleY = 1.2f
        txt_three.textSize = 14f
        txt_four.scaleX = 1.2f
        txt_four.scaleY = 1.2f
        txt_four.textSize = 14f
        txt_five.scaleX = 1.2f
        txt_five.scaleY = 1.2f
        txt_five.textSize = 14f
        txt_six.scaleX = 1.2f
        txt_six.scaleY = 1.2f
        txt_six.textSize = 14f
        txt_seven.scaleX = 1.2f
        txt_seven.scaleY = 1.2f
        txt_seven.textSize = 14f
        txt_eight.scaleX = 1.2f
        txt_eight.scaleY = 1.2f
        txt_eight.textSize = 14f
        txt_nine.scaleX = 1.2f
        txt_nine.scaleY = 1.2f
        txt_nine.textSize = 14f
        txt_ten.scaleX = 1.2f
        txt_ten.scaleY = 1.2f
        txt_ten.textSize = 14f

        // All six band containers go back to white, because only one band is coloured at a time.
        layout_0_1.setBackgroundColor(ContextCompat.getColor(this@PainScoreActivity, R.color.colorWhite))
        layout_2_3.setBackgroundColor(ContextCompat.getColor(this@PainScoreActivity, R.color.colorWhite))
        layout_4_5.setBackgroundColor(ContextCompat.getColor(this@PainScoreActivity, R.color.colorWhite))
        layout_6_7.setBackgroundColor(ContextCompat.getColor(this@PainScoreActivity, R.color.colorWhite))
        layout_8_9.setBackgroundColor(ContextCompat.getColor(this@PainScoreActivity, R.color.colorWhite))
        layout_10_10.setBackgroundColor(ContextCompat.getColor(this@PainScoreActivity, R.color.colorWhite))
        // Each band's face goes back to its normal drawable, undoing the white variant that
        // highlightSelection puts on the selected band.
        no_painScore_smiley.setImageDrawable(ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.no_pain))
        least_painScore_smiley.setImageDrawable(ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.least_pain))
        mild_painScore_smiley.setImageDrawable(ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.mild_pain))
        moderatepainScore_smiley.setImageDrawable(ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.moderate_pain))
        severe_painScore_smiley.setImageDrawable(ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.severe_pain))
        ex_painScore_smiley.setImageDrawable(ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.excruciating_pain))
    }

    private fun setupHeader() {
        screenTitle.text = getString(R.string.title_activity_pain_score)
        // INVISIBLE hides the profile icon but keeps its space in the header layout.
        ivUserProfile.visibility = View.INVISIBLE
        ivBackButton.visibility = View.VISIBLE
        // The back button gets a FinishClickListener bound to this activity.
        ivBackButton.setOnClickListener(FinishClickListener(this))

    }

    private fun setupClickListeners() {
        // All twelve views share this activity as their listener, so onClick tells them apart by
        // view id.
        layout_0.setOnClickListener(this)
        layout_1.setOnClickListener(this)
        layout_2.setOnClickListener(this)
        layout_3.setOnClickListener(this)
        layout_4.setOnClickListener(this)
        layout_5.setOnClickListener(this)
        layout_6.setOnClickListener(this)
        layout_7.setOnClickListener(this)
        layout_8.setOnClickListener(this)
        layout_9.setOnClickListener(this)
        layout_10.setOnClickListener(this)
        buttonEnterPainScore.setOnClickListener(this)
    }

    // Two paths. With a "painScoreFor" extra, a chosen score goes back to the caller. Without one, a
    // score of at least 0 is sent to the presenter. On both paths -1 (nothing tapped) shows an error dialog.
    private fun submitPainScore() {
        // When a caller asked for a score, hand it back instead of submitting it
        if (painScoreFor != null && selectedPainScore >= 0) {
            // The caller reads the chosen score from the result under the key "PainScore".
            val intent = Intent().apply {
                putExtra("PainScore", selectedPainScore)
            }
            // On this path nothing goes to the presenter, and the activity closes at once with
            // RESULT_OK.
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // This branch runs when no "painScoreFor" extra was given, or when one was given but
            // no tile has been tapped.
            if (selectedPainScore >= 0) {
                // The loading indicator shown here is hidden again by showMessage or showResult
                // once the presenter answers.
                showLoading(false)
                val user = userSecurePreferences.getPatientId().toString()
                // For example, tapping the tile for 7 and then submitting calls onMessage(7,
                // patient id as a string).
                presenter.onMessage(selectedPainScore, user)
            } else {
                // A negative score on either path ends here with the error dialog, and no result
                // is set.
                val message = getString(R.string.pain_score_error_message)
                showMessageDialog(this, message, true)
            }
        }
    }

    // The presenter calls this to report a failure, which opens an error dialog in the activity
    // context.
    override fun showMessage(message: String) {
        hideLoading()
        showErrorDialog(activityContext, message)
    }

    // The success flag is passed on as isCloseActivity, so the OK button's dismiss listener is
    // told whether the submission succeeded.
    override fun showResult(success: Boolean, message: String) {
        hideLoading()
        showAlertDialog(message, success)
    }

    // Each tile case first sets the score, then resets, then highlights. Tapping layout_3, for
    // example, gives score 3, paints layout_2_3 with the colour three_painScore and swaps in
    // least_pain_white. Scores 0 and 1 share a container and a face and differ only in colour. Ids
    // not listed fall through the when with no effect.
    override fun onClick(v: View?) {
        when (v?.id!!) {
            R.id.layout_0 -> {
                selectedPainScore = 0
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.zero_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.no_pain_white)
                highlightSelection(txt_zero, layout_0_1, containerColor, no_painScore_smiley, face)
            }
            R.id.layout_1 -> {
                selectedPainScore = 1
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.one_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.no_pain_white)
                highlightSelection(txt_one, layout_0_1, containerColor, no_painScore_smiley, face)
            }
            R.id.layout_2 -> {
                selectedPainScore = 2
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.two_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.least_pain_white)
                highlightSelection(txt_two, layout_2_3, containerColor, least_painScore_smiley, face)
            }
            R.id.layout_3 -> {
                selectedPainScore = 3
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.three_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.least_pain_white)
                highlightSelection(txt_three, layout_2_3, containerColor, least_painScore_smiley, face)
            }
            R.id.layout_4 -> {
                selectedPainScore = 4
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.four_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.mild_pain_white)
                highlightSelection(txt_four, layout_4_5, containerColor, mild_painScore_smiley, face)
            }
            R.id.layout_5 -> {
                selectedPainScore = 5
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.five_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.mild_pain_white)
                highlightSelection(txt_five, layout_4_5, containerColor, mild_painScore_smiley, face)
            }
            R.id.layout_6 -> {
                selectedPainScore = 6
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.six_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.moderate_pain_white)
                highlightSelection(txt_six, layout_6_7, containerColor, moderatepainScore_smiley, face)
            }
            R.id.layout_7 -> {
                selectedPainScore = 7
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.seven_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.moderate_pain_white)
                highlightSelection(txt_seven, layout_6_7, containerColor, moderatepainScore_smiley, face)
            }
            R.id.layout_8 -> {
                selectedPainScore = 8
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.eight_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.severe_pain_white)
                highlightSelection(txt_eight, layout_8_9, containerColor, severe_painScore_smiley, face)
            }
            R.id.layout_9 -> {
                selectedPainScore = 9
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.nine_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.severe_pain_white)
                highlightSelection(txt_nine, layout_8_9, containerColor, severe_painScore_smiley, face)
            }
            R.id.layout_10 -> {
                selectedPainScore = 10
                resetScoreViews()
                val containerColor = ContextCompat.getColor(this@PainScoreActivity, R.color.ten_painScore)
                val face = ContextCompat.getDrawable(this@PainScoreActivity, R.drawable.excruciating_pain_white)
                highlightSelection(txt_ten, layout_10_10, containerColor, ex_painScore_smiley, face)
            }
            // Submitting uses whatever score the most recent tile tap left in selectedPainScore.
            R.id.buttonEnterPainScore -> submitPainScore()
        }
    }

    // This must run after resetScoreViews, since a reset afterwards would undo the enlarged text,
    // the band colour and the white face. The face parameter is nullable because
    // ContextCompat.getDrawable can return null.
    private fun highlightSelection(newSelectedTextView: ConsensusTextView, newSelectedLayout: LinearLayout, color: Int, newSelectedSmiley: GTImageView, face: Drawable?, ) {
        newSelectedTextView.scaleX = 1.6f
        newSelectedTextView.scaleY = 1.6f
        newSelectedTextView.textSize = 16f
        // Only the shared band container is coloured, so in the 0-1 band, for example, both
        // numbers sit on the colour of the selected score.
        newSelectedLayout.setBackgroundColor(color)
        newSelectedSmiley.setImageDrawable(face)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before setupHeader and setupClickListeners, because the
        // synthetic view properties they use look views up in it.
        setContentView(R.layout.activity_pain_score)
        setupHeader()
        setupClickListeners()
        // This is read after the listeners are wired, but still within onCreate, so no click can
        // reach submitPainScore before it is set.
        painScoreFor = intent.getStringExtra("painScoreFor")
    }


    // The dialog is cancelable and has a fixed title. Its OK button passes isCloseActivity to
    // AlertDismissListener, which is bound to this activity.
    private fun showAlertDialog(message: String?, isCloseActivity: Boolean) {
        MaterialDialog(activityContext)
            .title(text = "TracPatch")
            .message(text = message)
            .cancelable(true)
            .positiveButton(R.string.ok, click = AlertDismissListener(this, isCloseActivity))
            .show()
    }

    companion object
}
