/*
 * Base screen that other screens extend to get shared setup, dialogs, logout and BLE fault
 * handling. onCreate points activity at itself, loads the secure preferences from the application
 * and builds one LoadingDialog. onResume registers messageReceiver through BroadcastHelper for a
 * single action string, and onPause unregisters it, so messages arrive only while the screen is
 * resumed. Dialog helpers build MaterialDialog instances on the given context. logout stops the
 * BLE service, wipes preferences and restarts at login. The location check picks between a
 * location prompt and a Bluetooth enable request.
 */
package app.support

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lanlero.bleservice.BLEManagerService
import com.lanlero.bleservice.blewrapper.getfault.FaultInformation
import com.lanlero.core.ConsensusApplication
import com.lanlero.features.login.LoginActivity
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import java.util.Locale

@SuppressLint("Registered")
open class BaseActivity : AppContext(), BleServiceListener {
    companion object {
        /** The error dialog's OK: the dialog closes itself; the screen stays as it is. */
        @JvmStatic
        fun onDialogConfirmed(activity: BaseActivity, context: Context) {
            activity.logger.debug("BaseActivity", "Error dialog confirmed")
        }
    }

    /**
     * Set in onCreate from the application instance; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException. logout clears it.
     */
    lateinit var userSecurePreferences: SecurePrefs
    /**
     * Set to this in onCreate and used as the context for broadcast registration and for starting
     * the BLE service.
     */
    lateinit var activity: AppContext
    /**
     * Created once in onCreate; showLoading and showProgress2 dereference it with !!, so calling
     * them before onCreate throws NullPointerException.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Non-null only between onResume and onPause; reset to null after unregistering so the next
     * resume fetches a fresh helper.
     */
    private var receiverRegistration: BroadcastHelper? = null
    val logger: Logger = Logger.LogInstance.instance

    @SuppressLint("MissingPermission")
    fun requestBluetoothEnable() {
        // The system enable prompt is launched only when the adapter reports Bluetooth off, with
        // request code 0.
        if (!HexCodec.isBluetoothEnabled()) {
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        userSecurePreferences = ConsensusApplication.instance!!.securePreferences
        logger.debug("BaseActivity", "onCreate method called")
        createDialog()
    }

    override fun onPause() {
        // Any exception from unregistering is logged as a warning, so super.onPause still runs
        // afterwards.
        try {
            receiverRegistration?.unregister(messageReceiver)
            receiverRegistration = null
        } catch (e: Exception) {
            logger.warn("BaseActivity", e.message!!)
        }
        super.onPause()
    }

    override fun onResume() {
        // Registration happens before super.onResume, pairing with the unregister in onPause.
        receiverRegistration = BroadcastHelper.getInstance(activity)
        receiverRegistration?.register(
            messageReceiver,
            IntentFilter("com.lanlero.action.BROADCAST_FILTER_TO_RECEIVE_MESSAGES")
        )
        super.onResume()
    }

    /**
     * One receiver instance for the activity's life, so the object unregistered in onPause is the
     * same one registered in onResume.
     */
    private val messageReceiver: BroadcastReceiver = RequestReceiver(this)

    private fun createDialog() {
        dialog = LoadingDialog(this)
    }

    fun showConfirmDialog(context: Context, title: String, message: String, isCancellable: Boolean) {
        logger.info("showDialog", message)
        // No click callbacks are passed, so both buttons only dismiss the dialog.
        MaterialDialog(context).show {
            title(text = title)
            message(text = message)
            cancelable(isCancellable)
            positiveButton(R.string.ok)
            negativeButton(R.string.cancel)
        }
    }

    fun showMessageDialog(context: Context, message: String, isCancellable: Boolean) {
        logger.info("showDialog", message)
        MaterialDialog(context).show {
            title(R.string.general_app_name)
            message(text = message)
            cancelable(isCancellable)
            positiveButton(R.string.ok)
        }
    }

    fun showProgress2(isCancelable: Boolean, message: String) {
        // When the dialog is already showing, the cancelable flag and message passed in are
        // ignored.
        if (!dialog!!.isShowing) {
            dialog!!.setCancelable(isCancelable)
            dialog!!.updateMessage(message)
        }
    }

    fun showLoading(isCancelable: Boolean) {
        // Same guard as showProgress2, but with an empty message.
        if (!dialog!!.isShowing) {
            dialog!!.setCancelable(isCancelable)
            dialog!!.updateMessage("")
        }
    }

    fun dismissDialog2() {
        // Safe call: does nothing if the dialog has not been created yet.
        dialog?.dismiss()
    }

    // Other screens' names for the two calls above.
    fun dismissDialog() = dismissDialog2()

    fun hideLoading() = dismissDialog2()

    fun dismissLoadingDialog() = dismissDialog2()

    fun dismissProgressDialog() = dismissDialog2()

    fun hideProgressDialog() = dismissDialog2()

    fun showMessageDialog2(context: Context, message: String, isCancellable: Boolean) =
        showMessageDialog(context, message, isCancellable)

    fun logout(context: Context) {
        // Order matters: the BLE service is told to stop foreground first, then preferences are
        // cleared, then login starts in a new task with the old one cleared, and this screen
        // finishes.
        val serviceIntent = Intent(activity.applicationContext, BLEManagerService::class.java)
        serviceIntent.action = "com.lanlero.action.stopforeground"
        // From API 26 on, starting a service from the background needs startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(serviceIntent)
        } else {
            activity.startService(serviceIntent)
        }

        userSecurePreferences.clearAll()
        val loginIntent = Intent(context, LoginActivity::class.java)
        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(loginIntent)
        finish()
    }

