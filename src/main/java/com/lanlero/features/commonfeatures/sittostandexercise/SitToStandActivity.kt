/*
 * Runs a sit-to-stand exercise screen. It asks the presenter for the day's targets, receives ROM
 * angle samples through showRomData, and turns each sample into an avatar image, colored feedback
 * and counted high- and low-quality repetitions. Presenter callbacks such as showStatus,
 * showMessage and the disconnection and network callbacks end or interrupt a session, sort the
 * collected samples into exerciseData, and open a chain of completion, pain-score and submit
 * dialogs. Listeners and timers from app.support drive much of this flow and reach private state
 * through the companion accessors. Targets must be loaded before any sample arrives, because the
 * feedback code dereferences them with !!.
 */
package com.lanlero.features.commonfeatures.sittostandexercise

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lanlero.models.exercisedata.DailyPatientsExerciseData
import com.lanlero.models.romdata.ROMDataModel
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import kotlinx.android.synthetic.main.activity_exercise_sit_to_stand.*
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import app.support.BackClickListener
import app.support.BaseActivity
import app.support.BleTibiaPresenter
import app.support.HexCodec
import app.support.ConnectivityHelper
import app.support.SitToStandTimer
import app.support.ExerciseYesListener
import app.support.OkDialogListener
import app.support.PainScoreCancelListener
import app.support.PainScoreOneListener
import app.support.PainScoreSubmitListener
import app.support.PainScoreTwoListener
import app.support.ResultDialogListener
import app.support.ResumeRunnable
import app.support.RomAngleComparator
import app.support.RomScanView
import app.support.SingleMessageOkListener
import app.support.SitToStandClickListener
import app.support.SitToStandDialogHandler
import app.support.SitToStandDialogOkListener
import app.support.SitToStandExerciseNoListener
import app.support.SitToStandPresenterContract
import app.support.SitToStandTimer2
import app.support.SitToStandCountdownTimer

class SitToStandActivity : BaseActivity(), RomScanView {

    /**
     * Built with this activity as its view, so every show* override below is a callback from this
     * presenter.
     */
    private val mPresenter: SitToStandPresenterContract = BleTibiaPresenter(this)
    /**
     * Fixed exercise id. It is sent with every target request, passed to each setData call on the
     * repetition view, and stored in the submitted exerciseData.
     */
    private val exerciseId = 3
    /**
     * Taken from targets.result.targetedRepetions in showExerciseTargets and again in
     * resetExerciseView. It is used only as the denominator in the "done/target" text and dialogs.
     */
    private var targetRepetitions: Int = 0
    /**
     * Accumulates the repetition counts during a session. populateExerciseData and the pain-score
     * results complete it, and submitExercise sends it.
     */
    private var exerciseData: DailyPatientsExerciseData = DailyPatientsExerciseData()
    /**
     * Every ROM sample received during a session, in arrival order. checkSensorsAndStart clears it
     * before startRom, and it is sorted before populateExerciseData reads its first and last
     * entries.
     */
    private var romDataList: ArrayList<ROMDataModel> = ArrayList()
    /**
     * Null until showExerciseTargets succeeds. updateAngleFeedback, updateRomView and
     * resetExerciseView all force-unwrap its four quality thresholds.
     */
    private var targets: DailyExerciseTargetsResponse? = null
    /**
     * Kept so that onActivityResult and updatePainScoreButton can find the two score buttons and
     * the submit button of the open pain-score dialog.
     */
    private var painScoreDialog: MaterialDialog? = null

    // Runtime state
    private var exerciseRunning = false
    /**
     * Despite its name, this records that the idle device alert from showMessage has been shown,
     * so the alert appears only once until setDeviceAlertShown clears it.
     */
    private var painScorePrompted = false
    /**
     * Shared by showMessageOnce and showResultDialog, so only the first of them opens a dialog
     * until clearMessageFlags resets it.
     */
    private var messagePrompted = false
    private var bluetoothOn = false
    private var deviceConnected = true
    private var tibiaConnected = true
    /**
     * Set when a device warning arrives mid-session. showStatus then shows pendingMessage instead
     * of the completion dialog.
     */
    private var warningPending = false
    private var pendingMessage: String = ""
    private var reconnectionDialog: MaterialDialog? = null
    private var reconnectTimer: CountDownTimer? = null
    private var readyTimer: CountDownTimer? = null
    /**
     * When set, showStatus defers to ResumeRunnable instead of ending the session. stopExercise
     * sets it, and the companion setter resets it.
     */
    private var stopRequested = false
    private var exitRequested = false
    /**
     * Set when a start is requested before targets exist. showExerciseTargets consumes it and
     * retries the start.
     */
    private var startPending = false

