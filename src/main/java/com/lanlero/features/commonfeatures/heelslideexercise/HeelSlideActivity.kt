/*
 * Runs a heel slide exercise screen. It loads the exercise's angle targets through the presenter,
 * turns each incoming range-of-motion sample into an angle, an avatar image, a status and a
 * repetition count, and builds an exercise record when the run ends. Control enters through the
 * ExerciseCallbacks overrides: onTargetsLoaded stores the thresholds, toggleExercise starts or
 * stops the run, and onRomDataReceived feeds handleRomModel and updateAngleStatus.
 * onExerciseStopped, or the Bluetooth, abort and fall callbacks, then summarise the collected
 * samples. Flags such as exerciseRunning, alertShown, rollbackRequested and backRequested carry
 * state between callbacks and dialogs, and the companion accessors expose private state and
 * methods to other classes.
 */
package com.lanlero.features.commonfeatures.heelslideexercise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.support.BaseActivity
import app.support.BlePresenterContract
import app.support.BlePresenter
import app.support.BleReconnectTimer
import app.support.HeelSlideDialogAction
import app.support.HexCodec
import app.support.ConnectivityHelper
import app.support.ExerciseCallbacks
import app.support.ExerciseNoListener
import app.support.HeelSlideClickListener
import app.support.HeelSlideDialogClickListener
import app.support.HeelSlideDialogClickListener2
import app.support.HeelSlideTask
import app.support.PainScoreCancelListener
import app.support.PainScoreOneListener
import app.support.PainScoreTwoListener
import app.support.RomAngleComparator
import app.support.RomAngleListener
import app.support.StabilizeTimer
import app.support.StartStopClickListener
import app.support.TargetsDataListener
import app.support.TibiaReconnectTimer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lanlero.models.exercisedata.DailyPatientsExerciseData
import com.lanlero.models.romdata.ROMDataModel
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import kotlinx.android.synthetic.main.activity_exercise_heel_slide.*
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Implements ExerciseCallbacks, so the override methods below are the entry points for device,
 * target and exercise events; the private helpers serve them.
 */
class HeelSlideActivity : BaseActivity(), ExerciseCallbacks {

    /**
     * Built with the activity itself as its argument; onDestroy and the idle branch of
     * onBackPressed both call its onDestroy.
     */
    private val presenter: BlePresenterContract = BlePresenter(this)

    private var exerciseRunning: Boolean = false
    /**
     * Set only by the one-argument showErrorDialog; once true, onDeviceFallen stops showing fallen
     * or detached dialogs while no exercise runs.
     */
    private var messageShown: Boolean = false
    private var alertShown: Boolean = false
    /**
     * Both connection flags start true and change only in the connect and disconnect callbacks;
     * inside this class only the isBleReady and isTibiaConnected accessors read them.
     */
    private var deviceConnected = true
    private var tibiaConnected = true
    /**
     * Set when a sensor falls or detaches mid-run; onExerciseStopped then shows rollbackMessage
     * instead of the completion summary. In this class only the setDeviceFallen accessor clears
     * it.
     */
    private var rollbackRequested = false
    private var bleEnabled = false
    private var reconnectionDialog: MaterialDialog? = null
    /**
     * Holds the running BleReconnectTimer or TibiaReconnectTimer; each disconnect callback cancels
     * the previous one before starting a new countdown.
     */
    private var reconnectTimer: CountDownTimer? = null
    private var stabilizeTimer: CountDownTimer? = null
    private var painScoreDialog: MaterialDialog? = null
    /**
     * Sent with every targets request and stored as exerciseID in the submitted record.
     */
    private val exerciseId: Int = 2
    private var exerciseData: DailyPatientsExerciseData = DailyPatientsExerciseData()
    /**
     * Every raw, unclamped ROM sample of the current run. Cleared on each start, and sorted with
     * RomAngleComparator before fillExerciseData reads its first and last entries.
     */
    private var romDataList = ArrayList<ROMDataModel>()

    /**
     * Counters for the current run: updateAngleStatus increments them and copies their sum into
     * exerciseData, and resetUi zeroes them.
     */
    private var lowQualityRepetitions = 0
    private var highQualityRepetitions = 0
    /**
     * Per-repetition flags set by updateAngleStatus as the angle enters the extension or flexion
     * bands; resetExerciseState clears them after each counted repetition.
     */
    private var extensionReached: Boolean = false
    private var flexionReached: Boolean = false
    private var rollbackMessage: String = ""
    private var extensionInRange = false
    private var extensionHighQuality = false
    private var flexionInRange = false
    private var flexionHighQuality = false
    private var romPhase = 0
    private var repetitionPhase = 0   // 1: flexion range reached, 2: flexion range reached again after the extension

