/*
 * Runs a knee-to-chest range-of-motion session. It loads the daily angle targets, starts and stops
 * BLE measurement from one button, and turns each incoming angle sample into an avatar frame, an
 * arc position and a high- or low-quality repetition count. Control begins in onCreate, which
 * requests targets. showExerciseTargets stores them, and only then can startExercise,
 * updateInclination, updateRomView and resetScreen work, since they read those thresholds. The
 * presenter calls back through the RomView overrides: showProgress marks the session running,
 * showRomData feeds processRomData, and showStatus, showNetworkState and onBluetoothOff end it by
 * filling exerciseData from the sorted sample list. The helper classes in app.support receive the
 * activity and reach its private state through the companion accessors, so flags such as
 * stopRequested and errorDialogShown also change from outside these methods.
 */
package com.lanlero.features.commonfeatures.kneetochest

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lanlero.models.exercisedata.DailyPatientsExerciseData
import com.lanlero.models.romdata.ROMDataModel
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import app.support.BaseActivity
import app.support.BleEventSink
import app.support.ConnectivityHelper
import app.support.FallenDialogListener
import app.support.ErrorDialogListener
import app.support.ExerciseNoListener
import app.support.ExerciseYesListener
import app.support.KneeToChestBackClickListener
import app.support.KneeToChestClickListener
import app.support.KneeToChestCountdownTimer
import app.support.KneeToChestDialogHandler
import app.support.KneeToChestTimer
import app.support.KneeToChestTimer2
import app.support.MessageDialogListener
import app.support.MessageOnceListener
import app.support.PainScoreCancelListener
import app.support.PainScoreOneListener
import app.support.PainScoreSubmitListener
import app.support.PainScoreTwoListener
import app.support.ReconnectRunnable
import app.support.RomAngleComparator
import app.support.RomBlePresenter
import app.support.HexCodec
import app.support.RomView
import kotlinx.android.synthetic.main.activity_exercise_knee_to_chest.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements RomView so that RomBlePresenter can push BLE, network and measurement events back
 * into the overrides below.
 */
class KneeToChestActivity : BaseActivity(), RomView {
    /**
     * The zone flags from here to repPhase are set by updateInclination as samples arrive.
     * resetRepState clears them together after each counted repetition. The two quality counts
     * survive that reset and are cleared only by resetScreen.
     */
    private var inRange: Boolean = false
    private var lowQualityCount: Int = 0
    private var highQualityCount: Int = 0
    private var inMiddleRange: Boolean = false
    private var upperTargetReached: Boolean = false
    private var lowerTargetReached: Boolean = false
    private var highRangeReached: Boolean = false

    private var rangeStep: Int = 0

    // 0 = no flexion zone reached yet, 1 = flexion zone reached,
    // 2 = flexion zone reached again after an extension zone (a repetition is counted)
    private var repPhase: Int = 0
    /**
     * Stays null until showExerciseTargets succeeds. resetScreen, updateInclination and
     * updateRomView read the four thresholds with !!, so they need this loaded first.
     * startExercise checks for the thresholds and requests them again if any is missing.
     */
    private var targetsResponse: DailyExerciseTargetsResponse? = null

    /**
     * Repetition goal shown as the denominator of the counter label and passed to the completion,
     * pain score and session-end dialogs.
     */
    private var targetRepetitions: Int = 0
    /**
     * The most recent pain score dialog. onActivityResult and setPainScoreButton look up its
     * buttons, so they need it to exist.
     */
    private var pinsScoreDialog: MaterialDialog? = null
    /**
     * True from a successful showProgress until showStatus, showNetworkState or onBluetoothOff
     * ends the session. It decides whether back, disconnect and network events end the session or
     * only show a message.
     */
    private var isExercising = false
    /**
     * Limits showMessage to one detached or fallen dialog while idle. It is cleared only through
     * setDetachedDialogShown.
     */
    private var detachedDialogShown = false
    /**
     * Shared guard of showMessageOnce and showSessionEndMessage, cleared by clearMessageFlags.
     */
    private var errorDialogShown = false
    private var bleConnected = false
    /**
     * Set by showMessage when a device problem arrives mid-session. showStatus then shows
     * rollbackMessage instead of the completion dialog.
     */
    private var rollingBack = false
    private var rollbackMessage = ""

    /**
     * Written by onDeviceConnected and onDeviceDisconnected and read by helpers through
     * isBleReady.
     */
    private var deviceConnected = true
    private var reconnectionDialog: MaterialDialog? = null
    private var tibiaConected = true
    /**
     * One timer serves both the device and the tibia reconnection countdowns, so starting one
     * cancels the other.
     */
    private var reconnectTimer: CountDownTimer? = null
    /**
     * Handle of the optional countdown from startHoldTimer, kept so that it can be cancelled on
     * demand or in onDestroy.
     */
    private var holdstartTimer: CountDownTimer? = null
    private fun cancelHoldTimer() {
        holdstartTimer?.cancel()
        holdstartTimer = null
    }

    /**
     * Set by requestStop so that the next showStatus callback defers to ReconnectRunnable instead
     * of ending the session.
     */
    private var stopRequested = false
    private var exitRequested = false
    /**
     * Set when startExercise had to fetch targets first. showExerciseTargets clears it and retries
     * the start.
     */
    private var retryPending = false

    private var currentRangeFlag: Boolean = false