    // Rep checkpoint tracking
    private var extensionGoalMet = false
    private var flexionGoalMet = false
    private var midRangeReached = false
    private var flexionHighReached = false
    private var extensionLowReached = false
    private var extensionHighReached = false
    private var highQualityReps = 0
    private var lowQualityReps = 0
    /**
     * repState: 0 means no flexion seen yet, 1 means the first flexion was seen, and 2 means
     * flexion was reached again after an extension, which is when a rep is scored.
     */
    private var repPhase: Int = 0
    private var repState: Int = 0

    //region onCreate/onDestroy
    override fun onCreate(savedInstanceState: Bundle?) {
        // Fetching targets here is what later lets the first ROM samples be evaluated. The
        // listener and BLE service are set up before the request goes out.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_sit_to_stand)
        setupTitleBar()
        setStartStopListener()
        mPresenter.startBleService(activity)
        showLoading(false)
        mPresenter.sendRomRequest(exerciseId)
    }

    /**
     * Cancels both timers before the presenter is torn down, so no tick or finish callback reaches
     * a destroyed activity.
     */
    override fun onDestroy() {
        cancelCountdown()
        reconnectTimer?.cancel()
        reconnectTimer = null
        mPresenter.onDestroy()
        super.onDestroy()
    }
    //endregion

    //region PresenterContract Overrides
    override fun showProgress(isShowProgress: Boolean, response: String) {
        dismissDialog2()
        if (isShowProgress) {
            startStopSSExercise.text = getString(R.string.stop)
            exerciseRunning = true
        } else {
            showMessageDialog(activity, response, true)
        }
    }

    override fun showError(errorMessage: String) {
        dismissDialog2()
        showErrorDialog(activity, errorMessage)
    }

    override fun showToast(message: String) {
        dismissDialog2()
        showMessageDialog(activity, message, true)
    }

    override fun showRomData(romDataModel: ROMDataModel) {
        processRomData(romDataModel)
    }

    override fun showNextStep(status: Boolean, message: String) {
        dismissDialog2()
        if (status) {
            showDialog(message)
        } else {
            showMessageDialog(activity, message, true)
        }
    }

    /**
     * On success it stores the targets, shows the week, resets the count text to 0/target and
     * configures the repetition view with the four thresholds at a starting angle of -90. It then
     * resumes any start that was waiting for targets and starts the ready timer. targetedRepetions
     * and the four thresholds must be non-null, or the !! throws.
     */
    override fun showExerciseTargets(status: Boolean, dailyExerciseTargets: DailyExerciseTargetsResponse?, message: String) {
        dismissDialog2()
        if (status) {
            targets = dailyExerciseTargets
            val week = dailyExerciseTargets?.result?.weekName
            weekInformation.text = "WEEK $week"
            targetRepetitions = dailyExerciseTargets?.result?.targetedRepetions!!
            exerciseRepetitionsCount.text = String.format(getString(R.string.exercise_string), 0, targetRepetitions)
            sitToStandRepetition.setData(dailyExerciseTargets?.result?.lowQualityExtension!!,
                    dailyExerciseTargets?.result?.highQualityExtension!!,
                    dailyExerciseTargets?.result?.lowQualityFlexion!!,
                    dailyExerciseTargets?.result?.highQualityFlexion!!,
                    -90, exerciseId, null)
            // A start requested before targets arrived is retried now that the thresholds are
            // known.
            if (startPending) {
                startPending = false
                checkSensorsAndStart()
            }
            startReadyTimer()
            logger.record("SitToStandActivity", "----Targets For Exercise----")
            logger.record("SitToStandActivity", "LowQualityExtension: ${dailyExerciseTargets?.result?.lowQualityExtension}")
            logger.record("SitToStandActivity", "HighQualityExtension: ${dailyExerciseTargets?.result?.highQualityExtension}")
            logger.record("SitToStandActivity", "LowQualityFlexion: ${dailyExerciseTargets?.result?.lowQualityFlexion}")
            logger.record("SitToStandActivity", "HighQualityFlexion: ${dailyExerciseTargets?.result?.highQualityFlexion}")

        } else {
            showMessageDialog(activity, message, true)
        }
    }

