/*
 * Runs one sitting-lift exercise session on screen: it loads per-patient angle targets, starts and
 * stops a sensor-driven range-of-motion stream through the presenter, turns each incoming angle
 * sample into avatar, arc and text feedback, and counts high- and low-quality repetitions. Control
 * runs from a button press through startOrToggleExercise to presenter calls, and back through the
 * callback overrides (onTargetsResult, onStartResult, onRomDataLoaded, onStopResult, onAbortResult
 * and the BLE and device error handlers). All of these share the mutable flags, counters, timers
 * and dialogs held as fields, and helper classes reach them through the companion accessors.
 * Targets must arrive before any sample is handled, because the angle logic throws when a
 * threshold is null. A session with at least one repetition is written into exerciseData when it
 * stops, then the pain-score dialogs fill in the scores before the data is submitted.
 */
package com.lanlero.features.commonfeatures.sittingliftexercise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lanlero.models.exercisedata.DailyPatientsExerciseData
import com.lanlero.models.romdata.ROMDataModel
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse
import com.lanlero.patient.R
import com.lanlero.shared.customviews.exerciseviews.GoalMeterArcView
import com.lanlero.shared.customviews.exerciseviews.RepetitionsArcView
import com.lanlero.shared.customviews.textview.ConsensusTextView
import de.hdodenhof.circleimageview.CircleImageView
import app.support.AbortDialogAction
import app.support.BackButtonListener
import app.support.BaseActivity
import app.support.SittingLiftTimer
import app.support.BlePresenter2
import app.support.ConnectivityHelper
import app.support.ErrorDialogAction
import app.support.ExerciseNoListener
import app.support.ExerciseYesListener
import app.support.Logger
import app.support.PainScoreCancelListener
import app.support.PainScoreOneListener
import app.support.PainScoreSubmitListener
import app.support.PresenterContract
import app.support.SittingLiftTimer2
import app.support.RomAngleComparator
import app.support.HexCodec
import app.support.SittingLiftClickListener
import app.support.SittingLiftClickListener2
import app.support.SittingLiftDialogAction
import app.support.SittingLiftDialogAction2
import app.support.SittingLiftStartListener
import app.support.SittingLiftTask
import app.support.SittingLiftCountdownTimer
import app.support.WeeklyGoalsViewB
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

class SittingLiftActivity : BaseActivity(), WeeklyGoalsViewB {

    private var inRange: Boolean = false
    private var lowQualityReps: Int = 0
    private var highQualityReps: Int = 0
    /**
     * Set when a sample falls at or above lowQualityFlexion and below highQualityFlexion; while
     * set, samples at or above highQualityFlexion no longer change phase.
     */
    private var keepGoingZone = false
    /**
     * Set by samples at or above highQualityFlexion; together with lowFlexionReached it makes a
     * repetition high quality.
     */
    private var highFlexionReached = false
    /**
     * Set by samples above highQualityExtension and at or below lowQualityExtension.
     */
    private var extensionReached = false
    /**
     * Set by samples at or below highQualityExtension, despite its name; it is the flag that,
     * paired with highFlexionReached, yields a high-quality repetition.
     */
    private var lowFlexionReached = false
    private var consecutiveCount: Int = 0
    /**
     * Repetition state machine: 0 before any sample on the flexion side, 1 after the first one, 2
     * when a later flexion-side sample arrives after either extension flag was set. Reaching 2
     * counts a repetition and resets to 0 through resetState.
     */
    private var phase: Int = 0
    /**
     * Taken from targetedRepetions in the targets response, both on load and on every resetUi;
     * shown as the denominator of the repetition label.
     */
    var targetRepetitions: Int = 0
    /**
     * Holds every received model as it arrived, including angles that were clamped for display; it
     * is sorted by RomAngleComparator only just before a record is saved.
     */
    var romDataList = ArrayList<ROMDataModel>()
    /**
     * Null until the first successful targets result; updateProgress, updateRomView and resetUi
     * throw NullPointerException when any threshold in it is missing.
     */
    private var targetsResponse: DailyExerciseTargetsResponse? = null
    private var painScoreDialog: MaterialDialog? = null
    var exerciseStarted = false
    /**
     * Keeps the device-fallen dialog from being shown again while no exercise runs; helpers reset
     * it through setDeviceFallenShown.
     */
    var deviceFallenShown = false
    /**
     * Shared gate for showErrorDialogOnce and showAbortDialog: once true, neither shows anything
     * until clearMessageFlags resets it.
     */
    var errorDialogShown = false
    var bleSwitchedOff = false
    /**
     * Set when a device error stops a running exercise, so onStopResult shows rollbackMessage
     * instead of the completion dialog.
     */
    var rollbackPending = false
    private var rollbackMessage = ""
    var bleConnected: Boolean = true
    var connectionDialog: MaterialDialog? = null
    var tibiaConnected: Boolean = true
    /**
     * Set when a start was requested before the targets were available; onTargetsResult clears it
     * and retries the start.
     */
    private var restartPending = false
    /**
     * Single timer shared by the BLE and tibia disconnect paths; each path cancels the one it
     * finds before creating its own, so at most one is held here.
     */
    var reconnectTimer: CountDownTimer? = null
    /**
     * Created with this activity as its view, so its results come back through the override
     * methods below.
     */
    val presenter: PresenterContract = BlePresenter2(this)
    private val exerciseId: Int = 1
    var exerciseData = DailyPatientsExerciseData()
    private var extensionHit = false
    /**
     * Held apart from reconnectTimer; it is started from startReconnectTimer and cleared only by
     * cancelCountdownTimer, including on destroy.
     */
    private var countdownTimer: CountDownTimer? = null
    fun cancelCountdownTimer() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * Relies on romDataList being sorted first so that index 0 holds the extension sample and the
     * last index holds the flexion sample; every caller sorts with RomAngleComparator. An empty
     * list would throw. Callers only save when repetitions > 0, and a rep takes at least three
     * appended samples. The list is cleared when a run starts, so it covers the samples of the
     * current run.
     */
    fun saveExerciseRecord() {
        val romSize = romDataList.size - 1
        exerciseData.exerciseID = exerciseId
        exerciseData.patientID = userSecurePreferences.patientId
        // Index 0 supplies every extension field and the last index every flexion field; the
        // w-prefixed accuracies go to the F fields and the b-prefixed ones to the T fields.
        exerciseData.extension = romDataList[0].romAngle
        exerciseData.flexion = romDataList[romSize].romAngle
        exerciseData.exerciseSet = romDataList[romSize].romAngle
        val date = Date()
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device locale is, so
        // the stored text has one fixed shape.
        val format = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
        val formatted = format.format(date)
        exerciseData.strRecordedTimeStamp = formatted
        // Saving happens when the exercise stops, before the pain-score dialog opens, so both
        // scores start at 0 here and are overwritten later by onActivityResult.
        exerciseData.beginningPainScore = 0
        exerciseData.finishingPainScore = 0
        exerciseData.exerciseName = "Sitting Lift"
        exerciseData.flexCombinedAccuracy = romDataList[romSize].compositeAccuracy
        exerciseData.flexFGyroAccuracy = romDataList[romSize].wGyroAccuracy
        exerciseData.flexFAccAccuracy = romDataList[romSize].wAccelAccuracy
        exerciseData.flexFMgmAccuracy = romDataList[romSize].wMagnetAccuracy
        exerciseData.flexFOriAccuracy = romDataList[romSize].wOrientation
        exerciseData.flexTGyroAccuracy = romDataList[romSize].bGyroAccuracy
        exerciseData.flexTAccAccuracy = romDataList[romSize].bAccelAccuracy
        exerciseData.flexTMgmAccuracy = romDataList[romSize].bMagnetAccuracy
        exerciseData.flexTOriAccuracy = romDataList[romSize].bOrientation

        exerciseData.extCombinedAccuracy = romDataList[0].compositeAccuracy
        exerciseData.extFGyroAccuracy = romDataList[0].wGyroAccuracy
        exerciseData.extFAccAccuracy = romDataList[0].wAccelAccuracy
        exerciseData.extFMgmAccuracy = romDataList[0].wMagnetAccuracy
        exerciseData.extFOriAccuracy = romDataList[0].wOrientation
        exerciseData.extTGyroAccuracy = romDataList[0].bGyroAccuracy
        exerciseData.extTAccAccuracy = romDataList[0].bAccelAccuracy
        exerciseData.extTMgmAccuracy = romDataList[0].bMagnetAccuracy
        exerciseData.extTOriAccuracy = romDataList[0].bOrientation
    }

