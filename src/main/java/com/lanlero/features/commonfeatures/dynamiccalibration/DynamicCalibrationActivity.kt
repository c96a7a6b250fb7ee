/*
 * Runs a dynamic calibration screen whose view callbacks move a step image and three labels from
 * exercise to processing to completed, and keep a non-cancelable progress dialog up to date.
 * Calibration starts in setActive(true), which asks the presenter to begin, starts a two-minute
 * timeout and opens the dialog. Later callbacks change the same dialog and step views, and each
 * failure, stop or timeout path dismisses the dialog and greys the labels again. Two timers are
 * held in fields: retryTimer is set by Java helpers through the companion object, and timeoutTimer
 * is cancelled on loading, stop, timeout and destroy.
 */
package com.lanlero.features.commonfeatures.dynamiccalibration

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lanlero.patient.R
import com.lanlero.shared.customviews.buttons.ConsensusButton
import com.lanlero.shared.customviews.textview.ConsensusTextView
import de.hdodenhof.circleimageview.CircleImageView
import app.support.BaseActivity
import app.support.BleCalibrationPresenter
import app.support.BleStateListener
import app.support.CalibrationCompleteListener
import app.support.CalibrationCountdownTimer
import app.support.CancelCalibrationClickListener
import app.support.DynamicBackClickListener
import app.support.DynamicStartStopClickListener
import app.support.KneeExerciseView
import app.support.TimeoutCountdownTimer

class DynamicCalibrationActivity : BaseActivity(), KneeExerciseView {

    private val logTag = DynamicCalibrationActivity::class.java.simpleName
    /**
     * The presenter is built with this activity when the field initializes, before onCreate, but
     * bindActivity is only called later in setupButtons.
     */
    private val presenter: BleStateListener = BleCalibrationPresenter(this)
    /**
     * This holds the 30-second calibration countdown. It is replaced through startRetryTimer or
     * setRetryTimer and cancelled in setActive(true) and onDestroy.
     */
    private var retryTimer: CountDownTimer? = null
    /**
     * This holds the two-minute countdown started by setActive(true). Every path that ends a run,
     * whether loading, timeout, stop or destroy, cancels it and sets it to null.
     */
    private var timeoutTimer: CountDownTimer? = null
    /**
     * This stays null until showCalibrationDialog runs, so showCountdown and setLoading change
     * nothing through it before that.
     */
    var dialog: MaterialDialog? = null

    private fun setupButtons() {
        findViewById<ConsensusButton>(R.id.btnStartStop).setOnClickListener(
                DynamicStartStopClickListener(this))
        // onCreate calls this after setupToolbar, so the start/stop listener is attached before
        // the presenter is bound to the activity.
        presenter.bindActivity(activity)
    }

    /**
     * This returns the indicator to step one and greys all three stage labels. It is shared by the
     * failure, timeout and stop paths.
     */
    private fun resetStepIndicators() {
        findViewById<AppCompatImageView>(R.id.imgCalibrationSteps).setImageResource(
                R.mipmap.dynamic_cal_step1)
        findViewById<ConsensusTextView>(R.id.tvDynamicExercise).setTextColor(getColor(
                R.color.warmGrey))
        findViewById<ConsensusTextView>(R.id.tvDynamicProcessing).setTextColor(getColor(
                R.color.warmGrey))
        findViewById<ConsensusTextView>(R.id.tvDynamicCompleted).setTextColor(getColor(
                R.color.warmGrey))
    }

