/*
 * Runs a goal-meter exercise screen that shows a live joint angle against stored flexion and
 * extension goals. On creation it asks RomBlePresenter2 for the goal Result, which arrives in
 * onResultLoaded and is drawn on GoalMeterArcView. The start button then starts or stops the BLE
 * service, and each ROMDataModel sample reaches updateRomAngle, which clamps the angle, updates
 * the arc, text and avatar image, and adds the sample to romDataList. When the presenter reports a
 * stop, onExerciseStopped uses the exit, store and detach flags to submit the samples, reload
 * goals or leave the screen. Disconnect callbacks show a reconnection dialog with a countdown
 * timer, and helpers in app.support reach the private state through the companion accessors.
 */
package com.lanlero.features.commonfeatures.goalmeter

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lanlero.models.goalmeter.Result
import com.lanlero.models.romdata.ROMDataModel
import com.lanlero.patient.R
import com.lanlero.shared.customviews.buttons.ConsensusButton
import com.lanlero.shared.customviews.exerciseviews.GoalMeterArcView
import com.lanlero.shared.customviews.textview.ConsensusTextView
import app.support.ApiCallback
import com.lanlero.core.ConsensusApplication
import app.support.BackButtonClickListener
import app.support.BaseActivity
import app.support.BleFallenOkListener
import app.support.CancelableOkListener
import app.support.ConnectivityHelper
import app.support.DelayedStartRunnable
import app.support.DialogOkListener
import app.support.ExitConfirmListener
import app.support.GoalMeterCountdownTimer
import app.support.GoalMeterDialogHandler
import app.support.MessageOkListener
import app.support.ReconnectCountdownTimer
import app.support.ResetClickListener
import app.support.ResetConfirmListener
import app.support.RomBlePresenter2
import app.support.RomDialogCancelListener
import app.support.RomDialogCheckListener
import app.support.RomDialogClickListener
import app.support.RomBleContract
import app.support.GoalMeterStartStopListener
import app.support.ViewIds
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

/**
 * Presenter events arrive through the ApiCallback overrides and the arc view's background colour
 * through ColorCallback. All state lives in the private flags below, and app.support helpers reach
 * it only through the companion object.
 */
class GoalMeterActivity : BaseActivity(), ApiCallback, GoalMeterArcView.ColorCallback {

    /**
     * Shared by showFallenMessageOnce and showAbortMessageOnce. Once either dialog has appeared,
     * neither shows again until setRunning in the companion writes false here.
     */
    private var errorDialogShown = false
    private var bleSwitchedOff = false
    /**
     * Set by onDeviceError while an exercise runs, so that onExerciseStopped shows fallenMessage
     * instead of submitting data. The companion's setStarted writes this flag.
     */
    private var adpDetached = false
    private var materialDialog: MaterialDialog? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * When true, onExerciseStopped only schedules DelayedStartRunnable and returns, leaving
     * exerciseRunning and the view untouched.
     */
    private var isDelayedStart = false
    /**
     * Set when start is pressed before goal data is loaded; onResultLoaded clears it and calls
     * handleStartStop again.
     */
    private var startPending = false
    /**
     * Written only through setExitPending. In onExerciseStopped it decides whether the screen
     * closes after the stop, and in onExerciseError it selects showErrorMessageDialog.
     */
    private var exitPending = false
    private var stopPending = false
    private var resumePending = false
    private var fallenMessage = ""
    private var bluetoothEnabled = true
    private var bleConnected = true
    /**
     * Decides whether collected samples are submitted after a stop. checkStoreGoalMeter sets it
     * false while the store dialog is open, and setRomDialogHandled writes the final choice.
     */
    private var storeGoalMeter = true
    /**
     * Holds the samples gathered by updateRomAngle during a run. resetExerciseView clears it, and
     * onExerciseStopped skips submission when it is empty.
     */
    private var romDataList = ArrayList<ROMDataModel>()
    /**
     * The presenter is built with this activity and reports back to it through the ApiCallback
     * methods.
     */
    private val romPresenter: RomBleContract = RomBlePresenter2(this)
    private var result: Result? = null
    /**
     * Set true only when the loaded week is named PRE-OP; it is public, so code outside the class
     * can read it.
     */
    var preOp = false
    /**
     * True between a successful onExerciseStarted and a stop, abort or error. It gates the back
     * button, the reconnection dialogs and how device errors are reported.
     */
    private var exerciseRunning = false
    /**
     * Stops onDeviceError from stacking fallen dialogs while no exercise runs; setPaused in the
     * companion resets it.
     */
    private var fallenShown = false

