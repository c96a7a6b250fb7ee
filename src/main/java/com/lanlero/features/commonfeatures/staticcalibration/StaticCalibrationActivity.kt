/*
 * Drives a static calibration screen through three steps. Presenter callbacks change the step
 * image, the message text and the green step labels. onStepTwoStarted moves to step two and
 * onComplete to step three, while most error callbacks return to step one and
 * onStepThreeErrorMessage falls back to step two. The current step is kept in a field that only
 * onStepTwoStarted changes, and the Java click listener reads it through the companion object
 * together with the presenter and the stored preferences. On create the screen sets up the
 * toolbar, attaches the presenter and shows a low-quality warning if any sensor alerts exist.
 */
package com.lanlero.features.commonfeatures.staticcalibration

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.lanlero.models.qosalerts.QosSensorsModel
import com.lanlero.patient.R
import com.lanlero.shared.customviews.buttons.ConsensusButton
import com.lanlero.shared.customviews.textview.ConsensusTextView
import de.hdodenhof.circleimageview.CircleImageView
import app.support.BaseActivity
import app.support.CalibrationPresenter
import app.support.CalibrationPresenterContract
import app.support.FinishOnClickListener
import app.support.StaticCalibrationClickListener
import app.support.StaticCalibrationCompleteClickListener
import app.support.StaticCalibrationView

class StaticCalibrationActivity : BaseActivity(), StaticCalibrationView {

    private val logTag = StaticCalibrationActivity::class.java.simpleName
    private val presenter: CalibrationPresenterContract = CalibrationPresenter(this)
    /**
     * Starts at 1 and becomes 2 in onStepTwoStarted. No other line here changes it.
     */
    private var currentStep = 1

    private fun setupButtons() {
        findViewById<ConsensusButton>(R.id.btnStartStop).setOnClickListener(
                StaticCalibrationClickListener(this))
        presenter.attach(activity)
    }

    /**
     * The warning is a fixed string shown only when the alert list is non-empty. The alert
     * messages themselves are not displayed.
     */
    private fun showSensorQosWarning() {
        val sensorWarningMsg = QosSensorsModel.getInstance().getSensorAlertMessage(activity)
        if (sensorWarningMsg.size > 0) {
            showMessageDialog(activity, getString(R.string.sensor_low_qos_warning), true)
        }
    }

    /**
     * This restores step one by greying the labels for steps two and three and resetting the image
     * and the instruction text.
     */
    private fun resetStepIndicators() {
        findViewById<ConsensusTextView>(R.id.staticStepTwo).setTextColor(getColor(
                R.color.warmGrey))
        findViewById<ConsensusTextView>(R.id.staticStepThree).setTextColor(getColor(
                R.color.warmGrey))
        findViewById<AppCompatImageView>(R.id.imgStaticSteps).apply {
            setImageResource(R.mipmap.static_step_one)
        }
        findViewById<ConsensusTextView>(R.id.staticCalibrationMessageText).apply {
            text = getString(R.string.lable_static_step_one)
        }
    }

    private fun setupToolbar() {
        findViewById<ConsensusTextView>(R.id.screenTitle).apply {
            text = getString(R.string.item_static_calibration)
        }
        findViewById<CircleImageView>(R.id.ivUserProfile).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.ivBackButton).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivBackButton).setOnClickListener(
                FinishOnClickListener(this))

    }

    override fun onErrorMessage(errorMesage: String) {
        resetStepIndicators()
        dismissDialog2()
        showMessageDialog(activity, errorMesage, true)
    }

    /**
     * On success this only dismisses the loading dialog. The step views change only on failure.
     */
    override fun onTibiaConnected(success: Boolean) {
        dismissDialog2()
        if (!success) {
            resetStepIndicators()
            showMessageDialog(activity, getString(R.string.tp_not_connected_message), true)
        }
    }

    /**
     * Marks step three, sets calibrationFlag, and opens an OK dialog that is handled by
     * StaticCalibrationCompleteClickListener.
     */
    override fun onComplete(success: Boolean) {
        dismissDialog2()

        findViewById<AppCompatImageView>(R.id.imgStaticSteps).apply {
            setImageResource(R.mipmap.static_step_three)
        }
        findViewById<ConsensusTextView>(R.id.staticCalibrationMessageText).apply {
            text = getString(R.string.static_calibration_complete)
        }
        findViewById<ConsensusTextView>(R.id.staticStepThree).apply {
            setTextColor(getColor(R.color.green_500))
        }

        userSecurePreferences.calibrationFlag = true

        MaterialDialog(this).title(R.string.general_app_name).message(
                R.string.static_calibration_complete).positiveButton(R.string.ok,
                click = StaticCalibrationCompleteClickListener(
                        this)).show()
    }

    override fun onFailureMessage(errorMesage: String) {
        dismissDialog2()
        resetStepIndicators()
        showMessageDialog(activity, errorMesage, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_static_calibration)
        setupToolbar()
        setupButtons()
        showSensorQosWarning()
    }

    /**
     * The presenter is released before the base activity tears down.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Besides the step image, text and label, this also swaps the avatar picture for step two.
     */
    override fun onStepTwoStarted(success: Boolean) {
        dismissDialog2()
        currentStep = 2

        findViewById<AppCompatImageView>(R.id.imgStaticSteps).apply {
            setImageResource(R.mipmap.static_step_two)
        }
        findViewById<ConsensusTextView>(R.id.staticCalibrationMessageText).apply {
            text = getString(R.string.lable_static_step_two)
        }
        findViewById<ConsensusTextView>(R.id.staticStepTwo).apply {
            setTextColor(getColor(R.color.green_500))
        }
        findViewById<AppCompatImageView>(R.id.staticAvatarImage)
            .setImageResource(R.drawable.ic_static_avatar_step_two)
    }

    /**
     * Falls back to the step-two visuals by greying step three. currentStep stays 2, so the
     * listener sees step two again.
     */
    override fun onStepThreeErrorMessage(errorMesage: String) {
        dismissDialog2()
        findViewById<ConsensusTextView>(R.id.staticStepThree).apply {
            setTextColor(getColor(R.color.warmGrey))
        }
        findViewById<AppCompatImageView>(R.id.imgStaticSteps).apply {
            setImageResource(R.mipmap.static_step_two)
        }
        showMessageDialog(activity, errorMesage, true)
    }

    override fun onConnectionDropped() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.blue_ble_connection_dropped), true)
    }

    override fun onTibiaNotFound() {
        dismissDialog2()
        showMessageDialog(activity, getString(R.string.tp_not_found), true)
    }

    companion object {
        // For StaticCalibrationClickListener (Java): the stored patch names, the step, the presenter.
        @JvmStatic fun getCalibrationController(activity: StaticCalibrationActivity) = activity.userSecurePreferences
        @JvmStatic fun getCurrentStep(activity: StaticCalibrationActivity) = activity.currentStep
        @JvmStatic fun getPresenter(activity: StaticCalibrationActivity) = activity.presenter
    }
}