    var abortRequested = false
    var finishAfterStop = false

    /**
     * The flag has to be set before stopRom so that the matching onStopResult takes the delayed
     * SittingLiftTask path instead of the normal finish.
     */
    fun abortExercise() {
        abortRequested = true
        presenter.stopRom(activity)
    }

    /**
     * Clears only the per-repetition flags and the phase; the high and low repetition counters
     * survive this, so it runs after each counted repetition without losing the totals.
     */
    private fun resetState() {
        highFlexionReached = false
        lowFlexionReached = false
        extensionReached = false
        keepGoingZone = false
        inRange = false
        extensionHit = false
        phase = 0;
        consecutiveCount = 0; }

    /**
     * Brings the screen back to its idle look and is the only place that zeroes the quality
     * counters; it throws if targets are not yet loaded.
     */
    fun resetUi() {
        resetState()
        findViewById<AppCompatButton>(R.id.startStopSLExercise).text = getString(R.string.start)
        findViewById<AppCompatTextView>(R.id.inclinationAngle).text =
            getString(R.string.blank_inclination)
        findViewById<ConsensusTextView>(R.id.textStatus).text = ""
        findViewById<AppCompatTextView>(R.id.sittingLiftRepetitions).text = getString(R.string.exercise_string).format(0, targetRepetitions)
        findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_86_90)

        // The value -90 is passed as the current angle when no sample is available, both here and
        // in onTargetsResult, together with a null model.
        findViewById<RepetitionsArcView>(R.id.repetitionsArcView).setData(
            targetsResponse?.result?.lowQualityExtension ?: throw NullPointerException(),
            targetsResponse?.result?.highQualityExtension ?: throw NullPointerException(),
            targetsResponse?.result?.lowQualityFlexion ?: throw NullPointerException(),
            targetsResponse?.result?.highQualityFlexion ?: throw NullPointerException(),
            -90,
            exerciseId,
            null
        )

        // These assignments repeat what resetState already did above; the lines that differ are
        // the counter resets and the reload of targetRepetitions.
        extensionHit = false
        inRange = false
        lowQualityReps = 0
        highQualityReps = 0
        keepGoingZone = false
        highFlexionReached = false
        extensionReached = false
        lowFlexionReached = false
        consecutiveCount = 0
        phase = 0
        // Throws when the loaded response has no targetedRepetions, so resetUi needs a complete
        // targets response.
        targetRepetitions = targetsResponse?.result?.targetedRepetions ?: throw NullPointerException()