    // Goal ranges reached in this screen's life; GoalMeterArcView keeps highlighting them.
    @JvmField var flexionGoalReached = false
    @JvmField var extensionGoalReached = false

    /**
     * When the calibration flag is set in secure preferences, the dialog decides whether to store,
     * and storeGoalMeter stays false until a dialog listener changes it. Otherwise samples are
     * stored.
     */
    private fun checkStoreGoalMeter() {
        if (userSecurePreferences.calibrationFlag) {
            storeGoalMeter = false
            return showStoreGoalMeterDialog()
        }
        storeGoalMeter = true
    }

    /**
     * The flag is set before the service stops, so the stop callback treats this as a restart
     * rather than a user stop.
     */
    private fun delayStart() {
        isDelayedStart = true
        romPresenter.stopBleService(activity)
    }

    private fun setupArcCallback() {
        val goalMeterArcView: GoalMeterArcView = findViewById(ViewIds.goalMeterArcView)
        goalMeterArcView.setCallback(this)
    }

    /**
     * Returns the screen to its idle state: start label, blank angle, the 86-90 avatar image,
     * goals redrawn with angle -90, no sample and live mode false, the primary background, and an
     * empty sample list. Best values fall back to -1 when the result or the field is null, and
     * bestFlexion 112.7 becomes 112 through toInt.
     */
    private fun resetExerciseView() {
        val startSesion: AppCompatButton = findViewById(ViewIds.startStopSLExercise)

        startSesion.text = getString(R.string.start)
        val textInlcinationAngle: AppCompatTextView = findViewById(ViewIds.inclinationAngle)
        textInlcinationAngle.text = getString(R.string.blank_inclination)
        val textAvatar: AppCompatImageView = findViewById(ViewIds.avatarProgressImage)
        textAvatar.setImageResource(R.mipmap.sitting_lift_image_86_90)
        val bFlexion = result?.bestFlexion?.toInt() ?: -1
        val bExtenion = result?.bestExtension?.toInt() ?: -1
        val goalMeterArcViewt: GoalMeterArcView = findViewById(ViewIds.goalMeterArcView)
        goalMeterArcViewt.setData(
            result?.extension,
            result?.flexion,
            bFlexion,
            bExtenion,
            result?.flexionRange,
            result?.extensionRange,
            -90,
            null,
            false
        )
        val viewArc: RelativeLayout = findViewById(ViewIds.canvasArc)
        viewArc.setBackgroundColor(getColor(R.color.color_primary))
        romDataList.clear()
    }

    private fun setupStartStopButton() {
        findViewById<AppCompatButton>(ViewIds.startStopSLExercise).setOnClickListener(GoalMeterStartStopListener(this))
    }

