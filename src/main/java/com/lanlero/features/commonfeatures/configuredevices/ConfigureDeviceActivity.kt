/*
 * Screen for reviewing a device's configuration, choosing the placement side and activation date,
 * and submitting the activation. On creation the form is disabled, and the presenter is attached
 * only when both trackpatch preferences are non-empty. The presenter reports back through the
 * ScanCallback overrides: each error callback closes the progress dialog and shows a message,
 * while onConfigurationLoaded fills the fields, stores the configuration and enables the form.
 * Click listeners kept in separate classes reach this activity's private state through the
 * companion's static accessors, and selectedPlacement is the state they share.
 */
package com.lanlero.features.commonfeatures.configuredevices

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.lanlero.models.configuredevices.DeviceConfigurationResult
import com.lanlero.patient.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_configure_devices.*
import app.support.ActivationDateClickListener
import app.support.AnalyticsView
import app.support.BackClickListener
import app.support.BaseActivity
import app.support.ConfigureDeviceClickListener
import app.support.ConfigureDeviceClickListener2 as PlacementChangeConfirmListener
import app.support.DateFormatUtils
import app.support.DatePickerCallback
import app.support.DeviceConfigClickListener
import app.support.DeviceViewModel
import app.support.DialogOkClickListener
import app.support.LateralPlacementClickListener
import app.support.ScanCallback
import app.support.ScanController

class ConfigureDeviceActivity : BaseActivity(), ScanCallback {
    /**
     * Built with this activity as its callback target and released in onDestroy before super runs.
     */
    private val presenter: AnalyticsView = ScanController(this)
    /**
     * Placement code: 1 is medial, 2 is lateral; it stays 1 until a loaded configuration or the
     * user changes it.
     */
    private var selectedPlacement: Int = 1
    /**
     * Last configuration given to onConfigurationLoaded; null until then, and set to null again if
     * that callback receives null.
     */
    var deviceConfiguration: DeviceConfigurationResult? = null

    /**
     * Each error callback closes the progress dialog first, then shows a cancellable message.
     */
    override fun onDeviceError(message: String) {
        dismissDialog2()
        showMessageDialog(
            context = activity, message = message, isCancellable = true
        )
    }

    override fun onConfigurationError(message: String) {
        dismissDialog2()
        showMessageDialog(
            context = activity, message = message, isCancellable = true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configure_devices)

        setupToolbar()
        // Must follow setContentView, since it reads the synthetic view references.
        initializeState()
        bindClickListeners()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    fun bindClickListeners() {
        itemActivationDate.setOnClickListener(
            ActivationDateClickListener(
                this
            )
        )
        itemMedialPlacement.setOnClickListener(
            ConfigureDeviceClickListener(
                this
            )
        )
        itemLateralPlacement.setOnClickListener(
            LateralPlacementClickListener(
                this
            )
        )
        btnActivate.setOnClickListener(
            DeviceConfigClickListener(
                this
            )
        )
    }

    private fun initializeState() {
        setFormEnabled(false)
        showLoading(false)
        presenter.hideProgress()
        // Both device identifiers are required; otherwise the presenter is not attached here and
        // the form stays disabled until onConfigurationLoaded.
        if ((userSecurePreferences.trackpatchOne.length > 0) && userSecurePreferences.trackpatchTwo.length > 0) {
            presenter.attachToActivity(activity)
        }
    }

    /**
     * Opens a picker starting at today whose chosen date goes to DatePickerCallback.
     */
    fun showDatePicker() {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            activity,
            DatePickerCallback(this),
            year,
            month,
            day
        )
        val c1 = Calendar.getInstance()
        val sdf = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        // parse throws a ParseException if the expiration text does not match the dd MMM yyyy
        // English pattern.
        c1.time =
            sdf.parse(expirationDate.text.toString())

        val datePicker = datePickerDialog.datePicker
        val now = Date()
        // Setting maxDate to now keeps future dates out of the picker.
        datePicker.maxDate = now.time
        datePickerDialog.show()
    }

    override fun submitActivation() {
        // The activation and expiration texts are sent exactly as displayed, together with the
        // current selectedPlacement.
        presenter.showMessage(
            activationDate.text.toString(), expirationDate.text
                .toString(), selectedPlacement
        )
    }

    override fun onConnectionDropped() {
        dismissDialog2()
        showMessageDialog(
            context = activity, message = getString(R.string.blue_ble_connection_dropped),
            isCancellable = true
        )
    }

    override fun onResponseError(response: String) {
        dismissDialog2()
        showMessageDialog(context = activity, message = response, isCancellable = true)
    }