        findViewById<RelativeLayout>(R.id.canvasArc).setBackgroundColor(getColor(R.color.color_primary))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_sitting_lift)
        setupToolbar()
        setupButtons()
        // Receivers are set up before the targets request, so the reply and later device events
        // can reach this activity.
        presenter.initReceivers(activity)
        showLoading(false)
        // The targets request goes out as soon as the screen opens; its reply arrives in
        // onTargetsResult, which fills the arc view and enables the rest of the flow.
        presenter.sendExerciseRequest(exerciseId)
    }

    private fun setupButtons() {
        findViewById<AppCompatButton>(R.id.startStopSLExercise)
            .setOnClickListener(SittingLiftStartListener(this))
        findViewById<GoalMeterArcView>(R.id.goalMeterArcView).visibility = View.GONE
        findViewById<RepetitionsArcView>(R.id.repetitionsArcView).visibility = View.VISIBLE
    }
    private fun setupToolbar() {
        findViewById<ConsensusTextView>(R.id.screenTitle).text =
            getString(R.string.sitting_lift)
        findViewById<CircleImageView>(R.id.ivUserProfile).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.ivBackButton).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivBackButton).setOnClickListener(BackButtonListener(this))
    }

    /**
     * While no exercise runs, back releases the presenter and leaves at once; during an exercise
     * it asks for confirmation first.
     */
    override fun onBackPressed() {
        when (!exerciseStarted) {
            true -> {
                presenter.onDestroy()
                super.onBackPressed()
            }
            false -> {
                showExitDialog()
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick yes, handled by
     * SittingLiftDialogAction2, or no, which only closes it.
     */
    private fun showExitDialog() {
        MaterialDialog(this)
            .title(R.string.general_app_name)
            .message(R.string.exercise_exit_warning)
            .cancelable(false)
            .positiveButton(R.string.logout_yes, click = SittingLiftDialogAction2(this))
            .negativeButton(R.string.logout_no)
            .show()
    }

    /**
     * Both timers are cancelled before the presenter is released, so no tick or finish callback
     * reaches a destroyed screen.
     */
    override fun onDestroy() {
        cancelCountdownTimer()
        reconnectTimer?.cancel()
        reconnectTimer = null
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Every disconnect builds a new non-cancelable dialog from this layout; callers set the
     * message text and keep the instance in connectionDialog.
     */
    private fun createReconnectDialog(): MaterialDialog {
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.dialog_bluetooth_reconnection_timer)
        dialog.setCancelable(false)
        return dialog
    }

    private fun showDeviceFallenDialog(message: String) {
        MaterialDialog(activity)
            .title(R.string.general_app_name)
            .message(text = message)
            .cancelable(false)
            .positiveButton(R.string.ok, click = SittingLiftDialogAction(this))
            .show()
        // Set after the dialog is shown, so onDeviceError, while no exercise runs, shows at most
        // one such dialog until a helper clears the flag.
        deviceFallenShown = true
    }

    /**
     * Runs after each successful targets load, and only when the stored preference
     * isShowExerciseDialog is true.
     */
    private fun startReconnectTimer() {
        if(userSecurePreferences.isShowExerciseDialog) {
            // SittingLiftTimer2 receives this activity with the arguments 10000 and 100; the
            // started instance is kept so that cancelCountdownTimer can stop it.
            countdownTimer = SittingLiftTimer2(this, 10000, 100).start()
        }
    }

    /**
     * Single entry point for the start/stop button: it needs a network connection and all four
     * angle targets, otherwise it reports the problem or reloads the targets first.
     */
    fun startOrToggleExercise()
    {
        when{ ConnectivityHelper.isConnected(activity) ->
            {
                // Any one null threshold sends control to the reload path, because the sample
                // handling would throw without it.
                when (targetsResponse?.result?.lowQualityExtension == null || targetsResponse?.result?.highQualityExtension == null || targetsResponse?.result?.lowQualityFlexion == null || targetsResponse?.result?.highQualityFlexion == null) {
                    true ->
                    {
                        // Targets are missing: reload them and retry once they arrive
                        restartPending = true
                        showLoading(false)
                        presenter.sendExerciseRequest(exerciseId)
                    }
                    false ->
                    {
                        // The button label is the run-state switch: a label equal to "start",
                        // ignoring case, starts a session; any other label stops the current one.
                        when (findViewById<AppCompatButton>(R.id.startStopSLExercise).text.toString().equals("start", true)) {
                            true -> {
                                // A new run drops earlier samples and the repetition totals in
                                // exerciseData; the quality counters were already zeroed by
                                // resetUi when the last run stopped.
                                romDataList.clear()
                                exerciseData.repetitions = 0
                                exerciseData.highQualityRepetitions = 0
                                exerciseData.lowQualityRepetitions = 0
                                presenter.startRom(activity)
                            }
                            false -> {
                                // Stopping goes through the presenter; saving and dialogs follow
                                // only when onStopResult arrives.
                                presenter.stopRom(activity)
                            } } }
                }
            }
            else->
            {
                // Without a connection the loading indicator is closed first, so the message
                // dialog is not left behind it.
                dismissDialog2()
                showMessageDialog(activity, getString(R.string.lost_internet_connection), true)
            }
        }
    }
    /**
     * Only successful results are handled; request code 2001 fills the beginning pain score and
     * 2002 the finishing one, each also restyling its button in the open pain-score dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2001 -> {
                    // A missing extra yields 0, but null data or a pain-score dialog that was
                    // never created throws NullPointerException.
                    val painScore = data?.getIntExtra("PainScore", 0) ?: throw NullPointerException()
                    exerciseData.beginningPainScore = painScore
                    setPainScoreColor(painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreOne) ?: throw NullPointerException(), painScore)
                }
                2002 -> {
                    val painScore = data?.getIntExtra("PainScore", 0) ?: throw NullPointerException()
                    exerciseData.finishingPainScore = painScore
                    setPainScoreColor(painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreTwo) ?: throw NullPointerException(), painScore)
                }
            }
        }

    }

    /**
     * The dialog is kept in painScoreDialog so onActivityResult and setPainScoreColor can reach
     * its buttons; every listener receives the same totalRep and hqRep values.
     */
    override fun showPainScoreDialog(totalRep: Int, hqRep: Int) {
        painScoreDialog = MaterialDialog(this)
        painScoreDialog?.customView(R.layout.dialog_pain_score)
        painScoreDialog?.setCancelable(false)
        // Submit starts disabled; setPainScoreColor enables it once both score buttons carry a
        // chosen label.
        painScoreDialog?.findViewById<AppCompatButton>(R.id.painScoreSubmit)?.isEnabled = false
        painScoreDialog?.let { dialog ->
            dialog.findViewById<AppCompatButton>(R.id.painScoreSubmit)!!.setOnClickListener(PainScoreSubmitListener(dialog, this, totalRep, hqRep))
            dialog.findViewById<AppCompatButton>(R.id.painScoreCancel)!!.setOnClickListener(PainScoreCancelListener(dialog, this, totalRep, hqRep))
            dialog.findViewById<AppCompatButton>(R.id.paineScoreOne)!!.setOnClickListener(PainScoreOneListener(this, totalRep, hqRep))
            dialog.findViewById<AppCompatButton>(R.id.paineScoreTwo)!!.setOnClickListener(SittingLiftClickListener2(dialog, this, totalRep, hqRep))
            dialog.show()
        }
    }
    private fun showInfoDialog(message: String) {
        MaterialDialog(this)
            .title(R.string.general_app_name)
            .message(text = message)
            .cancelable(false)
            .positiveButton(R.string.ok, click = SittingLiftClickListener(this))
            .show() }

    /**
     * The flag is set even when the dialog was skipped, so only the first call after
     * clearMessageFlags shows anything.
     */
    private fun showErrorDialogOnce(message: String) {
        if (!errorDialogShown) {
            MaterialDialog(activity)
                .title(R.string.general_app_name)
                .message(text = message)
                .cancelable(false)
                .positiveButton(R.string.ok, click = ErrorDialogAction(this))
                .show()
        }
        errorDialogShown = true
    }

    /**
     * Both counts are passed on to the yes and no listeners; onStopResult calls this with the
     * repetition count and targetRepetitions.
     */
    fun showExerciseCompleteDialog(totalRep: Int, hqRep: Int) {
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.dialog_exercise_complete)
        dialog.setCancelable(false)

        // Example: with 4 repetitions and a target of 10 passed in by onStopResult, the label
        // reads "4/10".
        val dialogRepetitions: String = "$totalRep/$hqRep"
        dialog.findViewById<AppCompatTextView>(R.id.dialogRepetitions)!!.text = dialogRepetitions
        dialog.findViewById<ConsensusTextView>(R.id.exerciseMessage)!!.text = getString(R.string.submit_pain_score).format(totalRep, hqRep)
        dialog.findViewById<AppCompatButton>(R.id.exerciseYes)!!.setOnClickListener (
            ExerciseYesListener(dialog, this, totalRep, hqRep))
        dialog.findViewById<AppCompatButton>(R.id.exerciseNo)!!.setOnClickListener (
            ExerciseNoListener(dialog, this, totalRep, hqRep))

        dialog.show() }

    /**
     * Shares errorDialogShown with showErrorDialogOnce, so an abort message is dropped when an
     * error dialog was already shown, and the reverse.
     */
    fun showAbortDialog(message: String, exerciseRepCount: Int, targetRepCount: Int) {
        if (!errorDialogShown) {
            MaterialDialog(activity)
                .title(R.string.general_app_name)
                .message(text = message)
                .cancelable(false)
                .positiveButton(R.string.ok, click = AbortDialogAction(this, exerciseRepCount, targetRepCount))
                .show()
        }
        errorDialogShown = true
    }

    /**
     * Scores 0 to 10 each get their own colour, while labels cover pairs (0 and 1, 2 and 3, 4 and
     * 5, 6 and 7, 8 and 9) plus 10 alone; a score outside 0 to 10 leaves the button unchanged.
     */
    private fun setPainScoreColor(button: AppCompatButton, score: Int) {
        when (score) {
            0 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.zero_painScore))
                button.text = getString(R.string.label_nopain) }
            1 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.one_painScore))
                button.text = getString(R.string.label_nopain) }
            2 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.two_painScore))
                button.text = getString(R.string.label_leastPain) }
            3 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.three_painScore))
                button.text = getString(R.string.label_leastPain) }
            4 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.four_painScore))
                button.text = getString(R.string.label_mildPain) }
            5 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.five_painScore))
                button.text = getString(R.string.label_mildPain) }
            6 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.six_painScore))
                button.text = getString(R.string.label_moderatePain) }
            7 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.seven_painScore))
                button.text = getString(R.string.label_moderatePain) }
            8 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.eight_painScore))
                button.text = getString(R.string.label_severePain) }
            9 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.nine_painScore))
                button.text = getString(R.string.label_severePain) }
            10 -> {
                button.setTextColor(ContextCompat.getColor(this, R.color.ten_painScore))
                button.text = getString(R.string.label_excrustiatingPain) } }

        // Submit is enabled only once both pain scores have been chosen
        val scoreOneText = painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreOne)?.text?.toString()
        // A button still showing the placeholder "Select Pain Score" counts as unchosen; the
        // comparison ignores case.
        val isScoreOneValid = !scoreOneText.equals("Select Pain Score", true)
        val scoreTwoText = painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreTwo)?.text?.toString()
        val isScoreTwoValid = !scoreTwoText.equals("Select Pain Score", true)

    // Submit is only ever enabled here; nothing in this class turns it off again.
    if (isScoreOneValid && isScoreTwoValid) { painScoreDialog?.findViewById<AppCompatButton>(R.id.painScoreSubmit)?.isEnabled = true } }

    /**
     * Every sample coming from the presenter goes through handleRomData, which updates the
     * display, counts repetitions and records the model.
     */
    override fun onRomDataLoaded(romDataModel: ROMDataModel) {
        handleRomData(romDataModel)
    }

    /**
     * Success messages use the info dialog with its own OK handler; failures use the shared
     * message dialog.
     */
    override fun onDialogMessage(success: Boolean, message: String) {
        dismissDialog2()
        if(success)
        {
            showInfoDialog(message)
        }
        else{
            showMessageDialog(activity, message, true)
        }
    }

    /**
     * During an exercise, an abort result saves any repetitions and shows the abort dialog;
     * otherwise it is handled as a start result.
     */
    override fun onAbortResult(success: Boolean, message: String) {
        dismissDialog2()
        if (exerciseStarted) {
            val repetitions = exerciseData.repetitions
            // Saving needs at least one repetition, which also keeps saveExerciseRecord away from
            // an empty sample list.
            if (repetitions>0) {
                Collections.sort(romDataList, RomAngleComparator())
                saveExerciseRecord()
            }
            showAbortDialog(
                message + getString(R.string.aborting_current_operation),
                repetitions,
                targetRepetitions
            )
            exerciseStarted = false
        }
        else
        {
            onStartResult(success, message)
        }
    }

    /**
     * The normal stop path: mark the exercise as stopped, save if there were repetitions, reset
     * the screen, then choose one follow-up dialog.
     */
    override fun onStopResult(success: Boolean, message: String) {
        // After abortExercise the rest of this method is skipped; SittingLiftTask runs after a 500
        // ms delay on a new Handler.
        if (abortRequested) {
            android.os.Handler().postDelayed(SittingLiftTask(this), 500)
            return
        }
        // Cleared first so that the onBackPressed call further down takes the direct-exit path
        // instead of showing the exit dialog.
        exerciseStarted = false
        // Read before resetUi runs, so the value used below is the count of the run that just
        // ended.
        val repetitions = exerciseData.repetitions
        if (repetitions>0) {
            Collections.sort(romDataList, RomAngleComparator())
            saveExerciseRecord()
        }
        resetUi()
        dismissDialog2()
        // Priority on success: a pending device rollback message first, then the completion dialog
        // when repetitions exist, then leaving the screen if finishAfterStop is set.
        if (success) {
                findViewById<AppCompatButton>(R.id.startStopSLExercise).text = getString(R.string.start)
            if (rollbackPending) { showErrorDialogOnce(rollbackMessage) }
            else {
                if (repetitions>0) { showExerciseCompleteDialog(repetitions, targetRepetitions) }
                else {
                    if (finishAfterStop) {
                        onBackPressed()
                    } else {
                        resetUi()
                    }
                }
            }
        }
        else {
            showMessageDialog(activity, message, true)
        }
    }

    /**
     * A successful start relabels the button, and the next press compares against this label;
     * failures only show the message.
     */
    override fun onStartResult(success: Boolean, message: String) {
        dismissDialog2()
        if (success) {
            findViewById<AppCompatButton>(R.id.startStopSLExercise).text = getString(R.string.stop)
            exerciseStarted = true
        }
        else {
            showMessageDialog(activity, message, true) }
    }

    /**
     * Stores the targets, updates the week label and repetition text, and draws the arc with no
     * sample yet; a missing targetedRepetions or threshold throws.
     */
    override fun onTargetsResult(success: Boolean, response: DailyExerciseTargetsResponse?, message: String) {
        dismissDialog2()
        if (success) {
            targetsResponse = response
            findViewById<AppCompatTextView>(R.id.weekInformation).text = "WEEK ${response?.result?.weekName}"
            targetRepetitions = response?.result?.targetedRepetions ?: throw NullPointerException()
            findViewById<AppCompatTextView>(R.id.sittingLiftRepetitions).text = getString(R.string.exercise_string).format(0, targetRepetitions)
            findViewById<RepetitionsArcView>(R.id.repetitionsArcView).setData(
                targetsResponse?.result?.lowQualityExtension ?: throw NullPointerException(),
                targetsResponse?.result?.highQualityExtension ?: throw NullPointerException(),
                targetsResponse?.result?.lowQualityFlexion ?: throw NullPointerException(),
                targetsResponse?.result?.highQualityFlexion ?: throw NullPointerException(),
                -90,
                exerciseId,
                null
            )
            // Completes a start that startOrToggleExercise postponed because the targets were
            // missing.
            if (restartPending) {
                restartPending = false
                startOrToggleExercise()
            }
            startReconnectTimer()
            logger.info("SittingLiftActivity", "----Targets For Exercise----")
            logger.info("SittingLiftActivity", "LowQualityExtension: ${targetsResponse?.result?.lowQualityExtension}")
            logger.info("SittingLiftActivity", "HighQualityExtension: ${targetsResponse?.result?.highQualityExtension}")
            logger.info("SittingLiftActivity", "LowQualityFlexion: ${targetsResponse?.result?.lowQualityFlexion}")
            logger.info("SittingLiftActivity", "HighQualityFlexion: ${targetsResponse?.result?.highQualityFlexion}") }
        else {
            showMessageDialog(activity, message, true) }
    }
    /**
     * Classifies one clamped angle against the four thresholds and advances the repetition state
     * machine; extension thresholds are lower angles than flexion thresholds. Example with
     * lowQualityExtension 10, highQualityExtension 5, lowQualityFlexion 80, highQualityFlexion 90:
     * samples 85, 3, 92, 85 give phase 1, then lowFlexionReached, then highFlexionReached, then
     * phase 2 and one high-quality rep.
     */
    private fun updateProgress(romangle: Int) {

        val ExtensionLow = targetsResponse?.result?.lowQualityExtension
            ?: throw java.lang.NullPointerException()
        val ExtensionHigh = targetsResponse?.result?.highQualityExtension
            ?: throw java.lang.NullPointerException()
        val LowQualityFlexion = targetsResponse?.result?.lowQualityFlexion
            ?: throw java.lang.NullPointerException()
        val TargetFlexion = targetsResponse?.result?.highQualityFlexion
            ?: throw java.lang.NullPointerException()

        val romAngle = romangle

        findViewById<AppCompatTextView>(R.id.inclinationAngle).text = "$romAngle°".toString()
        when {
            // Checked first: an angle from lowQualityExtension + 1 up to below lowQualityFlexion
            // returns here before the phase check and the log line, so such samples never count a
            // repetition. An angle equal to lowQualityExtension falls through to the next branch.
            ExtensionLow + 1 <= romangle && LowQualityFlexion > romangle -> {
                // Between the extension and flexion targets: no feedback, no rep counting
                findViewById<RelativeLayout>(R.id.canvasArc)
                    .setBackgroundColor(getColor(R.color.color_primary))
                findViewById<ConsensusTextView>(R.id.textStatus).text = ""
                return
            }
            // With thresholds 10 and 5, angles 6 to 10 land here; if a later flexion-side sample
            // then completes the repetition, it counts as low quality.
            ExtensionHigh + 1 <= romangle && ExtensionLow >= romangle -> {
                extensionHit = true
                extensionReached = true
                findViewById<RelativeLayout>(R.id.canvasArc)
                    .setBackgroundColor(getColor(R.color.color_primary))
                findViewById<ConsensusTextView>(R.id.textStatus).text =
                    getString(R.string.keep_going)
            }
            // Angles at or below highQualityExtension, for example 3 when it is 5, set the flag
            // needed for a high-quality repetition.
            romangle <= ExtensionHigh -> {
                extensionHit = true
                lowFlexionReached = true
                findViewById<RelativeLayout>(R.id.canvasArc)
                    .setBackgroundColor(getColor(R.color.goallayout))
                findViewById<ConsensusTextView>(R.id.textStatus).text =
                    getString(R.string.greate_job)
            }
            // An angle equal to lowQualityFlexion lands here; the first flexion-side sample moves
            // phase from 0 to 1, and a later one moves it to 2 only if an extension flag is set.
            LowQualityFlexion <= romangle && TargetFlexion > romangle -> {
                inRange = true
                keepGoingZone = true
                findViewById<RelativeLayout>(R.id.canvasArc)
                    .setBackgroundColor(getColor(R.color.color_primary))
                findViewById<ConsensusTextView>(R.id.textStatus)
                    .setText(R.string.keep_going)
                if (phase == 0) {
                    phase = 1;
                } else if (extensionReached || lowFlexionReached) {
                    phase = 2;
                }
            }
            TargetFlexion <= romangle -> {
                inRange = true
                highFlexionReached = true
                findViewById<RelativeLayout>(R.id.canvasArc)
                    .setBackgroundColor(getColor(R.color.goallayout))
                findViewById<ConsensusTextView>(R.id.textStatus).setText(R.string.greate_job)
                // Once keepGoingZone is set, only the lower flexion band can advance phase; a high
                // sample then just records highFlexionReached.
                if (!keepGoingZone) {
                    if (phase == 0) {
                        phase = 1;
                    } else if (extensionReached || lowFlexionReached) {
                        phase = 2;
                    }
                }
            }
        }
        // Phase 2: both ends of the movement were reached, so a repetition is complete
        if (phase == 2) {
            // Whenever phase has just become 2, one of these branches matches, so the repetition
            // is counted and resetState returns phase to 0.
            if (highFlexionReached && lowFlexionReached) {
                findViewById<ConsensusTextView>(R.id.textStatus)
                    .setText(R.string.outstanding_reps);
                highQualityReps++;
                resetState();
            } else if ((extensionReached && keepGoingZone) || (extensionReached && highFlexionReached) || (lowFlexionReached && keepGoingZone)) {
                findViewById<ConsensusTextView>(R.id.textStatus)
                    .setText(R.string.rep_complete);
                lowQualityReps++;
                resetState();
            }

            // Totals are copied into exerciseData at each repetition, so a stop or abort at any
            // time saves the counts reached so far.
            exerciseData.repetitions = highQualityReps + lowQualityReps;
            exerciseData.highQualityRepetitions = highQualityReps;
            exerciseData.lowQualityRepetitions = lowQualityReps;
            val exerciseRepCount = highQualityReps + lowQualityReps;
            findViewById<AppCompatTextView>(R.id.sittingLiftRepetitions).text = getString(R.string.exercise_string).format(exerciseRepCount, targetRepetitions)
        }
        Logger.getInstance().debug("ArcView", "High count: ${highQualityReps}" + " , low count: ${lowQualityReps}") }

    /**
     * Clamps the raw angle for display and scoring, picks the avatar frame, updates arc and
     * progress, then stores the unclamped model.
     */
    private fun handleRomData(model: ROMDataModel) {
        val angle = model.romAngle
        // Angles above 150 are shown as 150, angles below -2 as -2
        var romAngle = 150
        // Angles above 150, including anything above 255, stay at 150; angles below -2 become -2.
        // For example 200 gives 150, -7 gives -2 and 42 stays 42.
        if (angle !in 151..255 && angle <= 255) {
            romAngle = if (angle < -2) {
                -2
            } else {
                angle
            }
        }
        updateRomView(model, romAngle)
        // Buckets are 5 degrees wide and cover -5 to 150, so every clamped value from -2 to 150
        // selects a frame; -2 to -1 use the negative frame.
        when(romAngle){
            in -5..-1 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_neg)  }
            in 0..5 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_0_5)  }
            in 6..10 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_6_10)  }
            in 11..15 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_11_15)  }
            in 16..20 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_16_20)  }
            in 21..25 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_21_25)  }
            in 26..30 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_26_30)  }
            in 31..35 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_31_35)  }
            in 36..40 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_36_40)  }
            in 41..45 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_41_45)  }
            in 46..50 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_46_50)  }
            in 51..55 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_51_55)  }
            in 56..60 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_56_60)  }
            in 61..65 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_61_65)  }
            in 66..70 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_66_70)  }
            in 71..75 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_71_75)  }
            in 76..80 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_76_80)  }
            in 81..85 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_81_85)  }
            in 86..90 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_86_90)  }
            in 91..95 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_91_95)  }
            in 96..100 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_96_100)  }
            in 101..105 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_101_105)  }
            in 106..110 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_106_110)  }
            in 111..115 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_111_115)  }
            in 116..120 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_116_120)  }
            in 121..125 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_121_125)  }
            in 126..130 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_126_130)  }
            in 131..135 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_131_135)  }
            in 136..140 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_136_140)  }
            in 141..145 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_141_145)  }
            in 146..150 ->{findViewById<AppCompatImageView>(R.id.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_146_150)  }
        }

        updateProgress(romAngle)
        // The stored model keeps its original angle, so sorting and saving use raw values rather
        // than the clamped one.
        romDataList.add(model) }

    /**
     * Redraws the arc on every sample with the same four thresholds, the clamped angle and the raw
     * model; it throws if targets are missing.
     */
    private fun updateRomView(model: ROMDataModel, displayAngle: Int) {
        findViewById<RepetitionsArcView>(R.id.repetitionsArcView).setData(
            targetsResponse?.result?.lowQualityExtension ?: throw NullPointerException(),
            targetsResponse?.result?.highQualityExtension ?: throw NullPointerException(),
            targetsResponse?.result?.lowQualityFlexion ?: throw NullPointerException(),
            targetsResponse?.result?.highQualityFlexion ?: throw NullPointerException(),
            displayAngle,
            exerciseId,
            model)
        logger.info("SittingLiftActivity", "ROM Angle: $displayAngle")
    }

    override fun onMessage(message: String) {
        dismissDialog2()
        showMessageDialog(activity, message, true)
    }

    override fun onError(errorMessage: String) {
        dismissDialog2()
        showErrorDialog(activity, errorMessage)
    }

    /**
     * During an exercise, a device error stops the run and prepares a rollback message that
     * onStopResult shows; otherwise a fallen or detached notice is shown once.
     */
    override fun onDeviceError(deviceType: String, reason: String) {
        if (exerciseStarted) {
            rollbackPending = true
            presenter.stopRom(activity)
            // The reason is tested for the fallen string, so a fallen device gets its own warning
            // and every other reason is formatted with the device type and reason.
            rollbackMessage = when {
                reason.contains(getString(R.string.fallen_string)) -> {
                    getString(R.string.fallen_rollback_warning)
                }
                else -> {
                    getString(R.string.rolling_back_message).format(deviceType, reason)
                }
            }
        } else if (!deviceFallenShown) {
            // The same fallen test picks between the fallen and detached messages, both formatted
            // with the device type.
            when {
                reason.contains(getString(R.string.fallen_string)) -> {
                    val message = getString(R.string.tp_device_fallen_message).format(deviceType)
                    showDeviceFallenDialog(message)
                }
                else -> {
                    val message = getString(R.string.tp_detached_message).format(deviceType)
                    showDeviceFallenDialog(message)
                }
            }
        }
    }

    override fun onTibiaConnected() {
        tibiaConnected = true
    }

    /**
     * Only a running exercise reacts: any earlier reconnect timer and dialog are torn down, then a
     * new dialog and SittingLiftCountdownTimer start.
     */
    override fun onTibiaDisconnected() {
        tibiaConnected = false
        if (exerciseStarted) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                connectionDialog?.let {
                    if (it.isShowing) {
                        connectionDialog?.dismiss()
                    }
                    connectionDialog = null
                }
            }
            connectionDialog = createReconnectDialog()
            connectionDialog?.findViewById<ConsensusTextView>(R.id.connectionTimerMessage)
                ?.text =
                getString(R.string.tibia_ble_reconnection_message)
            connectionDialog?.show()
            // SittingLiftCountdownTimer is given this activity with the arguments 20000 and 1000
            // and stored as the shared reconnectTimer.
            reconnectTimer = SittingLiftCountdownTimer(this, 20000, 1000)
            reconnectTimer?.start()
        }
    }

    override fun onTibiaNotFound() {
        dismissDialog2()
        showMessageDialog(
            activity,
            getString(R.string.tp_not_found),
            true
        )
    }

    /**
     * Mirrors onTibiaDisconnected but also needs HexCodec.isBluetoothEnabled() to be true, and
     * uses SittingLiftTimer with the same arguments.
     */
    override fun onBleDisconnected() {
        bleConnected = false
        if (HexCodec.isBluetoothEnabled() && exerciseStarted) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                connectionDialog?.let {
                    if (it.isShowing) {
                        connectionDialog?.dismiss()
                    }
                    connectionDialog = null
                }
            }
            connectionDialog = createReconnectDialog()
            connectionDialog?.findViewById<ConsensusTextView>(R.id.connectionTimerMessage)
                ?.text =
                getString(R.string.ble_reconnection_message)
            connectionDialog?.show()
            reconnectTimer = SittingLiftTimer(this, 20000, 1000)
            reconnectTimer?.start()
        }
    }

    override fun onBleConnected() {
        bleConnected = true
    }

    /**
     * During an exercise, switching BLE off cancels reconnection, saves any repetitions and ends
     * the session with the abort dialog; when no exercise runs nothing visible happens.
     */
    override fun onBleSwitchedOff() {
        bleSwitchedOff = false
        if (exerciseStarted) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                // The dialog is dismissed but connectionDialog keeps its reference; the next
                // disconnect replaces it.
                connectionDialog?.dismiss()
            }
            val repetitions = exerciseData.repetitions
            if (repetitions>0) {
                Collections.sort(romDataList, RomAngleComparator())
                saveExerciseRecord() }
            showAbortDialog(
                getString(R.string.ble_switched_off_aborting_warning),
                repetitions,
                targetRepetitions
            )
            exerciseStarted = false
        }
    }

    /**
     * Sends exerciseData as it stands, so saveExerciseRecord and the pain-score results have to be
     * in place before this is called.
     */
    override fun submitExercise() {
        presenter.submitExerciseData(exerciseData)
    }

    /**
     * Accessors for the helpers in app.support (timers, dialog handlers, listeners).
     */
    companion object {
        @JvmStatic fun getPresenter(a: SittingLiftActivity): PresenterContract = a.presenter
        @JvmStatic fun getExerciseData(a: SittingLiftActivity) = a.exerciseData
        @JvmStatic fun getRomDataList(a: SittingLiftActivity) = a.romDataList
        @JvmStatic fun getTargetRepetitions(a: SittingLiftActivity) = a.targetRepetitions
        @JvmStatic fun getReconnectTimer(a: SittingLiftActivity) = a.reconnectTimer
        @JvmStatic fun setReconnectTimer(a: SittingLiftActivity, timer: CountDownTimer?) { a.reconnectTimer = timer }
        @JvmStatic fun getReconnectionDialog(a: SittingLiftActivity) = a.connectionDialog
        @JvmStatic fun isBleReady(a: SittingLiftActivity) = a.bleConnected
        @JvmStatic fun isTibiaConnected(a: SittingLiftActivity) = a.tibiaConnected
        @JvmStatic fun isExercising(a: SittingLiftActivity) = a.exerciseStarted
        @JvmStatic fun setBleSwitchedOff(a: SittingLiftActivity, off: Boolean) { a.bleSwitchedOff = off }
        @JvmStatic fun setAbortRequested(a: SittingLiftActivity, requested: Boolean) { a.abortRequested = requested }
        /**
         * setCompleted writes finishAfterStop, which makes a stop with no repetitions leave the
         * screen.
         */
        @JvmStatic fun setCompleted(a: SittingLiftActivity, completed: Boolean) { a.finishAfterStop = completed }
        @JvmStatic fun setDeviceFallenShown(a: SittingLiftActivity, shown: Boolean) { a.deviceFallenShown = shown }
        /**
         * Clears both flags together so the next stop neither repeats the rollback message nor has
         * its dialogs blocked by errorDialogShown.
         */
        @JvmStatic fun clearMessageFlags(a: SittingLiftActivity) { a.rollbackPending = false; a.errorDialogShown = false }
        @JvmStatic fun cancelCountdownTimer(a: SittingLiftActivity) = a.cancelCountdownTimer()
        @JvmStatic fun startOrToggleExercise(a: SittingLiftActivity) = a.startOrToggleExercise()
        /**
         * Calls saveExerciseRecord directly, so the caller must have sorted romDataList and made
         * sure it is not empty.
         */
        @JvmStatic fun invokeFillExerciseData(a: SittingLiftActivity) = a.saveExerciseRecord()
        @JvmStatic fun invokeRequestStop(a: SittingLiftActivity) = a.abortExercise()
        @JvmStatic fun invokeShowSessionEndMessage(a: SittingLiftActivity, message: String, repetitions: Int, target: Int) =
            a.showAbortDialog(message, repetitions, target)
    }
}