    /**
     * Ends a session unless a stop was requested, in which case ResumeRunnable runs after 500 ms.
     * The captured samples are then saved and one outcome is chosen in priority order: a pending
     * device warning, then the completion dialog if any rep was counted, then a requested exit,
     * and otherwise a reset.
     */
    override fun showStatus(status: Boolean, response: String) {
        if (stopRequested) {
            Handler().postDelayed(ResumeRunnable(this), 500)
            return
        }
        exerciseRunning = false
        // Read before resetExerciseView, which clears the local rep counters but not exerciseData.
        val reps = exerciseData.getRepetitions()
        // Prepare exercise data from collected ROM samples
        if (reps > 0) {
            // populateExerciseData takes index 0 as extension and the last index as flexion, so
            // the list is sorted by RomAngleComparator first. reps > 0 means samples were added
            // this session, so the list is not empty.
            Collections.sort(romDataList, RomAngleComparator())
            populateExerciseData()
        }
        resetExerciseView()
        dismissDialog2()
        if (status) {
            startStopSSExercise.text = getString(R.string.start)
            if (warningPending) {
                showMessageOnce(pendingMessage)
                return
            }
            if (reps > 0) {
                showExerciseComplete(reps, targetRepetitions)
                return
            }
            if (exitRequested) {
                onBackPressed()
                return
            }
            resetExerciseView()
        } else {
            showMessageDialog(activity, response, true)
        }
    }

    /**
     * During a session, the warning is deferred: stopRom is called and the text is kept for
     * showStatus. When idle, a device alert is shown at most once. A reason containing the
     * fallen_string resource gets the fallen wording; any other reason gets the rolling-back or
     * detached wording.
     */
    override fun showMessage(deviceType: String, reason: String) {
        val warningMsg: String
        if (exerciseRunning) {
            warningPending = true
            mPresenter.stopRom(activity)
            warningMsg = if (reason.contains(getString(R.string.fallen_string)))
                getString(R.string.fallen_rollback_warning)
            else
                String.format(getString(R.string.rolling_back_message), deviceType, reason)
            pendingMessage = warningMsg
            return
        }
        if (!painScorePrompted) {
            if (reason.contains(getString(R.string.fallen_string)))
                warningMsg = String.format(getString(R.string.tp_device_fallen_message), deviceType)
            else
                warningMsg = String.format(getString(R.string.tp_detached_message), deviceType)
            showDeviceAlert(warningMsg)
        }
    }