    /**
     * Taken from the targets response; used as the denominator of the repetition counter and
     * passed to the summary dialogs.
     */
    private var targetRepetitions: Int = 0
    private var targetsResponse: DailyExerciseTargetsResponse? = null
    /**
     * Set when start was pressed before the thresholds arrived; onTargetsLoaded clears it and
     * calls toggleExercise again.
     */
    private var restartPending = false
    /**
     * When true, onExerciseStopped skips its summary and only posts HeelSlideTask after 500 ms.
     */
    private var finishRequested = false
    /**
     * Set by the exit warning. onExerciseStopped acts on it only when no repetitions were counted
     * and no rollback is pending.
     */
    private var backRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_heel_slide)
        setupToolbar()
        // The ROM receivers are registered before the targets request goes out. Until
        // onTargetsLoaded succeeds, the thresholds are null and toggleExercise requests them again
        // instead of starting.
        presenter.startRomReceivers(activity)
        showLoading(false)
        presenter.sendExerciseRequest(exerciseId)
        bindStartStopButton()
    }

    private fun setupToolbar() {
        screenTitle.text = getString(R.string.label_heel_slide)
        ivUserProfile.visibility = View.INVISIBLE
        ivBackButton.visibility = View.VISIBLE
        ivBackButton.setOnClickListener(HeelSlideClickListener(this))
    }

    private fun bindStartStopButton() {
        startStopExercise.setOnClickListener(StartStopClickListener(this))
    }

    /**
     * Cancels and drops the stabilize countdown; a second call finds null and does nothing.
     */
    private fun cancelStabilizeTimer() {
        stabilizeTimer?.cancel()
        stabilizeTimer = null
    }

    /**
     * Indexes the list directly, so an empty romDataList throws IndexOutOfBoundsException; the
     * shown callers run it only when exerciseData.repetitions is above 0 and right after sorting
     * the list.
     */
    private fun fillExerciseData() {
        val maxPosition = romDataList.size - 1
        exerciseData.exerciseID = exerciseId
        exerciseData.patientID = userSecurePreferences.patientId
        // Extension values come from the first entry and flexion values from the last, in the
        // comparator's order; exerciseSet repeats the flexion angle.
        exerciseData.extension = romDataList[0].romAngle
        exerciseData.flexion = romDataList[maxPosition].romAngle
        exerciseData.exerciseSet = romDataList[maxPosition].romAngle
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        exerciseData.strRecordedTimeStamp = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH).format(Date())
        // Both pain scores are zeroed here. The stop callbacks therefore call this before showing
        // the dialogs that lead to pain scoring; onActivityResult writes the real scores later.
        exerciseData.beginningPainScore = 0
        exerciseData.finishingPainScore = 0
        exerciseData.exerciseName = "Heel Slide"
        exerciseData.flexCombinedAccuracy = romDataList[maxPosition].compositeAccuracy
        exerciseData.flexFGyroAccuracy = romDataList[maxPosition].wGyroAccuracy
        exerciseData.flexFAccAccuracy = romDataList[maxPosition].wAccelAccuracy
        exerciseData.flexFMgmAccuracy = romDataList[maxPosition].wMagnetAccuracy
        exerciseData.flexFOriAccuracy = romDataList[maxPosition].wOrientation
        exerciseData.flexTGyroAccuracy = romDataList[maxPosition].bGyroAccuracy
        exerciseData.flexTAccAccuracy = romDataList[maxPosition].bAccelAccuracy
        exerciseData.flexTMgmAccuracy = romDataList[maxPosition].bMagnetAccuracy
        exerciseData.flexTOriAccuracy = romDataList[maxPosition].bOrientation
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

    private fun finishExercise() {
        // The flag must be set before stopping, so that onExerciseStopped takes its early-return
        // path instead of summarising.
        finishRequested = true
        presenter.stopRomService(activity)
    }

    private fun resetExerciseState() {
        // Clears only flags and phases; the repetition counters and exerciseData keep their
        // values, so this can run after each counted repetition without losing the total.
        extensionHighQuality = false
        extensionInRange = false
        flexionInRange = false
        flexionHighQuality = false
        flexionReached = false
        extensionReached = false
        repetitionPhase = 0
        romPhase = 0
    }

    private fun resetUi() {
        // Returns the screen to its pre-start state. The !! reads of the four thresholds and
        // targetedRepetions throw NullPointerException if the targets are not loaded.
        resetExerciseState()
        startStopExercise.text = getString(R.string.start)
        heelSlideInclinationAngle.text = getString(R.string.blank_inclination)
        heelSlideTxtStatus.text = ""
        heelSlideRepetitions.text = String.format(getString(R.string.exercise_string), 0, targetRepetitions)
        heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_0)
        // The gauge is redrawn at angle -90 with no sample and no listener, the same starting
        // angle onTargetsLoaded uses.
        healSlideView.setData(
                targetsResponse?.result?.lowQualityExtension!!,
                targetsResponse?.result?.highQualityExtension!!,
                targetsResponse?.result?.lowQualityFlexion!!,
                targetsResponse?.result?.highQualityFlexion!!,
                -90,
                null,
                null
        )
        exerciseLayout.setBackgroundColor(getColor(R.color.color_primary))
        extensionReached = false
        flexionReached = false
        lowQualityRepetitions = 0
        highQualityRepetitions = 0
        flexionInRange = false
        flexionHighQuality = false
        extensionInRange = false
        extensionHighQuality = false
        romPhase = 0
        repetitionPhase = 0
        targetRepetitions = targetsResponse?.result?.targetedRepetions!!
        healSlideViewQosAlerts.setData(null)
    }

    private fun toggleExercise() {
        // Needs network first; without it, the loading dialog is closed and a lost-connection
        // message is shown.
        if (ConnectivityHelper.isConnected(activity)) {
            // Any missing threshold means the targets are not loaded. The press is remembered in
            // restartPending, the targets are requested again, and onTargetsLoaded repeats this
            // call.
            if (targetsResponse?.result?.lowQualityExtension == null ||
                    targetsResponse?.result?.highQualityExtension == null ||
                    targetsResponse?.result?.lowQualityFlexion == null ||
                    targetsResponse?.result?.highQualityFlexion == null
            ) {
                restartPending = true
                showLoading(false)
                presenter.sendExerciseRequest(exerciseId)
            } else {
                // Direction comes from the button label: a label equal to "start", ignoring case,
                // begins a run, and any other label stops it. resetUi, onStartResult and
                // onExerciseStopped set that label.
                if (startStopExercise.text.toString().equals("start", true)) {
                    // Drops the previous run's count and samples. exerciseRunning stays false
                    // until onStartResult reports success.
                    exerciseData.repetitions = 0
                    romDataList.clear()
                    presenter.checkAdpAttachment(activity)
                } else {
                    // Only asks the service to stop; the summary is built later in
                    // onExerciseStopped.
                    presenter.stopRomService(activity)
                }
            }
        } else {
            dismissDialog2()
            showMessageDialog(activity, getString(R.string.lost_internet_connection), true)
        }
    }

    override fun onDeviceConnected() {
        deviceConnected = true
    }

    override fun onWarning(message: String) {
        dismissDialog2()
        showMessageDialog(activity, message, true)
    }

    override fun onDeviceDisconnected() {
        deviceConnected = false
        // Acts only while a run is active and Bluetooth is on. An earlier countdown and its dialog
        // are dropped first, so repeated drops restart the window instead of stacking dialogs.
        if (HexCodec.isBluetoothEnabled() && exerciseRunning) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                if (reconnectionDialog != null) {
                    if (reconnectionDialog!!.isShowing) {
                        reconnectionDialog?.dismiss()
                    }
                    reconnectionDialog = null
                }
            }
            reconnectionDialog = createReconnectionDialog()
            reconnectionDialog?.findViewById<ConsensusTextView>(R.id.connectionTimerMessage)?.text = getString(R.string.ble_reconnection_message)
            reconnectionDialog?.show()
            // CountDownTimer arguments: 20000 ms in total with a tick every 1000 ms, so 20 ticks.
            reconnectTimer = BleReconnectTimer(this, 20000L, 1000L).start()
        }
    }

    override fun onBleSwitchedOff() {
        bleEnabled = false
        // Ends the run without a reconnect attempt: any countdown and its dialog are closed and
        // the samples are summarised when at least one repetition was counted. The repetitions
        // dialog then shows the switched-off warning.
        if (exerciseRunning) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                reconnectionDialog?.dismiss()
            }
            val count = exerciseData.repetitions
            if (count > 0) {
                Collections.sort(romDataList, RomAngleComparator())
                fillExerciseData()
            }
            val message = getString(R.string.ble_switched_off_aborting_warning)
            showRepetitionsDialog(message, count, targetRepetitions)
            exerciseRunning = false
        }
    }

    override fun onTibiaConnected() {
        tibiaConnected = true
    }

    override fun onTibiaDisconnected() {
        tibiaConnected = false
        // Follows the same replace-then-restart steps as onDeviceDisconnected, without the
        // Bluetooth-enabled check, and uses the tibia message and TibiaReconnectTimer.
        if (exerciseRunning) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                if (reconnectionDialog != null) {
                    if (reconnectionDialog!!.isShowing) {
                        reconnectionDialog?.dismiss()
                    }
                    reconnectionDialog = null
                }
            }
            reconnectionDialog = createReconnectionDialog()
            reconnectionDialog?.findViewById<ConsensusTextView>(R.id.connectionTimerMessage)?.text = getString(R.string.tibia_ble_reconnection_message)
            reconnectionDialog?.show()
            reconnectTimer = TibiaReconnectTimer(this, 20000L, 1000L).start()
        }
    }

    /**
     * Not cancelable, so back or an outside tap cannot close it; callers set the message text and
     * show it.
     */
    private fun createReconnectionDialog(): MaterialDialog {
        return MaterialDialog(this).apply {
            customView(R.layout.dialog_bluetooth_reconnection_timer)
            setCancelable(false)
        }
    }

    override fun onTargetsLoaded(
            success: Boolean,
            targetsResponse: DailyExerciseTargetsResponse?,
            message: String
    ) {
        // On success, the response is stored in the field before restartPending is checked,
        // because toggleExercise tests the stored thresholds. targetedRepetions and the four
        // thresholds are read with !!, so a successful response missing any of them throws.
        // dismissDialog2 runs on both outcomes.
        if (success) {
            // The parameter shadows the field, so this. is needed to store it.
            this.targetsResponse = targetsResponse
            this.weekInformation.text = "WEEK ${targetsResponse?.result?.weekName}"
            targetRepetitions = targetsResponse?.result?.targetedRepetions!!
            heelSlideRepetitions.text = String.format(getString(R.string.exercise_string), 0, targetRepetitions)
            // Initial gauge at -90 with no sample, this time with a TargetsDataListener attached.
            healSlideView.setData(
                    targetsResponse.result?.lowQualityExtension!!,
                    targetsResponse.result?.highQualityExtension!!,
                    targetsResponse.result?.lowQualityFlexion!!,
                    targetsResponse.result?.highQualityFlexion!!,
                    -90,
                    null,
                    TargetsDataListener(this)
            )
            healSlideViewQosAlerts.setData(null)
            if (restartPending) {
                restartPending = false
                toggleExercise()
            }
            // Starts after any pending start has been handled.
            startStabilizeTimer()
            logger.debug(TAG, "----Targets For Exercise----")
            logger.debug(TAG, "LowQualityExtension: ${targetsResponse.result?.lowQualityExtension}")
            logger.debug(TAG, "HighQualityExtension: ${targetsResponse.result?.highQualityExtension}")
            logger.debug(TAG, "LowQualityFlexion: ${targetsResponse.result?.lowQualityFlexion}")
            logger.debug(TAG, "HighQualityFlexion: ${targetsResponse.result?.highQualityFlexion}")
        } else {
            showMessageDialog(activity, message, true)
        }
        dismissDialog2()
    }

    private fun startStabilizeTimer() {
        if (userSecurePreferences.isShowExerciseDialog) {
            // Runs only when the isShowExerciseDialog preference is set: 10000 ms in total with
            // 100 ms ticks, so 100 ticks.
            stabilizeTimer = StabilizeTimer(this, 10000L, 100L).start()
        }
    }

    override fun onTpNotFound() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.tp_not_found), true)
    }

    override fun onDeviceFallen(deviceType: String, reason: String) {
        // During a run, the service is stopped and the message is kept for onExerciseStopped. A
        // reason containing the fallen_string text picks the fallen warning; any other reason is
        // formatted with deviceType and reason. While idle, only dialogs raised before
        // messageShown is set appear.
        if (exerciseRunning) {
            rollbackRequested = true
            presenter.stopRomService(activity)
            rollbackMessage = if (reason.contains(getString(R.string.fallen_string))) {
                getString(R.string.fallen_rollback_warning)
            } else {
                String.format(getString(R.string.rolling_back_message), deviceType, reason)
            }
        } else if (!messageShown) {
            if (reason.contains(getString(R.string.fallen_string))) {
                showErrorDialog(String.format(getString(R.string.tp_device_fallen_message), deviceType))
            } else {
                showErrorDialog(String.format(getString(R.string.tp_detached_message), deviceType))
            }
        }
    }

    override fun onStartResult(success: Boolean, response: String) {
        dismissDialog2()
        // The only place in this class that sets exerciseRunning to true; the button then reads
        // stop, so the next toggleExercise stops the run.
        if (success) {
            startStopExercise.text = getString(R.string.stop)
            exerciseRunning = true
        } else {
            showMessageDialog(activity, response, true)
        }
    }

    override fun onOperationResult(success: Boolean, response: String) {
        dismissDialog2()
        if (success) {
            // The success dialog's OK finishes the activity with RESULT_OK.
            showDialog(response)
        } else {
            showMessageDialog(activity, response, true)
        }
    }

    override fun onErrorMessage(errorMessage: String) {
        dismissDialog2()
        // Calls the inherited two-argument showErrorDialog, not this class's one-argument one, so
        // messageShown is left unchanged.
        showErrorDialog(activity, errorMessage)
    }

    override fun onExerciseStopped(success: Boolean, response: String) {
        // A requested finish skips the reset and dialogs entirely; HeelSlideTask runs after 500
        // ms.
        if (finishRequested) {
            Handler().postDelayed(HeelSlideTask(this), 500)
            return
        }
        exerciseRunning = false
        // count is read before resetUi zeroes the counters. exerciseData keeps its totals, so the
        // dialogs and a later submission still see them.
        val count = exerciseData.repetitions
        if (count > 0) {
            Collections.sort(romDataList, RomAngleComparator())
            fillExerciseData()
        }
        resetUi()
        dismissDialog2()
        // After a successful stop the order of precedence is: rollback message, then the
        // completion dialog when repetitions were counted, then leaving if the exit warning was
        // confirmed, else a plain reset.
        if (success) {
            startStopExercise.text = getString(R.string.start)
            if (rollbackRequested) {
                showErrorDialogOnce(rollbackMessage)
            } else if (count > 0) {
                showExerciseCompleteDialog(count, targetRepetitions)
            } else if (backRequested) {
                // exerciseRunning is already false here, so onBackPressed takes its leaving
                // branch.
                onBackPressed()
            } else {
                resetUi()
            }
        } else {
            showMessageDialog(activity, response, true)
        }
    }

    override fun onBleConnectionDropped() {
        dismissDialog2()
        // While running, a dropped connection shows no message; the disconnect callbacks handle
        // that case.
        if (!exerciseRunning) {
            showMessageDialog(activity, getString(R.string.blue_ble_connection_dropped), true)
        }
    }

    override fun onBackPressed() {
        // Leaving is blocked while an exercise runs. Confirming the warning stops the ROM service
        // and leaves once it has stopped.
        if (!exerciseRunning) {
            presenter.onDestroy()
            super.onBackPressed()
        } else {
            showExitWarning()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results for the two pain-score codes are handled. Both a non-null Intent
        // and an open painScoreDialog are required, since both are read through !!. The score
        // defaults to 0 when the extra is absent.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PAIN_SCORE_ONE_REQUEST -> {
                    val painScore: Int? = data?.getIntExtra(KEY_PAIN_SCORE, 0)
                    exerciseData.beginningPainScore = painScore!!
                    setPainScoreButton(painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreOne)!!, painScore)
                }
                // The second score fills finishingPainScore the same way the first fills
                // beginningPainScore.
                PAIN_SCORE_TWO_REQUEST -> {
                    val painScore: Int? = data?.getIntExtra(KEY_PAIN_SCORE, 0)
                    exerciseData.finishingPainScore = painScore!!
                    setPainScoreButton(painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreTwo)!!, painScore)
                }
            }
        }
    }

    private fun showErrorDialog(message: String) {
        // OK only closes the dialog; setting messageShown afterwards mutes later idle fall or
        // detach dialogs.
        MaterialDialog(activity).show {
            title(R.string.general_app_name)
            message(text = message)
            cancelable(false)
            positiveButton(R.string.ok) {
                it.dismiss()
            }
        }
        messageShown = true
    }

    private fun showDialog(message: String) {
        // OK closes the dialog and finishes the activity with RESULT_OK.
        MaterialDialog(this).show {
            title(R.string.general_app_name)
            message(text = message)
            cancelable(false)
            positiveButton(R.string.ok) {
                it.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun showRepetitionsDialog(message: String, repetitions: Int, target: Int) {
        if (!alertShown) {
            MaterialDialog(activity).show {
                title(R.string.general_app_name)
                message(text = message)
                cancelable(false)
                // OK is handled by HeelSlideDialogAction, given this activity, the repetition
                // count and the target.
                positiveButton(R.string.ok, click = HeelSlideDialogAction(this@HeelSlideActivity, repetitions, target))
            }
        }
        // alertShown is set even when no dialog was shown; OK (HeelSlideDialogAction) clears it, so
        // across this method and showErrorDialogOnce one such dialog shows at a time.
        alertShown = true
    }

    private fun showErrorDialogOnce(message: String) {
        // Shares alertShown with showRepetitionsDialog; its OK handler receives 0 repetitions and
        // a target of 0.
        if (!alertShown) {
            MaterialDialog(activity).show {
                title(R.string.general_app_name)
                message(text = message)
                cancelable(false)
                positiveButton(R.string.ok, click = HeelSlideDialogAction(this@HeelSlideActivity, 0, 0))
            }
        }
        alertShown = true
    }

    private fun showExitWarning() {
        // Yes stops the run; No only closes the dialog and the run continues.
        MaterialDialog(this).show {
            title(R.string.general_app_name)
            message(R.string.exercise_exit_warning)
            cancelable(false)
            positiveButton(R.string.logout_yes) {
                // Only the exit flag is set: onExerciseStopped then summarises or leaves. The
                // restart flag (finishRequested) belongs to the reconnect path.
                backRequested = true
                presenter.stopRomService(activity)
            }
            negativeButton(R.string.logout_no)
        }
    }

    private fun showExerciseCompleteDialog(repetitions: Int, target: Int) {
        MaterialDialog(this).show {
            customView(R.layout.dialog_exercise_complete)
            setCancelable(false)
            // Shows, for example, 7/10 for 7 repetitions of a target of 10. Inside show, this is
            // the dialog, which the listeners receive along with the activity.
            this.findViewById<AppCompatTextView>(R.id.dialogRepetitions)!!.text = "$repetitions/$target"
            this.findViewById<ConsensusTextView>(R.id.exerciseMessage)!!.text = String.format(getString(R.string.submit_pain_score), repetitions, target)
            this.findViewById<AppCompatButton>(R.id.exerciseYes)!!.setOnClickListener(HeelSlideDialogClickListener(this@HeelSlideActivity, this, repetitions, target))
            this.findViewById<AppCompatButton>(R.id.exerciseNo)!!.setOnClickListener(ExerciseNoListener(this, this@HeelSlideActivity, repetitions, target))
        }
    }

    override fun showPainScoreDialog(repetitions: Int, target: Int) {
        // Kept in a field so onActivityResult and setPainScoreButton can find its buttons. Submit
        // starts disabled and is enabled by setPainScoreButton once both scores are chosen.
        painScoreDialog = MaterialDialog(this).apply {
            customView(R.layout.dialog_pain_score)
            setCancelable(false)
            findViewById<AppCompatButton>(R.id.painScoreSubmit)?.isEnabled = false
        }
        painScoreDialog?.let { dialog ->
            dialog.findViewById<AppCompatButton>(R.id.painScoreSubmit)!!.setOnClickListener(HeelSlideDialogClickListener2(dialog, this, repetitions, target))
            dialog.findViewById<AppCompatButton>(R.id.painScoreCancel)!!.setOnClickListener(PainScoreCancelListener(dialog, this, repetitions, target))
            dialog.findViewById<AppCompatButton>(R.id.paineScoreOne)!!.setOnClickListener(PainScoreOneListener(this, repetitions, target))
            dialog.findViewById<AppCompatButton>(R.id.paineScoreTwo)!!.setOnClickListener(PainScoreTwoListener(dialog, this, repetitions, target))
            dialog.show()
        }
    }

    override fun onAbortResult(success: Boolean, response: String) {
        dismissDialog2()
        // While running, an abort is handled like a lost session: samples are summarised and the
        // repetitions dialog shows the response followed by the aborting text. When idle, the
        // result is passed on as the outcome of a start.
        if (exerciseRunning) {
            val count = exerciseData.repetitions
            if (count > 0) {
                Collections.sort(romDataList, RomAngleComparator())
                fillExerciseData()
            }
            showRepetitionsDialog(response + getString(R.string.aborting_current_operation), count, targetRepetitions)
            exerciseRunning = false
        } else {
            onStartResult(success, response)
        }
    }

    override fun onRomDataReceived(romDataModel: ROMDataModel) {
        handleRomModel(romDataModel)
    }

    private fun handleRomModel(romDataModel: ROMDataModel) {
        // Clamps the angle before display: 151 to 255 becomes 150, above 255 becomes 0, and below
        // -2 becomes -2. For example, 200 becomes 150, 300 becomes 0, -7 becomes -2 and 42 stays
        // 42.
        var slope: Int = romDataModel.romAngle
        if (romDataModel.romAngle in 151..255) {
            slope = 150
        } else if (romDataModel.romAngle > 255) {
            slope = 0
        } else if (romDataModel.romAngle < -2) {
            slope = -2
        }

        // The gauge gets the clamped angle together with the raw sample, and the raw sample is
        // what romDataList keeps.
        showRomAngle(romDataModel, slope)

        // After clamping, slope lies in -2..150, so -5..-3 never match and every value from -2 to
        // 150 falls in exactly one five-degree bucket; for example, 42 selects heel_slide_40_45.
        when (slope) {
            -5,-4,-3,-2,-1    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide)
            0,1,2,3,4,5       -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_0_5)
            6,7,8,9,10        -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_5_10)
            11,12,13,14,15    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_10_15)
            16,17,18,19,20    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_15_20)
            21,22,23,24,25    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_20_25)
            26,27,28,29,30    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_25_30)
            31,32,33,34,35    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_30_35)
            36,37,38,39,40    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_35_40)
            41,42,43,44,45    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_40_45)
            46,47,48,49,50    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_45_50)
            51,52,53,54,55    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_50_55)
            56,57,58,59,60    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_55_60)
            61,62,63,64,65    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_60_65)
            66,67,68,69,70    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_65_70)
            71,72,73,74,75    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_70_75)
            76,77,78,79,80    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_75_80)
            81,82,83,84,85    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_80_85)
            86,87,88,89,90    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_85_90)
            91,92,93,94,95    -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_90_95)
            96,97,98,99,100   -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_95_100)
            101,102,103,104,105  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_100_105)
            106,107,108,109,110  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_105_110)
            111,112,113,114,115  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_110_115)
            116,117,118,119,120  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_115_120)
            121,122,123,124,125  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_120_125)
            126,127,128,129,130  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_125_130)
            131,132,133,134,135  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_130_135)
            136,137,138,139,140  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_135_140)
            141,142,143,144,145  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_140_145)
            146,147,148,149,150  -> heelSlideAvatarImage.setImageResource(R.mipmap.heel_slide_145_150)
        }
        // Status and repetition counting run before the sample is appended to the list.
        updateAngleStatus(slope)
        romDataList.add(romDataModel)
    }

    private fun setPainScoreButton(painScoreButton: AppCompatButton, painScore: Int) {
        // Scores 0 to 10 each get their own colour, and share labels in pairs: 0–1, 2–3, 4–5, 6–7
        // and 8–9, with 10 alone. Any other value leaves the button unchanged.
        when (painScore) {
            0 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.zero_painScore))
                painScoreButton.text = getString(R.string.label_nopain)
            }
            1 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.one_painScore))
                painScoreButton.text = getString(R.string.label_nopain)
            }
            2 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.two_painScore))
                painScoreButton.text = getString(R.string.label_leastPain)
            }
            3 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.three_painScore))
                painScoreButton.text = getString(R.string.label_leastPain)
            }
            4 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.four_painScore))
                painScoreButton.text = getString(R.string.label_mildPain)
            }
            5 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.five_painScore))
                painScoreButton.text = getString(R.string.label_mildPain)
            }
            6 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.six_painScore))
                painScoreButton.text = getString(R.string.label_moderatePain)
            }
            7 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.seven_painScore))
                painScoreButton.text = getString(R.string.label_moderatePain)
            }
            8 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.eight_painScore))
                painScoreButton.text = getString(R.string.label_severePain)
            }
            9 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.nine_painScore))
                painScoreButton.text = getString(R.string.label_severePain)
            }
            10 -> {
                painScoreButton.setTextColor(ContextCompat.getColor(this, R.color.ten_painScore))
                painScoreButton.text = getString(R.string.label_excrustiatingPain)
            }
        }

        // Code to enable submit button
        val isPainScoreOneSelected = !(painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreOne)?.text?.toString().equals("Select Pain Score", true))
        val isPainScoreTwoSelected = !(painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreTwo)?.text?.toString().equals("Select Pain Score", true))
        // Submit is enabled once neither score button still reads "Select Pain Score", ignoring
        // case; nothing here disables it again.
        if (isPainScoreOneSelected && isPainScoreTwoSelected) {
            painScoreDialog?.findViewById<AppCompatButton>(R.id.painScoreSubmit)?.isEnabled = true
        }
    }

    override fun onDestroy() {
        // Both countdowns are stopped so they do not keep ticking after the activity is gone, then
        // the presenter is released before super.onDestroy.
        cancelStabilizeTimer()
        if (reconnectTimer != null) {
            reconnectTimer?.cancel()
            reconnectTimer = null
        }
        presenter.onDestroy()
        super.onDestroy()
    }

    /*
    * Updates the inclination angle, status text, background colour and repetition count for the given angle.
    * */

    private fun updateAngleStatus(slope: Int) {
        // Band example with targets highExtension 5, lowExtension 10, lowFlexion 90 and
        // highFlexion 110: slope at or below 5 is high-quality extension, 6..10 is extension in
        // range, 11..89 is neither, 90..109 is flexion in range, and 110 or more is high-quality
        // flexion.
        val lowExtension = targetsResponse?.result?.lowQualityExtension!!
        val highExtension = targetsResponse?.result?.highQualityExtension!!
        val lowFlexion = targetsResponse?.result?.lowQualityFlexion!!
        val highFlexion = targetsResponse?.result?.highQualityFlexion!!
        heelSlideInclinationAngle.text = "$slope\u00B0"

        // For integers, (lowExtension + 1) > slope is the same test as slope <= lowExtension.
        if ((lowExtension + 1) > slope || lowFlexion <= slope) {   // the angle is in the extension or the flexion range
            /*  if highExtension < slope <= lowExtension -> This condition checks whether ROM is in extension lower quality range -> It sets
             *  extensionReached and extensionInRange to true. */

            if ((highExtension + 1) <= slope && lowExtension >= slope){
                extensionReached = true
                extensionInRange = true
                exerciseLayout.setBackgroundColor(getColor(R.color.color_primary))
                heelSlideTxtStatus.text = getString(R.string.keep_going)
            }

            /* if extension slope <= highExtension -> This condition checks whether ROM is in extension high quality range -> it sets both
             * extensionReached and extensionHighQuality to true */
            if (slope <= highExtension) {
                extensionReached = true
                extensionHighQuality = true
                exerciseLayout.setBackgroundColor(getColor(R.color.goallayout))
                heelSlideTxtStatus.text = getString(R.string.greate_job)
            }

            // repetitionPhase advances only inside the flexion in-range band. It goes from 0 to 1
            // on the first such sample, and a later one sets it to 2 once either extension flag is
            // set. Passing straight into high-quality flexion sets its flags but leaves the phase
            // alone.
            if (lowFlexion <= slope && highFlexion > slope) {
                flexionReached = true
                flexionInRange = true
                exerciseLayout.setBackgroundColor(getColor(R.color.color_primary))
                heelSlideTxtStatus.text = getString(R.string.keep_going)
                if (repetitionPhase == 0) {
                    repetitionPhase = 1
                } else if (extensionInRange || extensionHighQuality) {
                    repetitionPhase = 2
                }
            }
            if (slope >= highFlexion) {
                flexionReached = true
                flexionHighQuality = true
                exerciseLayout.setBackgroundColor(getColor(R.color.goallayout))
                heelSlideTxtStatus.text = getString(R.string.greate_job)
            }

            // At phase 2, flexionInRange and an extension flag are both set, so one branch always
            // counts. With the example targets, 95, 115, 3, 95 gives one high-quality repetition;
            // 95, 8, 95 gives one low-quality repetition.
            if (repetitionPhase == 2) {
                if (flexionHighQuality && extensionHighQuality) {
                    highQualityRepetitions += 1
                    heelSlideTxtStatus.text = getString(R.string.outstanding_reps)
                    resetExerciseState()
                } else if ((extensionInRange && flexionInRange) || (extensionInRange && flexionHighQuality) || (extensionHighQuality && flexionInRange)) {
                    heelSlideTxtStatus.text = getString(R.string.rep_complete)
                    lowQualityRepetitions += 1
                    resetExerciseState()
                }
                // The totals reach exerciseData only here, on a sample that completes phase 2.
                val totalRepetitions = highQualityRepetitions + lowQualityRepetitions
                // Initializing the repetition data
                // This calculates the total repetitions and displays it
                exerciseData.repetitions = totalRepetitions
                exerciseData.highQualityRepetitions = highQualityRepetitions
                exerciseData.lowQualityRepetitions = lowQualityRepetitions

                heelSlideRepetitions.text = String.format(getString(R.string.exercise_string), totalRepetitions, targetRepetitions)
            }
        } else {       // Between the extension and the flexion range: shows the normal colour
            exerciseLayout.setBackgroundColor(getColor(R.color.color_primary))
            heelSlideTxtStatus.text = ""
        }
    }

    private fun showRomAngle(romDataModel: ROMDataModel, slope: Int) {
        // Redraws the gauge on every sample with the clamped angle, the raw sample and a
        // RomAngleListener bound to that angle; the QoS alert view gets the raw sample.
        healSlideView.setData(
                targetsResponse?.result?.lowQualityExtension!!,
                targetsResponse?.result?.highQualityExtension!!,
                targetsResponse?.result?.lowQualityFlexion!!,
                targetsResponse?.result?.highQualityFlexion!!,
                slope,
                romDataModel,
                RomAngleListener(this, slope)
        )
        healSlideViewQosAlerts.setData(romDataModel)
        logger.debug(TAG, "ROM Angle: $slope")
    }

    companion object {
        private const val TAG = "HeelSlideActivity"
        /**
         * Request codes matched in onActivityResult; KEY_PAIN_SCORE names the Intent extra read
         * there.
         */
        private const val PAIN_SCORE_ONE_REQUEST = 2001
        private const val PAIN_SCORE_TWO_REQUEST = 2002
        private const val KEY_PAIN_SCORE = "PainScore"

        // Accessors for the helpers in app.support (timers, dialog handlers, listeners).
        @JvmStatic fun getPresenter(a: HeelSlideActivity): BlePresenterContract = a.presenter
        /**
         * getProgress and getExerciseData return the same exerciseData object.
         */
        @JvmStatic fun getProgress(a: HeelSlideActivity) = a.exerciseData
        @JvmStatic fun getExerciseData(a: HeelSlideActivity) = a.exerciseData
        @JvmStatic fun getRomDataList(a: HeelSlideActivity) = a.romDataList
        @JvmStatic fun getTargetRepetitions(a: HeelSlideActivity) = a.targetRepetitions
        @JvmStatic fun getReconnectTimer(a: HeelSlideActivity) = a.reconnectTimer
        @JvmStatic fun setReconnectTimer(a: HeelSlideActivity, timer: CountDownTimer?) { a.reconnectTimer = timer }
        @JvmStatic fun getReconnectionDialog(a: HeelSlideActivity) = a.reconnectionDialog
        @JvmStatic fun isBleReady(a: HeelSlideActivity) = a.deviceConnected
        @JvmStatic fun isTibiaConnected(a: HeelSlideActivity) = a.tibiaConnected
        @JvmStatic fun isExercising(a: HeelSlideActivity) = a.exerciseRunning
        @JvmStatic fun setBleEnabled(a: HeelSlideActivity, enabled: Boolean) { a.bleEnabled = enabled }
        @JvmStatic fun setBackRequested(a: HeelSlideActivity, requested: Boolean) { a.backRequested = requested }
        @JvmStatic fun setFinishRequested(a: HeelSlideActivity, requested: Boolean) { a.finishRequested = requested }
        @JvmStatic fun setDeviceFallen(a: HeelSlideActivity, fallen: Boolean) { a.rollbackRequested = fallen }
        @JvmStatic fun setAlertShown(a: HeelSlideActivity, shown: Boolean) { a.alertShown = shown }
        /**
         * startExercise runs toggleExercise, so it starts or stops the run depending on the button
         * label.
         */
        @JvmStatic fun startExercise(a: HeelSlideActivity) = a.toggleExercise()
        @JvmStatic fun callCancelStabilizeTimer(a: HeelSlideActivity) = a.cancelStabilizeTimer()
        @JvmStatic fun callResetUi(a: HeelSlideActivity) = a.resetUi()
        @JvmStatic fun callShowExerciseCompleteDialog(a: HeelSlideActivity, repetitions: Int, target: Int) = a.showExerciseCompleteDialog(repetitions, target)
        @JvmStatic fun callShowPainScoreDialog(a: HeelSlideActivity, repetitions: Int, target: Int) = a.showPainScoreDialog(repetitions, target)
        @JvmStatic fun invokeFillExerciseData(a: HeelSlideActivity) = a.fillExerciseData()
        /**
         * invokeRequestStop goes through finishExercise, so the following onExerciseStopped posts
         * HeelSlideTask instead of showing a summary.
         */
        @JvmStatic fun invokeRequestStop(a: HeelSlideActivity) = a.finishExercise()
        @JvmStatic fun invokeShowSessionEndMessage(a: HeelSlideActivity, message: String, repetitions: Int, target: Int) =
                a.showRepetitionsDialog(message, repetitions, target)
    }

    override fun submitExercise() {
        // Sends exerciseData as it stands: the fields set by fillExerciseData, the counts from
        // updateAngleStatus and any pain scores recorded by onActivityResult.
        presenter.sendExerciseData(exerciseData)
    }

}