    private fun setupToolbar() {
        findViewById<ConsensusTextView>(R.id.screenTitle).apply {
            text = getString(R.string.item_dynamic_calibration)
        }
        findViewById<CircleImageView>(R.id.ivUserProfile).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.ivBackButton).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivBackButton).setOnClickListener(
                DynamicBackClickListener(this))
    }

    private fun showCalibrationDialog() {
        dialog = MaterialDialog(this).customView(
                R.layout.dialog_dynamic_calibration)
        // With cancel disabled, the dialog closes only through its cancel button or through code
        // that calls dismiss.
        dialog?.setCancelable(false)

        dialog?.findViewById<ConsensusTextView>(R.id.tvCalibration)?.text = "0%"
        dialog?.findViewById<ConsensusTextView>(R.id.dialogMessage)?.text =
                getString(R.string.dynamic_calibration_message)

        dialog?.let {
            // The dialog layout must contain cancelCalibrationButton, because the !! throws a
            // NullPointerException if the view lookup returns null.
            it.findViewById<ConsensusButton>(R.id.cancelCalibrationButton)!!.setOnClickListener(
                    CancelCalibrationClickListener(
                            it, this))
            it.show()
        }
    }

    private fun startCalibrationTimer(): CountDownTimer {
        showLoading(false)
        // Runs for 30000 ms with a 1000 ms interval, so it ticks up to 30 times.
        return CalibrationCountdownTimer(this, 30000, 1000).start()
    }

    private fun showPeripheralError() {
        showMessageDialog(activity, getString(R.string.peripheral_not_connected_message), true)
    }

    private fun startTimeoutTimer(): CountDownTimer {
        showLoading(false)
        // The total is 2 * 60 * 1000 = 120000 ms, ticking each 1000 ms.
        return TimeoutCountdownTimer(this, 2 * 60 * 1000.toLong(), 1000).start()
    }

    override fun showComplete() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.tp_not_connected_message), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_calibration)
        setupToolbar()
        setupButtons()
    }

    override fun onDestroy() {
        super.onDestroy()
        timeoutTimer?.cancel()
        timeoutTimer = null
        retryTimer?.cancel()
        retryTimer = null
        presenter.onDestroy()
    }

    /**
     * On completion this closes the progress dialog, sets the step-four image and a green
     * completed label, and opens an OK dialog that is handled by CalibrationCompleteListener.
     */
    override fun reset() {
        dialog?.dismiss()

        findViewById<AppCompatImageView>(R.id.imgCalibrationSteps).setImageResource(
                R.mipmap.dynamic_cal_step4)
        findViewById<ConsensusTextView>(R.id.tvDynamicCompleted).setTextColor(getColor(
                R.color.green_500))

        MaterialDialog(this).title(R.string.general_app_name).message(
                R.string.dynamic_calibration_complete).positiveButton(R.string.ok,
                click = CalibrationCompleteListener(this)).show()
    }

    override fun showStart() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.blue_ble_connection_dropped), true)
    }

    /**
     * The same value sets both the bar and the label. For example, 40 gives progress 40 and the
     * text "40%".
     */
    override fun showCountdown(percenticon: Int) {
        dialog?.findViewById<ProgressBar>(R.id.progressCalibration)?.progress = percenticon
        dialog?.findViewById<TextView>(R.id.tvCalibration)?.text = "$percenticon%"
    }

    /**
     * A false success closes the dialog, shows the message with false as the third argument and
     * resets the steps. A true success sets calibrationFlag and marks the exercise stage (step
     * two) green.
     */
    override fun showErrorMessage(success: Boolean, message: String) {
        dismissDialog2()

        if (!success) {
            dialog?.dismiss()
            showMessageDialog(activity, message, false)
            resetStepIndicators()
        } else {
            userSecurePreferences.calibrationFlag = true
            findViewById<AppCompatImageView>(R.id.imgCalibrationSteps).setImageResource(
                    R.mipmap.dynamic_cal_step2)
            findViewById<ConsensusTextView>(R.id.tvDynamicExercise).setTextColor(getColor(
                    R.color.green_500))
        }
    }

    override fun showRetry() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.tp_not_found), true)
    }

    /**
     * When loading is true, the timeout stops, the open dialog switches to the processing message
     * with green colours and the step-three image is shown. When loading is false, the run is
     * treated as timed out: the dialog closes, the steps reset and the timeout message is shown.
     */
    override fun setLoading(loading: Boolean) {
        dismissDialog2()

        if (loading) {
            timeoutTimer?.cancel()
            timeoutTimer = null
            dialog?.findViewById<TextView>(R.id.dialogMessage)?.text = getString(
                    R.string.loading_2Phase_dyanamic)
            findViewById<AppCompatImageView>(R.id.imgCalibrationSteps).setImageResource(
                    R.mipmap.dynamic_cal_step3)
            findViewById<ConsensusTextView>(R.id.tvDynamicProcessing).setTextColor(getColor(
                    R.color.green_500))
            dialog?.findViewById<ProgressBar>(R.id.progressCalibration)
                ?.progressDrawable = getDrawable(
                    R.drawable.blue_progress_drawable)
            dialog?.findViewById<ConstraintLayout>(R.id.dynamicCalDialogRootView)
                ?.setBackgroundColor(getColor(
                        R.color.green_500))
            dialog?.findViewById<ConsensusButton>(R.id.cancelCalibrationButton)
                ?.setBackgroundResource(
                        R.drawable.dialog_btn_green)
        } else {
            timeoutTimer?.cancel()
            timeoutTimer = null
            dialog?.dismiss()
            resetStepIndicators()
            showMessageDialog(activity, getString(R.string.cancel_calibration_timeout), true)
        }
    }

    /**
     * Joins the entries with newlines and no leading or trailing newline, so ["a", "b"] becomes
     * "a\nb". An empty list shows an empty message.
     */
    private fun showMessages(data: ArrayList<String>) {
        val message = StringBuilder()
        data.forEach { msg ->
            if (message.isNotEmpty()) message.append("\n")
            message.append(msg)
        }
        showMessageDialog(activity, message.toString(), true)
    }

    /**
     * A true stopped value cleans up silently. A false value only shows the failed-to-stop
     * message, leaving the timeout timer and the dialog in place.
     */
    override fun showError(stopped: Boolean) {
        if (stopped) {
            timeoutTimer?.cancel()
            timeoutTimer = null
            resetStepIndicators()
            dialog?.dismiss()
        } else {
            showMessageDialog(activity, getString(R.string.failed_to_stop_dynamic_calibration),
                    true)
        }
    }

    /**
     * A false value does nothing. For a true value, the previous retry timer is cancelled before
     * the presenter starts, so an old countdown cannot keep running into the new session.
     */
    override fun setActive(isActive: Boolean) {
        if (isActive) {
            retryTimer?.cancel()
            retryTimer = null
            presenter.onStartDynamicCalibration(activity)
            dismissDialog2()

            timeoutTimer = startTimeoutTimer()
            showCalibrationDialog()
        }
    }

    /** Accessors for the Java listeners and timers. */
    companion object {
        @JvmStatic
        fun getPresenter(activity: DynamicCalibrationActivity) = activity.presenter

        @JvmStatic
        fun startRetryTimer(activity: DynamicCalibrationActivity) {
            // The old timer is cancelled before it is replaced, so at most one calibration
            // countdown is held at a time.
            activity.retryTimer?.cancel()
            activity.retryTimer = activity.startCalibrationTimer()
        }

        @JvmStatic
        fun setRetryTimer(activity: DynamicCalibrationActivity, timer: CountDownTimer?) {
            // This assigns without cancelling, so a running timer that is overwritten, or cleared
            // by passing null, keeps ticking unless its caller has stopped it.
            activity.retryTimer = timer
        }

        @JvmStatic
        fun showPeripheralError(activity: DynamicCalibrationActivity) = activity.showPeripheralError()
    }
}