    override fun showDeviceNotFound() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.tp_not_found), true)
    }

    override fun showDeviceConnected() {
        deviceConnected = true
    }

    /**
     * Only acts while Bluetooth is enabled and a session is running. Any earlier reconnection
     * dialog and timer are discarded, then a fresh dialog opens and a SitToStandTimer starts with
     * 20000 and 1000 ms.
     */
    override fun showDeviceDisconnected() {
        deviceConnected = false
        if (HexCodec.isBluetoothEnabled() && exerciseRunning) {
            // Replace any running reconnection countdown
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
            reconnectTimer = SitToStandTimer(this, 20000L, 1000L)
            reconnectTimer?.start()
        }
    }

    /**
     * Aborting mid-session still keeps counted reps: the samples are sorted and saved before the
     * result dialog reports them against the target.
     */
    override fun showBluetoothOff() {
        bluetoothOn = false
        if (exerciseRunning) {
            if (reconnectTimer != null) {
                reconnectTimer?.cancel()
                reconnectTimer = null
                reconnectionDialog?.dismiss()
            }
            val reps = exerciseData.getRepetitions()
            if (reps > 0) {
                Collections.sort(romDataList, RomAngleComparator())
                populateExerciseData()
            }
            showResultDialog(getString(R.string.ble_switched_off_aborting_warning), reps, targetRepetitions)
            exerciseRunning = false
        }
    }

    override fun showTibiaConnected() {
        tibiaConnected = true
    }

    /**
     * Mirrors showDeviceDisconnected for the tibia sensor, but without the Bluetooth-enabled check
     * and with SitToStandCountdownTimer and the tibia message.
     */
    override fun showTibiaDisconnected() {
        tibiaConnected = false
        if (exerciseRunning) {
            // Replace any running reconnection countdown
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
            reconnectTimer = SitToStandCountdownTimer(this, 20000L, 1000L)
            reconnectTimer?.start()
        }
    }

    /**
     * While running, a network change aborts the session with partial results, like
     * showBluetoothOff. Otherwise it is forwarded to showProgress, so a true status would mark a
     * session as started.
     */
    override fun showNetworkState(status: Boolean, message: String) {
        dismissDialog2()
        if (exerciseRunning) {
            val reps = exerciseData.getRepetitions()
            if (reps > 0) {
                Collections.sort(romDataList, RomAngleComparator())
                populateExerciseData()
            }
            showResultDialog(message + getString(R.string.aborting_current_operation), reps, targetRepetitions)
            exerciseRunning = false
        } else {
            showProgress(status, message)
        }
    }
    //endregion

    //region ROM Processing & Rep Logic
    private fun processRomData(info: ROMDataModel) {
        var angleValue = info.romAngle
        val raw = info.romAngle
        when {
            // The 110..255 check runs before the > 255 check, so values above 255 drop to 0 rather
            // than to 110.
            110 <= raw && 255 >= raw -> angleValue = 110
            info.romAngle > 255 -> angleValue = 0
            info.romAngle < -2 -> angleValue = -2
        }

        updateRomView(info, angleValue)
        // Picks an avatar frame in 5-degree bands. After clamping, the -5..-1 band only ever sees
        // -2 and -1, and the 106..150 band only sees 106 to 110.
        when (angleValue) {
            in -5..-1 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_0)
            }
            in 0..5 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_0_5)
            }
            in 6..10 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_5_10)
            }
            in 11..15 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_10_15)
            }
            in 16..20 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_15_20)
            }
            in 21..25 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_20_25)
            }
            in 26..30 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_25_30)
            }
            in 31..35 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_30_35)
            }
            in 36..40 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_35_40)
            }
            in 41..45 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_40_45)
            }
            in 46..50 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_45_50)
            }
            in 51..55 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_50_55)
            }
            in 56..60 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_55_60)
            }
            in 61..65 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_60_65)
            }
            in 66..70 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_65_70)
            }
            in 71..75 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_70_75)
            }
            in 76..80 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_75_80)
            }
            in 81..85 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_80_85)
            }
            in 86..90 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_85_90)
            }
            in 91..95 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_90_95)
            }
            in 96..100 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_95_100)
            }
            in 101..105 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_100_105)
            }
            in 106..150 -> {
                exerciseRepetitionAvatar.setImageResource(R.mipmap.sit_to_stand_105_110)
            }
        }
        updateAngleFeedback(angleValue)
        romDataList.add(info)
    }

    /**
     * Clears the checkpoints of one repetition but not the running high and low counts, so it is
     * called after each scored rep.
     */
    private fun resetRepState() {
        extensionHighReached = false
        extensionLowReached = false
        midRangeReached = false
        flexionHighReached = false
        extensionGoalMet = false
        flexionGoalMet = false
        repPhase = 0
        repState = 0
    }

    /**
     * Classifies the angle against the thresholds. Example targets: highExt 10, lowExt 20, lowFlex
     * 70, highFlex 90. Then 45 gives no feedback, 15 gives low-quality extension, 5 gives
     * high-quality extension, 80 gives low-quality flexion and 95 gives high-quality flexion. Low
     * angles count as extension and high angles as flexion.
     */
    private fun updateAngleFeedback(angle: Int) {
        val lowExt = targets?.result?.lowQualityExtension!!
        val highExt = targets?.result?.highQualityExtension!!
        val lowFlex = targets?.result?.lowQualityFlexion!!
        val highFlex = targets?.result?.highQualityFlexion!!
        val displayAngle = angle.toString() + "°"
        inclinationAngle.text = displayAngle

        // Between the extension and flexion targets: no feedback
        if (angle in (lowExt + 1) until lowFlex) {
            canvasArc.setBackgroundColor(getColor(R.color.color_primary))
            textStatus.text = ""
            return
        }

        when {
            // Low-quality extension
            angle in (highExt + 1)..lowExt -> {
                extensionGoalMet = true
                extensionLowReached = true
                canvasArc.setBackgroundColor(getColor(R.color.color_primary))
                textStatus.text = getString(R.string.keep_going)
            }
            // High-quality extension
            angle <= highExt -> {
                extensionGoalMet = true
                extensionHighReached = true
                canvasArc.setBackgroundColor(getColor(R.color.goallayout))
                textStatus.text = getString(R.string.greate_job)
            }
            // Low-quality flexion
            angle in lowFlex until highFlex -> {
                flexionGoalMet = true
                midRangeReached = true
                canvasArc.setBackgroundColor(getColor(R.color.color_primary))
                textStatus.setText(R.string.keep_going)
                if (repState == 0) {
                    repState = 1
                } else if (extensionLowReached || extensionHighReached) {
                    repState = 2
                }
            }
            // High-quality flexion
            angle >= highFlex -> {
                flexionGoalMet = true
                flexionHighReached = true
                canvasArc.setBackgroundColor(getColor(R.color.goallayout))
                textStatus.setText(R.string.greate_job)
                // If mid-range flexion was already seen for this rep, reaching high flexion only
                // sets the flag and does not change repState.
                if (!midRangeReached) {
                    if (repState == 0) {
                        repState = 1
                    } else if (extensionLowReached || extensionHighReached) {
                        repState = 2
                    }
                }
            }
        }

        // Phase 2: flexion reached again after an extension
        if (repState == 2) {
            when {
                (flexionHighReached && extensionHighReached) -> {
                    highQualityReps++
                    textStatus.setText(R.string.outstanding_reps)
                    resetRepState()
                }
                (extensionLowReached && midRangeReached) ||
                (extensionLowReached && flexionHighReached) ||
                (extensionHighReached && midRangeReached) -> {
                    textStatus.setText(R.string.rep_complete)
                    lowQualityReps++
                    resetRepState()
                }
            }

            // exerciseData and the label are only refreshed on state-2 samples, after the counters
            // change.
            exerciseData.setRepetitions(highQualityReps + lowQualityReps)
            exerciseData.setHighQualityRepetitions(highQualityReps)
            exerciseData.setLowQualityRepetitions(lowQualityReps)
            val totalReps = highQualityReps + lowQualityReps
            exerciseRepetitionsCount.text = String.format(getString(R.string.exercise_string), totalReps, targetRepetitions)
        }

        logger.d("ArcView", "High count: $highQualityReps , low count: $lowQualityReps")
    }
    //endregion

    //region UI Helpers
    private fun setupTitleBar() {
        screenTitle.text = getString(R.string.label_sit_to_stand)
        ivUserProfile.visibility = View.INVISIBLE
        ivBackButton.visibility = View.VISIBLE
        ivBackButton.setOnClickListener(BackClickListener(this));
    }

    /**
     * Scores are paired per label: 0 and 1 say no pain, 2 and 3 least, 4 and 5 mild, 6 and 7
     * moderate, 8 and 9 severe, and 10 excruciating, each with its own color. Any score outside
     * 0..10 leaves the button unchanged.
     */
    private fun updatePainScoreButton(button: AppCompatButton, score: Int) {
        when (score) {
            0 -> {
                button.setTextColor(getColor(R.color.zero_painScore));
                button.text = getString(R.string.label_nopain);
            }
            1 -> {
                button.setTextColor(getColor(R.color.one_painScore));
                button.text = getString(R.string.label_nopain);
            }
            2 -> {
                button.setTextColor(getColor(R.color.two_painScore));
                button.text = getString(R.string.label_leastPain);
            }
            3 -> {
                button.setTextColor(getColor(R.color.three_painScore));
                button.text = getString(R.string.label_leastPain);
            }
            4 -> {
                button.setTextColor(getColor(R.color.four_painScore));
                button.text = getString(R.string.label_mildPain);
            }
            5 -> {
                button.setTextColor(getColor(R.color.five_painScore));
                button.text = getString(R.string.label_mildPain);
            }
            6 -> {
                button.setTextColor(getColor(R.color.six_painScore));
                button.text = getString(R.string.label_moderatePain);
            }
            7 -> {
                button.setTextColor(getColor(R.color.seven_painScore));
                button.text = getString(R.string.label_moderatePain);
            }
            8 -> {
                button.setTextColor(getColor(R.color.eight_painScore));
                button.text = getString(R.string.label_severePain);
            }
            9 -> {
                button.setTextColor(getColor(R.color.nine_painScore));
                button.text = getString(R.string.label_severePain);
            }
            10 -> {
                button.setTextColor(getColor(R.color.ten_painScore));
                button.text = getString(R.string.label_excrustiatingPain);
            }
        }
        // Submit is enabled once neither score button still reads "Select Pain Score" (ignoring
        // case). Nothing here disables it again.
        val scoreOneText: String? = painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreOne)?.text?.toString()
        val scoreOneSelected = !scoreOneText.equals("Select Pain Score", ignoreCase = true)
        val scoreTwoText: String? = painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreTwo)?.text?.toString()
        val scoreTwoSelected = !scoreTwoText.equals("Select Pain Score", ignoreCase = true)
        if (scoreOneSelected && scoreTwoSelected)
            painScoreDialog?.findViewById<AppCompatButton>(R.id.painScoreSubmit)?.setEnabled(true)
    }
    //endregion

    //region Navigation & Dialogs
    override fun onBackPressed() {
        if (exerciseRunning) {
            showExitWarning()
        } else {
            mPresenter.onDestroy()
            super.onBackPressed()
        }
    }

    /**
     * Only stops the ROM stream. The stopRequested flag makes the next showStatus hand off to
     * ResumeRunnable instead of finishing the session.
     */
    private fun stopExercise() {
        stopRequested = true
        mPresenter.stopRom(activity)
     }

    /**
     * Restores the idle screen, zeroes the local rep counters and rereads targetRepetitions. It
     * requires targets to be loaded because of the !! on each threshold.
     */
    private fun resetExerciseView() {
        resetRepState()
        startStopSSExercise.text = getString(R.string.start)
        inclinationAngle.text = getString(R.string.blank_inclination)
        textStatus.text = ""
        exerciseRepetitionsCount.text = String.format(getString(R.string.exercise_string), 0, targetRepetitions)
        exerciseRepetitionAvatar.setImageResource(R.mipmap.sitting_lift_image_86_90)
        sitToStandRepetition.setData(targets?.result?.lowQualityExtension!!,
                targets?.result?.highQualityExtension!!,
                targets?.result?.lowQualityFlexion!!,
                targets?.result?.highQualityFlexion!!,
                -90, exerciseId, null)
        extensionGoalMet = false
        flexionGoalMet = false
        lowQualityReps = 0
        highQualityReps = 0
        midRangeReached = false
        flexionHighReached = false
        extensionLowReached = false
        extensionHighReached = false
        repPhase = 0
        repState = 0
        targetRepetitions = targets?.result?.targetedRepetions!!
        canvasArc.setBackgroundColor(getColor(R.color.color_primary))
    }

    /**
     * The positive button goes to SitToStandDialogHandler. The negative button only closes the
     * dialog, so the session keeps running.
     */
    private fun showExitWarning() {
        MaterialDialog(this).show{
            title(R.string.general_app_name)
            cancelable(false)
            message(R.string.exercise_exit_warning)
            positiveButton(R.string.logout_yes, click = SitToStandDialogHandler(this@SitToStandActivity))
            negativeButton(R.string.logout_no)
        }
    }

    /**
     * Cannot be dismissed by the user. Yes and No each go to their own listener with the completed
     * and target counts, and those listeners continue the pain-score and submit flow.
     */
    private fun showExerciseComplete(completed: Int, target: Int) {
        MaterialDialog(this).show {
            customView(R.layout.dialog_exercise_complete)
            setCancelable(false)
            val repStr = "$completed/$target"
            findViewById<AppCompatTextView>(R.id.dialogRepetitions)!!.text = repStr
            findViewById<ConsensusTextView>(R.id.exerciseMessage)!!.text = String.format(getString(R.string.submit_pain_score), completed, target)
            findViewById<AppCompatButton>(R.id.exerciseYes)!!.setOnClickListener(ExerciseYesListener(this, this@SitToStandActivity, completed, target))
            findViewById<AppCompatButton>(R.id.exerciseNo)!!.setOnClickListener(SitToStandExerciseNoListener(this@SitToStandActivity, this, completed, target))
        }
    }

    /**
     * Submit starts disabled and updatePainScoreButton enables it once both scores are chosen.
     * Each button's listener receives the completed and target counts.
     */
    override fun showPainScoreDialog(completed: Int, target: Int) {
        val dialog = MaterialDialog(this)
        dialog.customView(viewRes = R.layout.dialog_pain_score)
        painScoreDialog = dialog
        painScoreDialog?.setCancelable(false)
        painScoreDialog?.findViewById<AppCompatButton>(R.id.painScoreSubmit)?.setEnabled(false)
        painScoreDialog?.let { scoreDialog ->
            scoreDialog.findViewById<AppCompatButton>(R.id.painScoreSubmit)!!.setOnClickListener(
                PainScoreSubmitListener(scoreDialog, this@SitToStandActivity, completed, target))
            scoreDialog.findViewById<AppCompatButton>(R.id.painScoreCancel)!!.setOnClickListener(
                PainScoreCancelListener(scoreDialog, this@SitToStandActivity, completed, target))
            scoreDialog.findViewById<AppCompatButton>(R.id.paineScoreOne)!!.setOnClickListener(
                PainScoreOneListener(this@SitToStandActivity, completed, target))
            scoreDialog.findViewById<AppCompatButton>(R.id.paineScoreTwo)!!.setOnClickListener(
                PainScoreTwoListener(scoreDialog, this@SitToStandActivity, completed, target))
            scoreDialog.show()
        }
    }

    private fun showDialog(message: String?) {
        MaterialDialog(this).show{
            title(R.string.general_app_name)
            message(text = message)
            cancelable(false)
            positiveButton(R.string.ok, click = SitToStandDialogOkListener(this@SitToStandActivity))
        }
    }

    /**
     * Setting the flag after showing is what limits the idle device alert in showMessage to one
     * appearance.
     */
    private fun showDeviceAlert(message: String?) {
        MaterialDialog(activity).show{
            title(R.string.general_app_name)
            message(text = message)
            cancelable(false)
            positiveButton(R.string.ok, click = OkDialogListener(this@SitToStandActivity))
        }
        painScorePrompted = true
    }

    /**
     * The flag is set even when the dialog is skipped, so a later showResultDialog stays silent as
     * well.
     */
    private fun showMessageOnce(message: String) {
        if (!messagePrompted) {
            MaterialDialog(activity).show {
                title(R.string.general_app_name)
                message(text = message)
                cancelable(false)
                positiveButton(R.string.ok, click = SingleMessageOkListener(this@SitToStandActivity))
            }
        }
        messagePrompted = true
    }

    private fun showResultDialog(message: String?, completed: Int, target: Int) {
        if (!messagePrompted) {
            MaterialDialog(activity).show{
                title(R.string.general_app_name)
                message(text = message)
                cancelable(false)
                positiveButton(R.string.ok, click = ResultDialogListener(this@SitToStandActivity, completed, target))
            }
        }
        messagePrompted = true
    }

    /**
     * Non-cancelable shell for the reconnection countdown. Callers fill in its
     * connectionTimerMessage text before showing it.
     */
    private fun createReconnectionDialog(): MaterialDialog {
        val dialog: MaterialDialog = MaterialDialog(this)
        dialog.customView(viewRes = R.layout.dialog_bluetooth_reconnection_timer)
        dialog.setCancelable(false)
        return dialog
    }
    //endregion

    //region Exercise Logic

    private fun cancelCountdown() {
        readyTimer?.cancel(); readyTimer = null
    }

    /**
     * The ready timer runs only when the stored preference allows the exercise dialog, and it is
     * given 10000 and 100 ms.
     */
    private fun startReadyTimer() {
        if (userSecurePreferences.isShowExerciseDialog)
            readyTimer = SitToStandTimer2(this, 10000, 100).apply { start() }
    }

    /**
     * Requires internet access first. Missing thresholds trigger a target request and a deferred
     * start. After that, the button's label acts as the toggle: text equal to "start", ignoring
     * case, resets the count and samples and starts ROM, while any other text stops it.
     */
    private fun checkSensorsAndStart() {
        if (!ConnectivityHelper.isConnected(activity)) {
            dismissDialog2()
            showMessageDialog(activity, getString(R.string.lost_internet_connection), true)
            return
        }
        // Targets not loaded yet: request them and start once they arrive
        if (targets?.result?.lowQualityExtension == null || targets?.result?.highQualityExtension == null
            || targets?.result?.lowQualityFlexion == null || targets?.result?.highQualityFlexion == null) {
            startPending = true
            showLoading(false)
            mPresenter.sendRomRequest(exerciseId)
            return
        }

        if (startStopSSExercise.text.toString().equals("start", true)) {
            exerciseData.setRepetitions(0)
            romDataList.clear()
            mPresenter.startRom(activity)
        } else {
            mPresenter.stopRom(activity)
        }
    }

    private fun setStartStopListener() {
        startStopSSExercise.setOnClickListener(SitToStandClickListener(this))
    }

    /**
     * Uses the first sorted sample for every extension field and the last for flexion and exercise
     * set. It needs a non-empty list. The pain scores are zeroed here and filled in later by
     * onActivityResult. The timestamp is local time with English month names.
     */
    private fun populateExerciseData() {
        val size = romDataList.size - 1
        exerciseData.setExerciseID(exerciseId)
        exerciseData.setPatientID(userSecurePreferences.getPatientId())
        exerciseData.setExtension(romDataList[0].romAngle)
        exerciseData.setFlexion(romDataList[size].romAngle)
        exerciseData.setExerciseSet(romDataList[size].romAngle)
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
        val strRecordedTimeStamp = simpleDateFormat.format(Date())
        exerciseData.setStrRecordedTimeStamp(strRecordedTimeStamp)
        exerciseData.setBeginningPainScore(0)
        exerciseData.setFinishingPainScore(0)
        exerciseData.setExerciseName("Sit to Stand")
        exerciseData.setFlexCombinedAccuracy(romDataList[size].compositeAccuracy)
        exerciseData.setFlexFGyroAccuracy(romDataList[size].wGyroAccuracy)
        exerciseData.setFlexFAccAccuracy(romDataList[size].wAccelAccuracy)
        exerciseData.setFlexFMgmAccuracy(romDataList[size].wMagnetAccuracy)
        exerciseData.setFlexFOriAccuracy(romDataList[size].wOrientation)
        exerciseData.setFlexTGyroAccuracy(romDataList[size].bGyroAccuracy)
        exerciseData.setFlexTAccAccuracy(romDataList[size].bAccelAccuracy)
        exerciseData.setFlexTMgmAccuracy(romDataList[size].bMagnetAccuracy)
        exerciseData.setFlexTOriAccuracy(romDataList[size].bOrientation)
        exerciseData.setExtCombinedAccuracy(romDataList[0].compositeAccuracy)
        exerciseData.setExtFGyroAccuracy(romDataList[0].wGyroAccuracy)
        exerciseData.setExtFAccAccuracy(romDataList[0].wAccelAccuracy)
        exerciseData.setExtFMgmAccuracy(romDataList[0].wMagnetAccuracy)
        exerciseData.setExtFOriAccuracy(romDataList[0].wOrientation)
        exerciseData.setExtTGyroAccuracy(romDataList[0].bGyroAccuracy)
        exerciseData.setExtTAccAccuracy(romDataList[0].bAccelAccuracy)
        exerciseData.setExtTMgmAccuracy(romDataList[0].bMagnetAccuracy)
        exerciseData.setExtTOriAccuracy(romDataList[0].bOrientation)
    }

    /**
     * Passes the thresholds together with the clamped angle and the sample, so the repetition view
     * draws the current position against the targets.
     */
    private fun updateRomView(info: ROMDataModel, angle: Int) {
        sitToStandRepetition.setData(targets?.result?.lowQualityExtension!!,
            targets?.result?.highQualityExtension!!,
            targets?.result?.lowQualityFlexion!!,
            targets?.result?.highQualityFlexion!!,
            angle, exerciseId, info)
        logger.record("SitToStandActivity", "ROM Angle: $angle")
    }

    /**
     * Only results with RESULT_OK are used. Request code 2001 stores the extra as the beginning
     * pain score and 2002 as the finishing one, and each then updates its button in the open
     * pain-score dialog. The extra defaults to 0 when it is absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val score: Int
            when (requestCode) {
                2001 -> {
                    score = data?.getIntExtra("PainScore", 0)!!
                    exerciseData.setBeginningPainScore(score)
                    val scoreOne = painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreOne)!!
                    updatePainScoreButton(scoreOne, score)
                }
                2002 -> {
                    score = data?.getIntExtra("PainScore", 0)!!
                    exerciseData.setFinishingPainScore(score)
                    val scoreTwo = painScoreDialog?.findViewById<AppCompatButton>(R.id.paineScoreTwo)!!
                    updatePainScoreButton(scoreTwo, score)
                }
            }
        }
    }
    //endregion

    override fun submitExercise() {
        // Sends exerciseData as it stands, so populateExerciseData and the pain-score results must
        // already have filled it.
        mPresenter.submitExerciseData(exerciseData)
    }

    /**
     * Accessors for the helpers in app.support (timers, dialog handlers, listeners).
     */
    companion object {
        @JvmStatic fun getController(a: SitToStandActivity): SitToStandPresenterContract = a.mPresenter
        @JvmStatic fun getExerciseData(a: SitToStandActivity) = a.exerciseData
        @JvmStatic fun getRomDataList(a: SitToStandActivity) = a.romDataList
        @JvmStatic fun getTargetRepetitions(a: SitToStandActivity) = a.targetRepetitions
        @JvmStatic fun getReconnectTimer(a: SitToStandActivity) = a.reconnectTimer
        @JvmStatic fun setReconnectTimer(a: SitToStandActivity, timer: CountDownTimer?) { a.reconnectTimer = timer }
        @JvmStatic fun getReconnectionDialog(a: SitToStandActivity) = a.reconnectionDialog
        @JvmStatic fun isDeviceConnected(a: SitToStandActivity) = a.deviceConnected
        @JvmStatic fun isTibiaConnected(a: SitToStandActivity) = a.tibiaConnected
        @JvmStatic fun isExerciseRunning(a: SitToStandActivity) = a.exerciseRunning
        @JvmStatic fun setBluetoothOn(a: SitToStandActivity, on: Boolean) { a.bluetoothOn = on }
        @JvmStatic fun setExitRequested(a: SitToStandActivity, requested: Boolean) { a.exitRequested = requested }
        @JvmStatic fun setStopRequested(a: SitToStandActivity, requested: Boolean) { a.stopRequested = requested }
        /**
         * Writes painScorePrompted, the flag that limits the idle device alert to one appearance.
         */
        @JvmStatic fun setDeviceAlertShown(a: SitToStandActivity, shown: Boolean) { a.painScorePrompted = shown }
        /**
         * Clearing both flags lets the next device warning be deferred again and lets
         * showMessageOnce or showResultDialog open a dialog again.
         */
        @JvmStatic fun clearMessageFlags(a: SitToStandActivity) { a.warningPending = false; a.messagePrompted = false }
        @JvmStatic fun cancelTimer(a: SitToStandActivity) = a.cancelCountdown()
        @JvmStatic fun checkSensorsAndStart(a: SitToStandActivity) = a.checkSensorsAndStart()
        @JvmStatic fun populateExerciseData(a: SitToStandActivity) = a.populateExerciseData()
        @JvmStatic fun stopExercise(a: SitToStandActivity) = a.stopExercise()
        @JvmStatic fun resetExerciseView(a: SitToStandActivity) = a.resetExerciseView()
        @JvmStatic fun showExerciseComplete(a: SitToStandActivity, completed: Int, target: Int) = a.showExerciseComplete(completed, target)
        @JvmStatic fun showResultDialog(a: SitToStandActivity, message: String?, completed: Int, target: Int) =
                a.showResultDialog(message, completed, target)
    }
}