    /**
     * Built with this activity as its view, so every presenter result comes back through the
     * RomView overrides in this class.
     */
    private val presenter: BleEventSink = RomBlePresenter(this)
    /**
     * Passed with the targets request, to the arc view and into the saved record.
     */
    private val exerciseId: Int = 4
    private var exerciseData: DailyPatientsExerciseData = DailyPatientsExerciseData()
    /**
     * Raw samples of the current session, appended after each processRomData call and cleared when
     * a new session starts.
     */
    private var romDataList: ArrayList<ROMDataModel> = arrayListOf()
    /**
     * Builds the record to save from romDataList, which the callers in this class sort with
     * RomAngleComparator first. Element 0 fills extension and the extension accuracy fields. The
     * last element fills flexion, exerciseSet and the flexion accuracy fields. An empty list would
     * throw on index 0, so those callers only run this when exerciseData.repetitions is above 0.
     */
    private fun fillExerciseData() {
        val lastIndex = romDataList.size - 1
        with(exerciseData) {
            this.exerciseID = exerciseId
            this.patientID = userSecurePreferences.patientId
            this.extension = romDataList[0].romAngle
            this.flexion = romDataList[lastIndex].romAngle
            this.exerciseSet = romDataList[lastIndex].romAngle
            // Stamps the moment of filling as day, three-letter English month, year and 24-hour
            // time, fixed to English whatever the device locale is.
            strRecordedTimeStamp =
                    SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH).format(Date())
            // Both pain scores are zeroed here. onActivityResult writes them again when the
            // patient picks scores in the pain score dialog.
            this.beginningPainScore = 0
            this.finishingPainScore = 0
            this.exerciseName = "Knee to Chest"
            this.flexCombinedAccuracy = romDataList[lastIndex].compositeAccuracy
            this.flexFGyroAccuracy = romDataList[lastIndex].wGyroAccuracy
            this.flexFAccAccuracy = romDataList[lastIndex].wAccelAccuracy
            this.flexFMgmAccuracy = romDataList[lastIndex].wMagnetAccuracy
            this.flexFOriAccuracy = romDataList[lastIndex].wOrientation
            this.flexTGyroAccuracy = romDataList[lastIndex].bGyroAccuracy
            this.flexTAccAccuracy = romDataList[lastIndex].bAccelAccuracy
            this.flexTMgmAccuracy = romDataList[lastIndex].bMagnetAccuracy
            this.flexTOriAccuracy = romDataList[lastIndex].bOrientation
            this.extCombinedAccuracy = romDataList[0].compositeAccuracy
            this.extFGyroAccuracy = romDataList[0].wGyroAccuracy
            this.extFAccAccuracy = romDataList[0].wAccelAccuracy
            this.extFMgmAccuracy = romDataList[0].wMagnetAccuracy
            this.extFOriAccuracy = romDataList[0].wOrientation
            this.extTGyroAccuracy = romDataList[0].bGyroAccuracy
            this.extTAccAccuracy = romDataList[0].bAccelAccuracy
            this.extTMgmAccuracy = romDataList[0].bMagnetAccuracy
            this.extTOriAccuracy = romDataList[0].bOrientation
        }
    }

    /**
     * Marks the stop as user-requested before asking the presenter to stop. The next showStatus
     * therefore only schedules ReconnectRunnable. The flag stays set until it is cleared through
     * setStopRequested.
     */
    private fun requestStop() {
        stopRequested = true
        presenter.stopRomMeasurement(activity)
    }

    /**
     * Clears the per-repetition flags and repPhase but keeps the quality counts, which is why it
     * can run after every counted repetition.
     */
    private fun resetRepState() {
        upperTargetReached = false
        highRangeReached = false
        lowerTargetReached = false
        inMiddleRange = false
        inRange = false
        currentRangeFlag = false
        rangeStep = 0
        repPhase = 0
    }

    /**
     * Returns the screen to its pre-session look: the Start label, a blank angle, 0 of target
     * reps, the first avatar frame and the arc redrawn at angle -90 as in showExerciseTargets. It
     * also zeroes both quality counts. The !! reads mean it must not run before a targets response
     * with all four thresholds is stored.
     */
    private fun resetScreen() {
        resetRepState()
        startStopExercise.text = getString(R.string.start)
        inclinationAngle.text = getString(R.string.blank_inclination)
        textStatus.text = ""
        dialogRepetitionsCount.text =
                String.format(
                        getString(R.string.exercise_string),
                        0,
                        targetRepetitions
                )
        avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_0)
        val lowQualityExtension: Int = targetsResponse?.result?.lowQualityExtension!!
        val highQualityExtension: Int = targetsResponse?.result?.highQualityExtension!!
        val lowQualityFlexion: Int = targetsResponse?.result?.lowQualityFlexion!!
        val highQualityFlexion: Int = targetsResponse?.result?.highQualityFlexion!!
        repetitionsArcView.setData(
                lowQualityExtension,
                highQualityExtension,
                lowQualityFlexion,
                highQualityFlexion,
                -90,
                exerciseId,
                null
        )
        currentRangeFlag = false
        inRange = false
        lowQualityCount = 0
        highQualityCount = 0
        inMiddleRange = false
        upperTargetReached = false
        highRangeReached = false
        lowerTargetReached = false
        rangeStep = 0
        repPhase = 0
        // targetRepetitions is refreshed from the stored response after the counter label above
        // was already formatted with the previous value.
        targetRepetitions = targetsResponse?.result?.targetedRepetions!!
        canvasArc.setBackgroundColor(getColor(R.color.color_primary))
    }

    private fun bindStartButton() {
        // Start and Stop share this one button. startExercise tells them apart by its current
        // label.
        startStopExercise.setOnClickListener(KneeToChestClickListener(this))
    }

    private fun setupTitleBar() {
        screenTitle.text = getString(R.string.label_knee_to_chest)
        ivUserProfile.visibility = View.INVISIBLE
        ivBackButton.visibility = View.VISIBLE
        ivBackButton.setOnClickListener(KneeToChestBackClickListener(this))
    }

    /**
     * Used by onBackPressed only while a session runs. The dialog cannot be dismissed by tapping
     * outside. Only Yes has a handler; No just closes the dialog.
     */
    private fun showExitConfirmation() {
        MaterialDialog(this)
                .title(res = R.string.general_app_name)
                .message(res = R.string.exercise_exit_warning)
                .cancelable(false)
                .positiveButton(
                        R.string.logout_yes,
                        click = KneeToChestDialogHandler(this)
                )
                .negativeButton(R.string.logout_no)
                .show()
    }

    /**
     * A new non-cancelable dialog is made for each disconnect, so it stays up until code dismisses
     * it.
     */
    private fun createReconnectionDialog(): MaterialDialog {
        return MaterialDialog(this).apply {
            customView(R.layout.dialog_bluetooth_reconnection_timer)
            setCancelable(false)
        }
    }

    /**
     * Runs only when the user preference for exercise dialogs is on. The timer lasts 10 s with 100
     * ms ticks, and its handle is stored so cancelHoldTimer and onDestroy can stop it.
     */
    private fun startHoldTimer() {
        if (userSecurePreferences.isShowExerciseDialog) {
            holdstartTimer =
                    KneeToChestTimer2(this, 10000L, 100L)
                            .start()
        }
    }

    /**
     * Acts as both start and stop. Without internet it closes the loader and shows the
     * lost-connection message. When any threshold is still missing, it sets retryPending, shows
     * the loader and asks for targets again, and showExerciseTargets calls back here once they
     * arrive.
     */
    private fun startExercise() {
        if (ConnectivityHelper.isConnectedToInternet(activity)) {
            val lowQualityExtension = targetsResponse?.result?.lowQualityExtension
            val highQualityExtension = targetsResponse?.result?.highQualityExtension
            val lowQualityFlexion = targetsResponse?.result?.lowQualityFlexion
            val highQualityFlexion = targetsResponse?.result?.highQualityFlexion

            if (lowQualityExtension == null ||
                    highQualityExtension == null ||
                    lowQualityFlexion == null ||
                    highQualityFlexion == null
            ) {
                retryPending = true
                showLoading(false)
                presenter.sendRequest(exerciseId)
                return
            }

            val stopStartText = startStopExercise.text.toString()
            // The label is compared with "start" ignoring case. The start path runs only while the
            // button reads that way; any other label, such as the Stop text set by showProgress,
            // stops measurement instead.
            if (stopStartText.equals("start", true)) {
                // The rep total and stored samples are cleared before measuring, so
                // fillExerciseData sees only this session's readings.
                exerciseData.repetitions = 0
                romDataList.clear()
                presenter.startRomMeasurement(activity)
            } else {
                presenter.stopRomMeasurement(activity)
            }
        } else {
            dismissDialog2()
            showMessageDialog(
                    activity,
                    getString(R.string.lost_internet_connection),
                    true
            )
        }
    }

    /**
     * Receives pain scores from another screen. Request 2001 carries the score before exercising
     * and 2002 the score after, read from the "PainScore" extra, which defaults to 0. Both cases
     * look up their button in pinsScoreDialog with !!, so that dialog must already be open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                2001 -> {
                    val beginningPainScore =
                            data?.getIntExtra("PainScore", 0)!!
                    exerciseData.beginningPainScore = beginningPainScore
                    setPainScoreButton(
                            pinsScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreOne)!!,
                            beginningPainScore
                    )
                }
                2002 -> {
                    val painScore = data?.getIntExtra("PainScore", 0)!!
                    exerciseData.finishingPainScore = painScore
                    setPainScoreButton(
                            pinsScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreTwo)!!,
                            painScore
                    )
                }
            }
        }
    }


    override fun onBackPressed() {
        // showStatus clears isExercising before calling this on a pending exit, so that call
        // leaves the screen without asking again.
        if (!isExercising) {
            super.onBackPressed()
        } else {
            showExitConfirmation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_knee_to_chest)
        setupTitleBar()
        bindStartButton()
        // The presenter gets the activity before the targets request. The loader is shown until
        // showExerciseTargets dismisses it.
        presenter.attachActivity(activity)
        showLoading(false)
        presenter.sendRequest(exerciseId)
    }

    override fun onDestroy() {
        // Cancelling both timers first stops their pending callbacks from running after the
        // presenter is torn down.
        cancelHoldTimer()
        reconnectTimer?.cancel()
        reconnectTimer = null
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun showFallenDialog(message: String) {
        MaterialDialog(activity)
                .title(res = R.string.general_app_name)
                .message(text = message)
                .cancelable(false)
                .positiveButton(
                        R.string.ok,
                        click = FallenDialogListener(this)
                )
                .show()
        // Recorded so that showMessage shows no further detached or fallen dialog while idle until
        // the flag is cleared.
        detachedDialogShown = true
    }

    private fun showMessageOnce(message: String) {
        // Shows nothing if this dialog or a session-end dialog is already flagged. The flag is set
        // either way.
        if (!errorDialogShown) {
            MaterialDialog(activity)
                    .title(res = R.string.general_app_name)
                    .message(text = message)
                    .cancelable(false)
                    .positiveButton(
                            R.string.ok,
                            click = ErrorDialogListener(this)
                    )
                    .show()
        }
        errorDialogShown = true
    }

    /**
     * Single-argument success dialog used by showNextStep, with MessageDialogListener on OK.
     * Failures go to the base class three-argument showMessageDialog instead.
     */
    private fun showMessageDialog(message: String) {
        MaterialDialog(this)
                .title(res = R.string.general_app_name)
                .message(text = message)
                .cancelable(false)
                .positiveButton(
                        R.string.ok,
                        click = MessageDialogListener(this)
                )
                .show()
    }

    /**
     * Opens the non-cancelable pain score dialog with Submit disabled. setPainScoreButton enables
     * Submit once both score buttons show a picked score. Inside apply, this is the dialog, so
     * each listener gets the dialog, the activity and the repetition counts.
     */
    override fun showPainScoreDialog(repetitions: Int, targetReps: Int) {
        pinsScoreDialog = MaterialDialog(this)
                .customView(R.layout.dialog_pain_score)
        pinsScoreDialog?.apply {
            setCancelable(false)
            findViewById<AppCompatButton>(R.id.painScoreSubmit)?.isEnabled = false
            findViewById<AppCompatButton>(R.id.painScoreSubmit)!!.setOnClickListener(
                    PainScoreSubmitListener(
                            this,
                            this@KneeToChestActivity,
                            repetitions,
                            targetReps
                    )
            )
            findViewById<AppCompatButton>(R.id.painScoreCancel)!!.setOnClickListener(
                    PainScoreCancelListener(
                            this,
                            this@KneeToChestActivity,
                            repetitions,
                            targetReps
                    )
            )
            findViewById<AppCompatButton>(R.id.paineScoreOne)!!.setOnClickListener(
                    PainScoreOneListener(this@KneeToChestActivity, repetitions, targetReps)
            )
            findViewById<AppCompatButton>(R.id.paineScoreTwo)!!.setOnClickListener(
                    PainScoreTwoListener(
                            this,
                            this@KneeToChestActivity,
                            repetitions,
                            targetReps
                    )
            )
            show()
        }
    }

    /**
     * On success the screen's own message dialog is used; on failure the base class dialog is used
     * with the same message.
     */
    override fun showNextStep(isSuccess: Boolean, message: String) {
        dismissDialog2()
        if (isSuccess) {
            showMessageDialog(message)
        } else {
            showMessageDialog(activity, message, true)
        }
    }

    /**
     * Shows the current angle, marks which extension and flexion zones were reached
     * and counts a repetition (high or low quality) once the angle comes back to a
     * flexion zone after an extension zone.
     */
    private fun updateInclination(text: Int) {
        val lowQualityExtension: Int = targetsResponse?.result?.lowQualityExtension!!
        val highQualityExtension: Int = targetsResponse?.result?.highQualityExtension!!
        val lowQualityFlexion: Int = targetsResponse?.result?.lowQualityFlexion!!
        val highQualityFlexion: Int = targetsResponse?.result?.highQualityFlexion!!
        val angle = "${text}°"
        inclinationAngle.text = angle

        when {
            // The order of these branches matters: the neutral band is tested first, then
            // extension from the deepest threshold outward, then flexion. With example targets
            // lowQualityExtension 10, highQualityExtension 5, lowQualityFlexion 90 and
            // highQualityFlexion 110, angles 11 to 89 return early, skipping the counting block
            // and the log. Angles 0 to 5 go to high extension, 6 to 10 to low extension, 90 to 109
            // to the middle band, and 110 or more to the last branch.
            lowQualityExtension + 1 <= text && lowQualityFlexion > text -> {
                // between the extension and flexion zones: nothing is tracked or counted
                canvasArc.setBackgroundColor(getColor(R.color.color_primary))
                textStatus.text = ""
                return
            }
            // Reaching high extension also satisfies the "extension reached" test that the flexion
            // branches below use to advance repPhase.
            text <= highQualityExtension -> {
                currentRangeFlag = true
                highRangeReached = true
                canvasArc.setBackgroundColor(getColor(R.color.goallayout))
                textStatus.text = getString(R.string.greate_job)
            }
            text <= lowQualityExtension -> {
                currentRangeFlag = true
                lowerTargetReached = true
                canvasArc.setBackgroundColor(getColor(R.color.color_primary))
                textStatus.text = getString(R.string.keep_going)
            }
            text < highQualityFlexion -> {
                inRange = true
                inMiddleRange = true
                canvasArc.setBackgroundColor(getColor(R.color.color_primary))
                textStatus.text = getString(R.string.keep_going)
                // The first flexion sample of a repetition only arms repPhase. A later flexion
                // sample after either extension zone moves it to 2. With the example targets, 100
                // sets phase 1, 3 sets highRangeReached, and 100 again sets phase 2.
                if (repPhase == 0)
                    repPhase = 1
                else if (lowerTargetReached || (highRangeReached)) {
                    repPhase = 2
                }
            }
            else -> {
                // remember value if above or equal to HIGH Flexion
                inRange = true
                upperTargetReached = true
                canvasArc.setBackgroundColor(getColor(R.color.goallayout))
                textStatus.text = getString(R.string.greate_job)
                // Skipped once the middle band has been seen in this repetition, so a pass through
                // it on the way up decides repPhase there. Only samples that jump from extension
                // straight to the upper flexion zone advance the phase here.
                if (!inMiddleRange) {
                    if (repPhase == 0)
                        repPhase = 1
                    else if (lowerTargetReached || (highRangeReached))
                        repPhase = 2
                }
            }
        }
        // With the example targets, samples 100, 3, 100 reach the middle band and high extension
        // without the upper zone, so they count one low-quality rep. Samples 120, 100, 3, 100 keep
        // upperTargetReached from the first sample, so the last one counts a high-quality rep.
        // Each counted rep resets repPhase to 0, so the next rep starts from the next flexion
        // sample.
        if (repPhase == 2) {
            when {
                upperTargetReached && highRangeReached -> {
                    textStatus.text = getString(R.string.outstanding_reps)
                    highQualityCount++
                    resetRepState()
                }

                lowerTargetReached && inMiddleRange || lowerTargetReached && upperTargetReached
                        || (highRangeReached) && inMiddleRange -> {
                    textStatus.text = getString(R.string.rep_complete)
                    lowQualityCount++
                    resetRepState()
                }
            }
            // The totals are copied into exerciseData on every phase-2 sample, so a session ended
            // at any point carries the latest counts.
            val totalCount = highQualityCount + lowQualityCount
            exerciseData.repetitions = totalCount
            exerciseData.highQualityRepetitions = highQualityCount
            exerciseData.lowQualityRepetitions = lowQualityCount
            dialogRepetitionsCount.text =
                    String.format(
                            getString(R.string.exercise_string),
                            totalCount,
                            targetRepetitions
                    )
        }
        logger.d(
                "ArcView",
                "High count: $highQualityCount , low count: $lowQualityCount"
        )
    }

    override fun showProgress(success: Boolean, response: String) {
        dismissDialog2()
        if (success) {
            // Success switches the button to Stop and sets isExercising. That changes how back
            // presses, disconnects and network messages are handled from here on.
            startStopExercise.text = getString(R.string.stop)
            isExercising = true
        } else {
            showMessageDialog(activity, response, true)
        }
    }


    /**
     * Stores the targets, shows the week and 0 of target reps, and draws the arc at -90 with no
     * sample. A pending start from startExercise resumes here. The !! reads mean a successful
     * response that lacks the rep target or any threshold throws instead of being stored.
     */
    override fun showExerciseTargets(
            success: Boolean,
            data: DailyExerciseTargetsResponse?,
            message: String
    ) {
        dismissDialog2()
        if (success) {
            targetsResponse = data
            weekInformation.text = "WEEK " + data?.result?.weekName
            targetRepetitions = data?.result?.targetedRepetions!!

            dialogRepetitionsCount.text =
                    String.format(
                            getString(R.string.exercise_string),
                            0,
                            targetRepetitions
                    )

            val lowQualityExtension: Int = data.result?.lowQualityExtension!!
            val highQualityExtension: Int = data.result?.highQualityExtension!!
            val lowQualityFlexion: Int = data.result?.lowQualityFlexion!!
            val highQualityFlexion: Int = data.result?.highQualityFlexion!!
            repetitionsArcView.setData(
                    lowQualityExtension,
                    highQualityExtension,
                    lowQualityFlexion,
                    highQualityFlexion,
                    -90,
                    exerciseId,
                    null
            )
            if (retryPending) {
                retryPending = false
                startExercise()
            }
            // The hold timer starts on every successful targets response, including the one that
            // follows a retried start.
            startHoldTimer()
            logger.debug("KneeToChestActivity", "----Targets For Exercise----")
            logger.debug(
                    "KneeToChestActivity",
                    "LowQualityExtension: " + data.result?.lowQualityExtension
            )
            logger.debug("KneeToChestActivity",
                    "HighQualityExtension: " + data.result?.highQualityExtension
            )
            logger.debug("KneeToChestActivity", "LowQualityFlexion: " + data.result?.lowQualityFlexion)
            logger.debug("KneeToChestActivity", "HighQualityFlexion: " + data.result?.highQualityFlexion)
        } else {
            showMessageDialog(activity, message, true)
        }
    }

    /**
     * Shown by showStatus when a stopped session has reps. The repetition field reads as done over
     * target, for example 7/10, and the Yes and No listeners receive the same two counts.
     */
    private fun showExerciseCompleteDialog(repetitions: Int, targetReps: Int) {
        val completed = "$repetitions/$targetReps"
        MaterialDialog(this)
                .customView(R.layout.dialog_exercise_complete)
                .apply {
                    setCancelable(false)
                    findViewById<AppCompatTextView>(R.id.dialogRepetitions)!!.text =
                            completed
                    findViewById<ConsensusTextView>(R.id.exerciseMessage)!!
                            .text = String.format(
                            getString(R.string.submit_pain_score),
                            repetitions,
                            targetReps
                    )
                    findViewById<AppCompatButton>(R.id.exerciseYes)!!.setOnClickListener(
                            ExerciseYesListener(
                                    this,
                                    this@KneeToChestActivity,
                                    repetitions,
                                    targetReps
                            )
                    )
                    findViewById<AppCompatButton>(R.id.exerciseNo)!!.setOnClickListener(
                            ExerciseNoListener(
                                    this,
                                    this@KneeToChestActivity,
                                    repetitions,
                                    targetReps
                            )
                    )
                    show()
                }
    }

    override fun showConnectionDropped() {
        dismissDialog2()
        // Reported only while idle. During a session this callback only dismisses the loader.
        if (!isExercising) {
            showMessageDialog(
                    activity,
                    getString(R.string.blue_ble_connection_dropped),
                    true
            )
        }
    }

    /**
     * While exercising, a network message ends the session: the samples become the record when
     * there are reps, the message is shown with the abort text appended, and isExercising is
     * cleared. While idle it is treated as a start result and passed to showProgress.
     */
    override fun showNetworkState(isSuccess: Boolean, message: String) {
        dismissDialog2()
        if (isExercising) {
            val repetitions = exerciseData.repetitions
            if (repetitions > 0) {
                romDataList.sortWith(RomAngleComparator())
                fillExerciseData()
            }
            val alertMessage =
                    "$message" + getString(R.string.aborting_current_operation)
            showSessionEndMessage(alertMessage, repetitions, targetRepetitions)
            isExercising = false
        } else {
            showProgress(isSuccess, message)
        }
    }


    private fun processRomData(romData: ROMDataModel) {
        var angle: Int = romData.romAngle
        // Clamps the reading to the range -2 to 150 before it drives the view. Values from 151 up,
        // including those above 255, become 150, and values below -2 become -2. So 300 shows as
        // 150 and -10 as -2. The raw romData, not the clamped angle, is what gets stored.
        if (151 <= romData.romAngle && 255 >= romData.romAngle) {
            angle = 150
        } else if (romData.romAngle <= 255) {
            if (romData.romAngle < -2) {
                angle = -2
            }
        } else {
            angle = 150
        }
        updateRomView(romData, angle)
        // Picks one avatar frame per five-degree step. After clamping, -2 and -1 show the base
        // image and 0 to 5 the first bent frame.
        when (angle) {
            -5, -4, -3, -2, -1 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest)
            }
            0, 1, 2, 3, 4, 5 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_0_5)
            }
            6, 7, 8, 9, 10 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_5_10)
            }
            11, 12, 13, 14, 15 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_10_15)
            }
            16, 17, 18, 19, 20 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_15_20)
            }
            21, 22, 23, 24, 25 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_20_25)
            }
            26, 27, 28, 29, 30 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_25_30)
            }
            31, 32, 33, 34, 35 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_30_35)
            }
            36, 37, 38, 39, 40 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_35_40)
            }
            41, 42, 43, 44, 45 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_40_45)
            }
            46, 47, 48, 49, 50 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_45_50)
            }
            51, 52, 53, 54, 55 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_50_55)
            }
            56, 57, 58, 59, 60 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_55_60)
            }
            61, 62, 63, 64, 65 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_60_65)
            }
            66, 67, 68, 69, 70 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_65_70)
            }
            71, 72, 73, 74, 75 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_70_75)
            }
            76, 77, 78, 79, 80 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_75_80)
            }
            81, 82, 83, 84, 85 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_80_85)
            }
            86, 87, 88, 89, 90 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_85_90)
            }
            91, 92, 93, 94, 95 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_90_95)
            }
            96, 97, 98, 99, 100 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_95_100)
            }
            101, 102, 103, 104, 105 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_100_105)
            }
            106, 107, 108, 109, 110 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_105_110)
            }
            111, 112, 113, 114, 115 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_110_115)
            }
            116, 117, 118, 119, 120 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_115_120)
            }
            121, 122, 123, 124, 125 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_120_125)
            }
            126, 127, 128, 129, 130 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_125_130)
            }
            131, 132, 133, 134, 135 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_130_135)
            }
            136, 137, 138, 139, 140 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_135_140)
            }
            141, 142, 143, 144, 145 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_140_145)
            }
            146, 147, 148, 149, 150 -> {
                avatarProgressImage.setImageResource(R.mipmap.knee_to_chest_145_150)
            }
        }
        // Counting runs after the arc update. The sample is appended last, and this happens even
        // when updateInclination returned early for the neutral band, so romDataList holds every
        // reading.
        updateInclination(angle)
        romDataList.add(romData)
    }

    /**
     * Handles the result of stopping measurement. Unless the stop was user-requested, it ends the
     * session, fills the record from the sorted samples when there are reps, and resets the
     * screen. On success a rollback message takes priority over the completion dialog, which in
     * turn takes priority over a pending exit. With none of these, the screen is reset again.
     */
    override fun showStatus(isSuccess: Boolean, response: String) {
        if (stopRequested) {
            // A user-requested stop only posts ReconnectRunnable 500 ms later on the calling
            // thread's looper and leaves every session flag as it is.
            Handler().postDelayed(ReconnectRunnable(this), 500)
            return
        }
        isExercising = false
        // Read before resetScreen, which zeroes the quality counts but leaves
        // exerciseData.repetitions as it is.
        val repetitions = exerciseData.repetitions
        if (repetitions > 0) {
            romDataList.sortWith(RomAngleComparator())
            fillExerciseData()
        }
        resetScreen()
        dismissDialog2()
        if (isSuccess) {
            startStopExercise.text = getString(R.string.start)
            if (rollingBack)
                showMessageOnce(rollbackMessage)
            else if (repetitions > 0) {
                showExerciseCompleteDialog(repetitions, targetRepetitions)
            } else if (exitRequested) {
                onBackPressed()
            } else resetScreen()
        } else {
            showMessageDialog(activity, response, true)
        }
    }

    override fun showError(errorMessage: String) {
        dismissDialog2()
        showErrorDialog(activity, errorMessage)
    }


    override fun showRomData(romDataModel: ROMDataModel) {
        processRomData(romDataModel)
    }

    /**
     * Pushes the clamped angle and the raw sample to the arc view with the current thresholds.
     * Like updateInclination, it needs the targets loaded.
     */
    private fun updateRomView(data: ROMDataModel?, angle: Int) {
        val lowQualityExtension: Int = targetsResponse?.result?.lowQualityExtension!!
        val highQualityExtension: Int = targetsResponse?.result?.highQualityExtension!!
        val lowQualityFlexion: Int = targetsResponse?.result?.lowQualityFlexion!!
        val highQualityFlexion: Int = targetsResponse?.result?.highQualityFlexion!!
        repetitionsArcView.setData(
                lowQualityExtension,
                highQualityExtension,
                lowQualityFlexion,
                highQualityFlexion,
                angle,
                exerciseId,
                data
        )
        logger.debug(
                "KneeToChestActivity",
                "ROM Angle: $angle"
        )
    }

    override fun showToast(message: String) {
        dismissDialog2()
        showMessageDialog(activity, message, true)
    }

    // Colours and labels the chosen pain score; submit is enabled once both scores are picked
    private fun setPainScoreButton(button: AppCompatButton, painScore: Int) {
        // Labels go in pairs: 0 and 1 no pain, 2 and 3 least, 4 and 5 mild, 6 and 7 moderate, 8
        // and 9 severe, and 10 its own label, each score with its own colour. Any other value
        // leaves the button unchanged but still runs the Submit check.
        when (painScore) {
            0 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.zero_painScore))
                button.text = getString(R.string.label_nopain)
            }
            1 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.one_painScore))
                button.text = getString(R.string.label_nopain)
            }
            2 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.two_painScore))
                button.text = getString(R.string.label_leastPain)
            }
            3 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.three_painScore))
                button.text = getString(R.string.label_leastPain)
            }
            4 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.four_painScore))
                button.text = getString(R.string.label_mildPain)
            }
            5 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.five_painScore))
                button.text = getString(R.string.label_mildPain)
            }

            6 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.six_painScore))
                button.text = getString(R.string.label_moderatePain)
            }
            7 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.seven_painScore))
                button.text = getString(R.string.label_moderatePain)
            }
            8 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.eight_painScore))
                button.text = getString(R.string.label_severePain)
            }
            9 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.nine_painScore))
                button.text = getString(R.string.label_severePain)
            }
            10 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.ten_painScore))
                button.text = getString(R.string.label_excrustiatingPain)
            }
        }
        // A button counts as picked once its text is no longer the "Select Pain Score"
        // placeholder, compared ignoring case. This method only ever enables Submit.
        val painScoreOne =
                !pinsScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreOne)?.text?.toString().equals(
                        "Select Pain Score",
                        true
                )
        val painScoreTwo =
                !pinsScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreTwo)?.text?.toString().equals(
                        "Select Pain Score",
                        true
                )
        if (painScoreOne && painScoreTwo) {
            pinsScoreDialog?.findViewById<AppCompatButton>(R.id.painScoreSubmit)?.isEnabled = true
        }
    }

    /**
     * A detach or fall during a session sets rollingBack and stops measurement. The chosen text is
     * shown later by showStatus through showMessageOnce. When idle, only the first report shows a
     * dialog until detachedDialogShown is cleared. A reason containing the fallen string picks the
     * fallen variant in both cases.
     */
    override fun showMessage(deviceType: String, reason: String) {
        if (isExercising) {
            rollingBack = true
            presenter.stopRomMeasurement(activity)
            rollbackMessage =
                    if (reason.contains(getString(R.string.fallen_string)))
                        getString(R.string.fallen_rollback_warning)
                    else
                        String.format(
                                getString(R.string.rolling_back_message),
                                deviceType,
                                reason
                        )
        } else if (!detachedDialogShown)
            if (reason.contains(getString(R.string.fallen_string))) {
                showFallenDialog(String.format(
                        getString(R.string.tp_device_fallen_message),
                        deviceType
                ))
            } else {
                showFallenDialog(
                        String.format(
                                getString(R.string.tp_detached_message),
                                deviceType
                        )
                )
            }
    }

    /**
     * Shares errorDialogShown with showMessageOnce, so only one of the two dialogs appears until
     * clearMessageFlags runs. Its OK listener receives the reps and target to continue the flow.
     */
    private fun showSessionEndMessage(
            message: String,
            repetitions: Int,
            targetRepetitions: Int
    ) {
        if (!errorDialogShown) {
            MaterialDialog(activity)
                    .title(res = R.string.general_app_name)
                    .message(text = message)
                    .cancelable(false)
                    .positiveButton(
                            R.string.ok,
                            click = MessageOnceListener(
                                    this,
                                    repetitions,
                                    targetRepetitions
                            )
                    )
                    .show()
        }
        errorDialogShown = true
    }

    override fun onTpNotFound() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.tp_not_found), true)
    }

    override fun onDeviceConnected() {
        // Only records the state, which helpers read through isBleReady.
        deviceConnected = true
    }

    /**
     * When Bluetooth is on and a session runs, it starts a 20 s reconnection countdown with 1 s
     * ticks, after cancelling any running countdown and its dialog. Outside a session, or with
     * Bluetooth off, only the flag changes.
     */
    override fun onDeviceDisconnected() {
        deviceConnected = false
        if (HexCodec.isBluetoothEnabled() && isExercising) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                if (reconnectionDialog != null) {
                    if (reconnectionDialog?.isShowing == true)
                        reconnectionDialog?.dismiss()
                    reconnectionDialog = null
                }
            }
            reconnectionDialog = createReconnectionDialog()
            reconnectionDialog
                    ?.findViewById<ConsensusTextView>(R.id.connectionTimerMessage)
                    ?.text = getString(R.string.ble_reconnection_message)
            reconnectionDialog?.show()
            reconnectTimer =
                    KneeToChestTimer(
                            this,
                            20000,
                            1000
                    )
            reconnectTimer?.start()
        }
    }

    /**
     * Ends a running session at once: it cancels the countdown, fills the record when there are
     * reps, and shows the Bluetooth-off message through showSessionEndMessage. When idle, only
     * bleConnected changes.
     */
    override fun onBluetoothOff() {
        bleConnected = false
        if (isExercising) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                reconnectionDialog?.dismiss()
            }
            val repetitions = exerciseData.repetitions
            if (repetitions > 0) {
                romDataList.sortWith(
                        RomAngleComparator()
                )
                fillExerciseData()
            }
            showSessionEndMessage(
                    getString(R.string.ble_switched_off_aborting_warning),
                    repetitions,
                    targetRepetitions
            )
            isExercising = false
        }
    }

    override fun onTibiaConnected() {
        tibiaConected = true
    }

    override fun onTibiaDisconnected() {
        tibiaConected = false
        // Same replacement rule as onDeviceDisconnected, but with the tibia message and
        // KneeToChestCountdownTimer.
        if (isExercising) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                if (reconnectionDialog != null) {
                    if (reconnectionDialog?.isShowing == true)
                        reconnectionDialog?.dismiss()
                    reconnectionDialog = null
                }
            }
            reconnectionDialog = createReconnectionDialog()
            reconnectionDialog
                    ?.findViewById<ConsensusTextView>(R.id.connectionTimerMessage)
                    ?.text = getString(R.string.tibia_ble_reconnection_message)
            reconnectionDialog?.show()
            // Stored in the same reconnectTimer as the device countdown, so a disconnect of either
            // sensor replaces the other's countdown and dialog.
            reconnectTimer =
                    KneeToChestCountdownTimer(
                            this,
                            20000,
                            1000
                    )
            reconnectTimer?.start()
        }
    }

    override fun submitExercise() {
        // Sends exerciseData as it stands, with its counts, angles and pain scores, to the
        // presenter to save.
        presenter.saveExerciseData(exerciseData)
    }

    /**
     * Accessors for the helpers in app.support (timers, dialog handlers, listeners).
     */
    companion object {
        /**
         * Exposes the presenter typed as BleEventSink, so helpers can start, stop or save through
         * it.
         */
        @JvmStatic fun getController(a: KneeToChestActivity): BleEventSink = a.presenter
        @JvmStatic fun getExerciseData(a: KneeToChestActivity) = a.exerciseData
        @JvmStatic fun getRomDataList(a: KneeToChestActivity) = a.romDataList
        @JvmStatic fun getTargetRepetitions(a: KneeToChestActivity) = a.targetRepetitions
        @JvmStatic fun getReconnectTimer(a: KneeToChestActivity) = a.reconnectTimer
        @JvmStatic fun setReconnectTimer(a: KneeToChestActivity, timer: CountDownTimer?) { a.reconnectTimer = timer }
        @JvmStatic fun getReconnectionDialog(a: KneeToChestActivity) = a.reconnectionDialog
        /**
         * Reports deviceConnected, the flag set by onDeviceConnected and onDeviceDisconnected, not
         * bleConnected.
         */
        @JvmStatic fun isBleReady(a: KneeToChestActivity) = a.deviceConnected
        @JvmStatic fun isTibiaConnected(a: KneeToChestActivity) = a.tibiaConected
        @JvmStatic fun isExercising(a: KneeToChestActivity) = a.isExercising
        @JvmStatic fun setBleConnected(a: KneeToChestActivity, connected: Boolean) { a.bleConnected = connected }
        @JvmStatic fun setExitRequested(a: KneeToChestActivity, requested: Boolean) { a.exitRequested = requested }
        /**
         * The only way stopRequested is cleared, after which showStatus ends sessions normally
         * again.
         */
        @JvmStatic fun setStopRequested(a: KneeToChestActivity, requested: Boolean) { a.stopRequested = requested }
        @JvmStatic fun setDetachedDialogShown(a: KneeToChestActivity, shown: Boolean) { a.detachedDialogShown = shown }
        /**
         * Re-arms showMessageOnce and showSessionEndMessage and drops any pending rollback message
         * choice.
         */
        @JvmStatic fun clearMessageFlags(a: KneeToChestActivity) { a.rollingBack = false; a.errorDialogShown = false }
        @JvmStatic fun invokeCancelHoldTimer(a: KneeToChestActivity) = a.cancelHoldTimer()
        /**
         * Callers must ensure romDataList is non-empty and sorted, as the in-class callers do
         * before filling.
         */
        @JvmStatic fun invokeFillExerciseData(a: KneeToChestActivity) = a.fillExerciseData()
        @JvmStatic fun invokeRequestStop(a: KneeToChestActivity) = a.requestStop()
        @JvmStatic fun invokeStartExercise(a: KneeToChestActivity) = a.startExercise()
        @JvmStatic fun invokeResetScreen(a: KneeToChestActivity) = a.resetScreen()
        @JvmStatic fun invokeShowExerciseCompleteDialog(a: KneeToChestActivity, repetitions: Int, target: Int) = a.showExerciseCompleteDialog(repetitions, target)
        @JvmStatic fun invokeShowSessionEndMessage(a: KneeToChestActivity, message: String, repetitions: Int, target: Int) =
                a.showSessionEndMessage(message, repetitions, target)
    }
}