    override fun onConfigurationLoaded(deviceConfiguration: DeviceConfigurationResult?) {
        dismissDialog2()
        surgeryDate.text = DateFormatUtils.formatDate(deviceConfiguration?.surgeryDate)
        expirationDate.text = DateFormatUtils.formatDate(deviceConfiguration?.expirationDate)
        // The activation date counts as set only when non-null and non-empty; then its text
        // replaces the calendar icon, otherwise the icon is shown instead.
        if (deviceConfiguration?.activationDate != null && deviceConfiguration.activationDate?.isNotEmpty()!!) {
            activationDate.visibility = View.VISIBLE
            calendarIcn.visibility = View.GONE
            activationDate.text = DateFormatUtils.formatDate(
                deviceConfiguration.activationDate
            )
        } else {
            calendarIcn.visibility = View.VISIBLE
            activationDate.visibility = View.GONE
        }
        // Placement views change only when the configuration gives a side; otherwise the current
        // selection is kept.
        deviceConfiguration?.replacementSide?.let {
            updatePlacementViews(it)
        }
        // Qualified because the parameter shadows the property of the same name.
        this@ConfigureDeviceActivity.deviceConfiguration = deviceConfiguration
        // The form becomes usable only once a configuration has arrived.
        setFormEnabled(true)
    }

    override fun onTpNotConnected() {
        dismissDialog2()
        showMessageDialog(
            context = activity, message = getString(R.string.tp_not_connected_message),
            isCancellable = true
        )
    }

    /**
     * Values other than 1 or 2 hide both markers, e.g. 0 shows no side while selectedPlacement
     * still holds 0 for submission.
     */
    fun updatePlacementViews(value: Int) {
        selectedPlacement = value
        if (selectedPlacement == 1) {
            // medial case
            placementMedial.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden marker's space in the layout.
            placementLateral.visibility = View.INVISIBLE
        } else if (selectedPlacement == 2) {
            // lateral case.
            placementMedial.visibility = View.INVISIBLE
            placementLateral.visibility = View.VISIBLE
        } else {
            placementMedial.visibility = View.INVISIBLE
            placementLateral.visibility = View.INVISIBLE
        }
    }

    private fun setupToolbar() {
        screenTitle.text = getString(R.string.title_activity_configure_devices)

        ivUserProfile.visibility = View.INVISIBLE
        ivBackButton.visibility = View.VISIBLE
        ivBackButton.setOnClickListener(
            BackClickListener(
                this
            )
        )
    }

    override fun showResponseDialog(resMessage: String) {
        dismissDialog2()
        MaterialDialog(this).show {
            title(R.string.general_app_name)
            message(text = resMessage)

            // OK is handled by DialogOkClickListener bound to this activity.
            positiveButton(R.string.ok, click = DialogOkClickListener(this@ConfigureDeviceActivity))
        }
    }

    override fun showErrorMessage(message: String) {
        showErrorDialog(activity, message)
    }


    /**
     * The tag reaches the confirm listener only on the positive button; cancel just closes, and
     * cancelable(false) blocks dismissal by back or an outside touch.
     */
    fun confirmPlacementChange(tag: Int) {
        MaterialDialog(activity).show {
            message(R.string.change_tp_placement_warning_message)
            cancelable(false)
            negativeButton(
                R.string.cancel
            )

            positiveButton(
                R.string.logout_yes,
                click = PlacementChangeConfirmListener(this@ConfigureDeviceActivity, tag)
            )
        }
    }

    /**
     * Toggles the four form controls together; the toolbar back button is not affected.
     */
    fun setFormEnabled(enabled: Boolean) {
        itemLateralPlacement.isEnabled = enabled
        itemMedialPlacement.isEnabled = enabled
        itemActivationDate.isEnabled = enabled
        btnActivate.isEnabled = enabled
    }

    override fun onTpNotFound() {
        dismissDialog2()
        showMessageDialog(
            context = activity, message = getString(R.string.tp_not_found),
            isCancellable = true
        )
    }

    /** Accessors for the Java listeners. */
    companion object {
        /**
         * Substitutes empty strings when either identifier is null.
         */
        @JvmStatic
        fun getViewModel(activity: ConfigureDeviceActivity) = DeviceViewModel(
            activity.userSecurePreferences.trackpatchOne ?: "", activity.userSecurePreferences.trackpatchTwo ?: "")

        @JvmStatic
        fun getSelectedPlacement(activity: ConfigureDeviceActivity) = activity.selectedPlacement

        @JvmStatic
        fun getDeviceConfiguration(activity: ConfigureDeviceActivity) = activity.deviceConfiguration

        @JvmStatic
        fun getPresenter(activity: ConfigureDeviceActivity) = activity.presenter

        @JvmStatic
        fun confirmPlacementFor(activity: ConfigureDeviceActivity, tag: Int) = activity.confirmPlacementChange(tag)

        @JvmStatic
        fun updatePlacementViewsFor(activity: ConfigureDeviceActivity, value: Int) = activity.updatePlacementViews(value)
    }
}