    /**
     * Hides the repetition count and profile image, shows the back and reset buttons and wires
     * them to their listeners. The layout must already be set, so onCreate calls this after
     * setContentView.
     */
    private fun setupToolbar() {
        val textTitle: ConsensusTextView = findViewById(ViewIds.screenTitle)
        textTitle.text = getString(R.string.item_goal_meter)
        val textRep: AppCompatTextView = findViewById(ViewIds.sittingLiftRepetitions)
        textRep.visibility = View.INVISIBLE
        val ivUserProfile: CircleImageView = findViewById(ViewIds.ivUserProfile)
        ivUserProfile.visibility = View.INVISIBLE
        val ivBackButton: AppCompatImageView = findViewById(ViewIds.ivBackButton)
        ivBackButton.visibility = View.VISIBLE
        val ivBackButtont: AppCompatImageView = findViewById(ViewIds.ivBackButton)
        ivBackButtont.setOnClickListener(BackButtonClickListener(this))
        val resetTPButton: ConsensusButton = findViewById(ViewIds.resetTPButton)
        resetTPButton.visibility = View.VISIBLE
        val resetTPButtont: ConsensusButton = findViewById(ViewIds.resetTPButton)
        resetTPButtont.setOnClickListener(ResetClickListener(this))
    }

    /**
     * The dialog cannot be cancelled, so the user must answer. Only the yes button runs
     * ExitConfirmListener; the no button just closes the dialog.
     */
    private fun showExitWarning() {
        MaterialDialog(this)
            .title(R.string.app_name)
            .message(R.string.goal_meter_exit_warning)
            .cancelable(false)
            .positiveButton(R.string.logout_yes, click = ExitConfirmListener(this))
            .negativeButton(R.string.logout_no)
            .show()
    }

    private fun showResetWarning() {
        MaterialDialog(activity)
            .title(R.string.general_app_name)
            .message(R.string.message_reseet_tp)
            .cancelable(false)
            .negativeButton(R.string.cancel)
            .positiveButton(R.string.ok, click = ResetConfirmListener(this))
            .show()
    }

    /**
     * Builds the store-choice dialog from a custom layout and hands the dialog and this activity
     * to the checkbox, yes and no listeners. The !! lookups throw if the layout lacks any of the
     * three views.
     */
    private fun showStoreGoalMeterDialog() {
        val storeGoalDialog = MaterialDialog(this)
            .customView(R.layout.dialog_confirm_store_goalmeter)
        storeGoalDialog.setCancelable(false)
        val checkBox = storeGoalDialog.findViewById<AppCompatCheckBox>(ViewIds.romDialogCheckBox)!!
        checkBox.setOnCheckedChangeListener(RomDialogCheckListener(storeGoalDialog))
        val romDialogY: AppCompatButton = storeGoalDialog.findViewById(ViewIds.romDialogYes)!!
        romDialogY.setOnClickListener(RomDialogClickListener(storeGoalDialog, this, storeGoalDialog))
        val romDialogN: AppCompatButton = storeGoalDialog.findViewById(ViewIds.romDialogNo)!!
        romDialogN.setOnClickListener(RomDialogCancelListener(storeGoalDialog, this, storeGoalDialog))
        storeGoalDialog.show()
    }