    /**
     * Shows the location dialog when both GPS and network location are off,
     * otherwise asks to enable Bluetooth. Returns true if location is off.
     */
    fun checkLocationEnabled(context: Context): Boolean {
        var gpsEnabled = false
        var networkEnabled = false
        val lm = context.getSystemService(LOCATION_SERVICE) as LocationManager
        // Each provider check has its own try, so a failure leaves that flag false and the other
        // is still checked. Example: GPS throws and network is on, so false is returned and
        // Bluetooth enable is requested.
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }
        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }

        // Logs the same value the method returns: true means both providers are off.
        logger.warn("Location", "Location Status: " + (!gpsEnabled && !networkEnabled))
        if (!gpsEnabled && !networkEnabled) {
            showLocationDialog(context)
        } else {
            requestBluetoothEnable()
        }

        return !gpsEnabled && !networkEnabled
    }

    /**
     * Shows a dialog to ask the user to enable location.
     */
    @SuppressLint("InlinedApi")
    private fun showLocationDialog(context: Context) {
        // Not cancelable, so the OK button, which runs EnableLocationAction, is the only way to
        // close it.
        MaterialDialog(context).show {
            title(R.string.general_app_name)
            message(R.string.enable_location_message)
            cancelable(false)
            positiveButton(R.string.ok, click = EnableLocationAction(this@BaseActivity))
        }
    }

    fun showErrorDialog(context: Context, message: String) {
        logger.info("showDialog", message)
        MaterialDialog(context).show {
            title(R.string.general_app_name)
            message(text = message)
            cancelable(false)
            // The cast adapts DialogConfirmAction to the click function type that positiveButton
            // expects.
            positiveButton(R.string.ok, click = DialogConfirmAction(this@BaseActivity, context) as (MaterialDialog) -> Unit)
        }
    }

    fun showExerciseInstruction(exerciseName: String) {
        // customView is set before the findViewById lookups, so they resolve inside the
        // instruction layout.
        val instrDialog = MaterialDialog(this).apply {
            customView(R.layout.dialog_start_exercise_instruction)
            cancelable(false)
        }
        // Example: "Squat" gives the title "Squat" followed by the exercise_lable string, and
        // "squat" is formatted into the HTML instruction message.
        val title = "$exerciseName ${getString(R.string.exercise_lable)}"
        instrDialog.findViewById<AppCompatTextView>(R.id.instructionTitle).text = title
        val message = String.format(getString(R.string.exercise_instruction_message), exerciseName.lowercase(Locale.getDefault()))
        instrDialog.findViewById<ConsensusTextView>(R.id.instructionMessage).text = AppUtils.instance.htmlToSpanned(message)
        instrDialog.findViewById<Button>(R.id.instructionButton).setOnClickListener(InstructionButtonClickListener(instrDialog, this, instrDialog))
        // show() comes last, so the texts and the button handler are in place before the dialog
        // appears.
        instrDialog.show()
    }

    override fun onFaultReceived(faultInformation: FaultInformation) {
        // A fault reported by the BLE service is shown as a non-cancelable confirm dialog with the
        // fault's formatted message.
        showConfirmDialog(activity, getString(R.string.fault_dialog_title), faultInformation.formatFaultMessage(), false)
    }
}