    /**
     * Returns a dialog that is not yet shown and cannot be cancelled; both disconnect handlers
     * fill in its message text and show it.
     */
    private fun createReconnectionDialog(): MaterialDialog {
        val dialog = MaterialDialog(this)
            .customView(R.layout.dialog_bluetooth_reconnection_timer)
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * Without a network connection only a lost-connection message appears. With all four goal
     * fields present, the button label decides: a label equal to start, ignoring case, starts the
     * BLE service behind a loading indicator. Any other label, such as the stop text set by
     * onExerciseStarted, stops the service.
     */
    private fun handleStartStop() {
        if (ConnectivityHelper.isOnline(activity)) {
            if (result?.extension != null && result?.flexion != null && result?.flexionRange != null && result?.extensionRange != null) {
                val exerciseStartStop: AppCompatButton = findViewById(ViewIds.startStopSLExercise)

                if (exerciseStartStop.text.toString().equals("start", true)) {
                    showLoading(true)
                    stopPending = false
                    resumePending = false
                    romPresenter.startBleService(activity)
                } else romPresenter.stopBleService(activity)
            } else {
                // Goal data is missing: load it first, then start once it arrives
                startPending = true
                showLoading(true)
                romPresenter.startCalibrationSession()
            }
        } else {
            dismissDialog2()
            showMessageDialog(activity, getString(R.string.lost_internet_connection), true)
        }
    }

    /**
     * The arc view reports a colour resource id, which getColor resolves before the canvas behind
     * the arc is painted.
     */
    override fun onColorChosen(color: Int) {
        findViewById<RelativeLayout>(ViewIds.canvasArc).setBackgroundColor(
            getColor(color)
        )
    }

    /**
     * On success the pending stop and resume flags are cleared before the info dialog appears.
     */
    override fun onSessionMessage(success: Boolean, message: String) {
        dismissDialog2()
        if (success) {
            stopPending = false
            resumePending = false
            showInfoDialog(message)
        } else showMessageDialog(activity, message, true)
    }

    /**
     * While idle this only records the lost link. During a run any earlier timer is cancelled and
     * its dialog dismissed, so only one reconnection dialog and one countdown exist at a time.
     */
    override fun onBleDisconnected() {
        bleConnected = false
        if (!exerciseRunning) return

        if (countDownTimer != null) {
            countDownTimer.run {
                countDownTimer?.cancel()
                countDownTimer = null
                if (materialDialog != null) {
                    if (materialDialog!!.isShowing) materialDialog?.dismiss()
                    materialDialog = null
                }
            }
        }


        materialDialog = createReconnectionDialog()
        materialDialog?.findViewById<ConsensusTextView>(ViewIds.connectionTimerMessage)
            ?.text = getString(R.string.tibia_ble_reconnection_message)
        materialDialog?.show()
        // ReconnectCountdownTimer receives this activity, 20000L and 1000L, and can read the
        // dialog and timer back through getConnectionDialog and getConnectionTimer.
        countDownTimer =
            ReconnectCountdownTimer(this, 20000L, 1000L)
        countDownTimer?.start()
    }

    /**
     * During a run a back press asks for confirmation instead of leaving; otherwise the presenter
     * is torn down before the activity finishes.
     */
    override fun onBackPressed() {
        if (!exerciseRunning) {
            romPresenter.onDestroy()
            super.onBackPressed()
        } else showExitWarning()
    }

    /**
     * The layout is set first because every setup step looks up views. startCalibrationSession
     * requests the goal Result that onResultLoaded later draws, and checkStoreGoalMeter may open
     * the store dialog over the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_meter)
        setupToolbar()
        setupStartStopButton()
        showLoading(false)
        setupArcCallback()
        romPresenter.startCalibrationSession()
        romPresenter.attachActivity(activity)
        checkStoreGoalMeter()
    }

    override fun onDestroy() {
        romPresenter.onDestroy()
        super.onDestroy()
    }

    /**
     * fallenShown is set after the dialog is shown, which stops onDeviceError from repeating it.
     */
    private fun showFallenDialog(message: String) {
        MaterialDialog(activity)
            .title(R.string.general_app_name)
            .message(text = message)
            .cancelable(false)
            .positiveButton(R.string.ok, click = BleFallenOkListener(this))
            .show()
        fallenShown = true
    }

    /**
     * The OK action is GoalMeterDialogHandler, and errorDialogShown is set even when the dialog
     * was suppressed.
     */
    private fun showFallenMessageOnce(message: String) {

        if (!errorDialogShown) {
            MaterialDialog(activity)
                .title(R.string.general_app_name)
                .message(text = message)
                .cancelable(false)
                .positiveButton(R.string.ok, click = GoalMeterDialogHandler(this))
                .show()

        }
        errorDialogShown = true

    }

    /**
     * Used by onExerciseError when an exit is pending; its OK action is MessageOkListener.
     */
    private fun showErrorMessageDialog(message: String) {
        MaterialDialog(this)
            .title(R.string.general_app_name)
            .message(text = message)
            .cancelable(false)
            .positiveButton(R.string.ok, click = MessageOkListener(this))
            .show()

    }

    private fun showInfoDialog(message: String) {
        MaterialDialog(activity)
            .title(R.string.general_app_name)
            .message(text = message)
            .cancelable(false)
            .positiveButton(R.string.ok, click = DialogOkListener(this))
            .show()
    }

    /**
     * Follows the same once-only rule as showFallenMessageOnce through the same errorDialogShown
     * flag, but OK runs CancelableOkListener.
     */
    private fun showAbortMessageOnce(message: String) {
        if (!errorDialogShown) {
            MaterialDialog(activity)
                .title(R.string.general_app_name)
                .message(text = message)
                .cancelable(false)
                .positiveButton(R.string.ok, click = CancelableOkListener(this))
                .show()

        }
        errorDialogShown = true
    }

    override fun onDeviceConnected() {
        bluetoothEnabled = true
    }

    /**
     * Unlike onBleDisconnected, this also requires the application to be in the foreground, shows
     * the general BLE message and uses GoalMeterCountdownTimer.
     */
    override fun onDeviceDisconnected() {
        bluetoothEnabled = false
        if (!(ConsensusApplication.getInstance().isInForeground && exerciseRunning)) return

        if (countDownTimer != null) {
            countDownTimer.run {
                countDownTimer?.cancel()
                countDownTimer = null
                if (materialDialog != null) {
                    if (materialDialog!!.isShowing) materialDialog?.dismiss()
                    materialDialog = null
                }
            }
        }

        materialDialog = createReconnectionDialog()
        materialDialog?.findViewById<ConsensusTextView>(ViewIds.connectionTimerMessage)
            ?.text = getString(R.string.ble_reconnection_message)
        materialDialog?.show()
        countDownTimer =
            GoalMeterCountdownTimer(this, 20000L, 1000L)
        countDownTimer?.start()
    }

    /**
     * During a run the countdown is cancelled and its dialog dismissed, the abort message is shown
     * once, and the exercise is marked as no longer running.
     */
    override fun onBleSwitchedOff() {
        bleSwitchedOff = false
        if (!exerciseRunning) return

        if (countDownTimer != null) {
            countDownTimer.run {
                countDownTimer?.cancel()
                countDownTimer = null
                materialDialog?.dismiss()
            }
        }
        showAbortMessageOnce(getString(R.string.ble_switched_off_aborting_warning))
        exerciseRunning = false
    }

    /**
     * A successful start changes the button label to stop, and handleStartStop later reads that
     * label to choose the stop path.
     */
    override fun onExerciseStarted(success: Boolean, response: String) {
        dismissDialog2()
        if (success) {
            val exerciseStartStop: AppCompatButton = findViewById(ViewIds.startStopSLExercise)

            exerciseStartStop.text = getString(R.string.stop)
            exerciseRunning = true
        } else showMessageDialog(activity, response, true)
    }

    /**
     * While a run is active the drop is not reported here.
     */
    override fun onConnectionDropped() {
        dismissDialog2()
        if (exerciseRunning) return
        showMessageDialog(activity, getString(R.string.blue_ble_connection_dropped), true)
    }

    /**
     * The view is reset in every case. A successful report with an exit pending only shows the
     * error dialog. Otherwise, on success the goal data is reloaded with startCalibrationSession
     * before the message appears, and on failure only the message is shown.
     */
    override fun onExerciseError(success: Boolean, message: String) {
        resetExerciseView()
        if (success) {
            if (exitPending) showErrorMessageDialog(message)
            else {
                resetExerciseView()
                romPresenter.startCalibrationSession()
                showMessageDialog(activity, message, true)
            }
        } else {
            resetExerciseView()
            showMessageDialog(activity, message, true)
        }
    }

    override fun onTpNotFound() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.tp_not_found), true)
    }

    /**
     * On failure nothing is stored. Otherwise the result is kept for later redraws: a weekName of
     * PRE-OP in any case is shown unchanged and sets preOp, while a weekName of 3, for example,
     * shows as WEEK 3. The !! on the achieved flag throws if newResult or that flag is null. The
     * week container turns green when both goals are achieved and white otherwise.
     */
    override fun onResultLoaded(success: Boolean, newResult: Result?, message: String) {
        if (!success) {
            dismissDialog2()
            showMessageDialog(activity, message, true)
            return
        }
        result = newResult
        if (newResult?.weekName.equals("PRE-OP", true)) {
            findViewById<AppCompatTextView>(ViewIds.weekInformation).text = newResult?.weekName
            preOp = true
        } else
            findViewById<AppCompatTextView>(ViewIds.weekInformation).text = "WEEK " + newResult?.weekName
        val achievedStatus: Boolean = newResult?.flexionandExtensionAchieved!!
        if (achievedStatus) findViewById<View>(ViewIds.week_container)
            .setBackgroundColor(getColor(R.color.green_500))
        else findViewById<View>(ViewIds.week_container)
            .setBackgroundColor(getColor(R.color.color_white))
        val flexionValue = newResult.bestFlexion?.toInt() ?: -1
        val extensionValue = newResult.bestExtension?.toInt() ?: -1
        findViewById<GoalMeterArcView>(ViewIds.goalMeterArcView)
            .setData(
                newResult.extension,
                newResult.flexion,
                flexionValue, extensionValue,
                newResult.flexionRange,
                newResult.extensionRange,
                -90,
                null,
                false
            )
        // Loading is dismissed before any pending start, because handleStartStop shows its own
        // loading indicator.
        dismissDialog2()
        if (startPending) {
            startPending = false
            handleStartStop()
        }
    }

    /**
     * While running, the failure aborts the run and shows the message once. When idle it is passed
     * to onExerciseStarted, which shows the message when success is false.
     */
    override fun onOperationFailed(success: Boolean, message: String) {
        dismissDialog2()
        if (exerciseRunning) showAbortMessageOnce(message + getString(R.string.aborting_current_operation))
        else onExerciseStarted(success, message)
    }

    override fun onBleConnected() {
        bleConnected = true
    }

    /**
     * Angles from 151 to 255 become 150, angles above 255 become 0, and angles below -2 become -2.
     * For example, 200 shows 150 and picks the 146-150 image, 300 shows 0 with the 0-5 image, and
     * -10 shows -2 with the negative image.
     */
    private fun updateRomAngle(data: ROMDataModel) {
        // Clamp out-of-range sensor angles before they are shown
        var receivedAngle: Int = data.romAngle
        if (151 <= data.romAngle && 255 >= data.romAngle) receivedAngle = 150
        else if (data.romAngle > 255) receivedAngle = 0
        else if (data.romAngle < -2) receivedAngle = -2

        this.updateArcView(data, receivedAngle)
        val textInlcinationAngle: AppCompatTextView = findViewById(ViewIds.inclinationAngle)
        textInlcinationAngle.text = "$receivedAngle°"

        // One avatar image is chosen per five-degree band, and after clamping every value from -2
        // to 150 falls in a band.
        when (receivedAngle) {
            in -5..-1 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_neg)
            }
            in 0..5 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_0_5)
            }
            in 6..10 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_6_10)
            }
            in 11..15 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_11_15)
            }
            in 16..20 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_16_20)
            }
            in 21..25 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_21_25)
            }
            in 26..30 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_26_30)
            }
            in 31..35 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_31_35)
            }
            in 36..40 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_36_40)
            }
            in 41..45 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_41_45)
            }
            in 46..50 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_46_50)
            }
            in 51..55 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_51_55)
            }
            in 56..60 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_56_60)
            }
            in 61..65 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_61_65)
            }
            in 66..70 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_66_70)
            }
            in 71..75 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_71_75)
            }
            in 76..80 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_76_80)
            }
            in 81..85 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_81_85)
            }
            in 86..90 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_86_90)
            }
            in 91..95 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_91_95)
            }
            in 96..100 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_96_100)
            }
            in 101..105 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_101_105)
            }
            in 106..110 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_106_110)
            }
            in 111..115 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_111_115)
            }
            in 116..120 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_116_120)
            }
            in 121..125 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_121_125)
            }
            in 126..130 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_126_130)
            }
            in 131..135 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_131_135)
            }
            in 136..140 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_136_140)
            }
            in 141..145 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_141_145)
            }
            in 146..150 -> {
                findViewById<AppCompatImageView>(ViewIds.avatarProgressImage).setImageResource(R.mipmap.sitting_lift_image_146_150)
            }
        }
        // The raw sample is stored, not the clamped angle.
        romDataList.add(data)
    }

    override fun onError(errorMessage: String) {
        dismissDialog2()
        showErrorDialog(activity, errorMessage)
    }

    /**
     * The logs record the flags that select the branch below.
     */
    override fun onExerciseStopped(success: Boolean, response: String) {
        logger.log(
            "GOALMETER",
            "onExerciseStopped: $success, isDelayedStartExercise: $isDelayedStart"
        )
        logger.log(
            "GOALMETER",
            "ifExerciseStarted: $exerciseRunning, isADPDetachEvent: $adpDetached"
        )
        logger.log("GOALMETER", "storeGoalMeter: $storeGoalMeter")


        // A delayed restart returns before exerciseRunning is cleared, and DelayedStartRunnable
        // runs 500 ms later on a Handler bound to the calling thread's looper.
        if (isDelayedStart) {
            Handler().postDelayed(
                DelayedStartRunnable(this), 500
            )
            return
        }
        // Cleared before the branches, so any onBackPressed call below finishes the screen instead
        // of showing the exit warning.
        exerciseRunning = false
        if (success) {
            val exerciseStartStop: AppCompatButton = findViewById(ViewIds.startStopSLExercise)

            exerciseStartStop.text = getString(R.string.start)
            // A device detach during the run takes priority and shows fallenMessage. With an exit
            // pending, samples are submitted when storing is on and samples exist; otherwise the
            // screen closes. Without an exit, samples are submitted, or goal data is reloaded when
            // there are none.
            if (adpDetached) showFallenMessageOnce(fallenMessage)
            else if (exitPending && storeGoalMeter) {
                if (romDataList.size > 0) {
                    showLoading(false)
                    romPresenter.submitRomData(romDataList)
                } else onBackPressed()
            } else if (exitPending && !storeGoalMeter) onBackPressed()
            else if (!exitPending && storeGoalMeter) {
                if (romDataList.size > 0) {
                    showLoading(false)
                    romPresenter.submitRomData(romDataList)
                } else {
                    showLoading(true)
                    romPresenter.startCalibrationSession()
                }
            } else if (storeGoalMeter) {
                showLoading(false)
                romPresenter.submitRomData(romDataList)
            } else if (exitPending) onBackPressed()
            resetExerciseView()
        } else showMessageDialog(activity, response, true)
    }

    override fun onMessage(message: String) {
        dismissDialog2()
        showMessageDialog(activity, message, true)
    }

    /**
     * Each live sample goes straight to updateRomAngle.
     */
    override fun onRomDataLoaded(romDataModel: ROMDataModel) {
        updateRomAngle(romDataModel)
    }

    /**
     * Uses the same goal values as resetExerciseView, but with the clamped angle, the sample and
     * live mode set to true.
     */
    private fun updateArcView(data: ROMDataModel, romAngle: Int) {
        val bFlexion = result?.bestFlexion?.toInt() ?: -1
        val bExtenion = result?.bestExtension?.toInt() ?: -1
        val goalMeterArcViewt: GoalMeterArcView = findViewById(ViewIds.goalMeterArcView)
        goalMeterArcViewt.setData(
            result?.extension,
            result?.flexion,
            bFlexion,
            bExtenion,
            result?.flexionRange,
            result?.extensionRange,
            romAngle,
            data,
            true
        )

    }

    /**
     * While running, a device error ends the run: adpDetached is set, the service is stopped, and
     * the message chosen here is shown later by onExerciseStopped. The reason is matched against
     * the fallen string to choose between the fallen warning and a rollback message built from
     * deviceType and reason. When idle, a dialog appears only if none has been shown yet.
     */
    override fun onDeviceError(deviceType: String, reason: String) {
        if (exerciseRunning) {
            adpDetached = true
            romPresenter.stopBleService(activity)
            fallenMessage = if (reason.contains(getString(R.string.fallen_string)))
                getString(R.string.fallen_rollback_warning)
            else
                String.format(getString(R.string.rolling_back_message), deviceType, reason)
        } else {
            if (!fallenShown) {
                if (reason.contains(getString(R.string.fallen_string))) showFallenDialog(
                    String.format(
                        getString(R.string.tp_device_fallen_message),
                        deviceType
                    )
                ) else showFallenDialog(
                    String.format(
                        getString(R.string.tp_detached_message),
                        deviceType
                    )
                )
            }
        }
    }

    /**
     * Accessors for the helpers in app.support (timers, dialog handlers, listeners).
     */
    companion object {
        @JvmStatic fun getPresenter(a: GoalMeterActivity): RomBleContract = a.romPresenter
        @JvmStatic fun getSecurePrefs(a: GoalMeterActivity) = a.userSecurePreferences
        @JvmStatic fun getConnectionDialog(a: GoalMeterActivity) = a.materialDialog
        @JvmStatic fun getConnectionTimer(a: GoalMeterActivity) = a.countDownTimer
        @JvmStatic fun setConnectionTimer(a: GoalMeterActivity, timer: CountDownTimer?) { a.countDownTimer = timer }
        @JvmStatic fun isBluetoothEnabled(a: GoalMeterActivity) = a.bluetoothEnabled
        @JvmStatic fun isTibiaConnected(a: GoalMeterActivity) = a.bleConnected
        /**
         * These three setters write adpDetached, errorDialogShown and fallenShown, in that order.
         */
        @JvmStatic fun setStarted(a: GoalMeterActivity, value: Boolean) { a.adpDetached = value }
        @JvmStatic fun setRunning(a: GoalMeterActivity, value: Boolean) { a.errorDialogShown = value }
        @JvmStatic fun setPaused(a: GoalMeterActivity, value: Boolean) { a.fallenShown = value }
        @JvmStatic fun setRomDialogHandled(a: GoalMeterActivity, value: Boolean) { a.storeGoalMeter = value }
        @JvmStatic fun setDelayedStart(a: GoalMeterActivity, value: Boolean) { a.isDelayedStart = value }
        @JvmStatic fun setExitPending(a: GoalMeterActivity, value: Boolean) { a.exitPending = value }
        /**
         * startConnection runs delayStart, so the next stop callback schedules
         * DelayedStartRunnable.
         */
        @JvmStatic fun startConnection(a: GoalMeterActivity) = a.delayStart()
        @JvmStatic fun resetMeter(a: GoalMeterActivity) = a.resetExerciseView()
        @JvmStatic fun handleStartStop(a: GoalMeterActivity) = a.handleStartStop()
        @JvmStatic fun showResetWarning(a: GoalMeterActivity) = a.showResetWarning()
        /**
         * showMessage goes through showAbortMessageOnce, so it follows the errorDialogShown rule.
         */
        @JvmStatic fun showMessage(a: GoalMeterActivity, message: String) = a.showAbortMessageOnce(message)
    }
}
