/*
 * Runs the patient profile screen: it shows the saved user name and photo, changes the photo from
 * the camera or the gallery, records a femur and a tibia patch name from QR or BLE scans, and
 * offers reset, log sending and logout. Click listeners and callbacks from app.support reach the
 * private methods through the companion's static bridges. The presenter does the work and answers
 * through the SessionView callbacks. Three pieces of state are shared: dialogMode picks what
 * follows a storage grant, trackPatchDialog holds the open add-patch dialog so scan results can
 * fill it, and broadcastManager with updateReceiver listens for the logout sync. A successful
 * logout stops the BLE foreground service, clears the logger and preferences, cancels reminder
 * alarms, empties three Room tables and only then opens login.
 */
package com.lanlero.features.patient.profile

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanlero.bleservice.BLEManagerService
import com.lanlero.core.ConsensusApplication
import com.lanlero.features.barcodescanner.BarCodeScannerActivity
import com.lanlero.features.login.LoginActivity
import com.lanlero.features.patient.about.AboutActivity
import com.lanlero.features.patient.changepassword.ChangePasswordActivity
import com.lanlero.features.patient.consent.ConsentActivity
import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity
import com.lanlero.patient.R
import com.lanlero.shared.receiver.MedicationReceiver
import com.lanlero.shared.receiver.PainAlarmReceiver
import com.lanlero.shared.services.datasync.DataSyncService

import kotlinx.android.synthetic.main.activity_profile.*

import java.util.ArrayList

import app.support.AppUtils
import app.support.BaseActivity
import app.support.ConnectivityHelper
import app.support.DialogDismissCallback
import app.support.MediaFiles
import app.support.NoOpDialogCallback
import app.support.PermissionManager
import app.support.PermissionRequester
import app.support.ProfilePresenter
import app.support.ProfileUpdateReceiver
import app.support.SessionView
import app.support.TracPatchPresenter
import app.support.ChangePasswordClickListener
import app.support.ProfileClickListener2 as ConsentClickListener
import app.support.LogoutClickListener
import app.support.AboutClickListener
import app.support.ProfileClickListener3 as EditImageClickListener
import app.support.FemurNameClickListener
import app.support.TibiaNameClickListener
import app.support.ProfileExerciseReminderClickListener
import app.support.ResetTrackPatchClickListener
import app.support.SendLogsClickListener
import app.support.UnlockNameFieldsRunnable
import app.support.BackButtonClickListener
import app.support.SingleChoiceCallback
import app.support.FemurQrScanClickListener
import app.support.FemurBleScanClickListener
import app.support.ProfileClickListener as TibiaQrScanClickListener
import app.support.TibiaBleScanClickListener
import app.support.DialogCancelClickListener
import app.support.DialogSubmitClickListener

/**
 * Shows the patient's profile and the account actions.
 */
class ProfileActivity : BaseActivity(), SessionView, PermissionManager.Callback {

    /**
     * Used as the tag when onLogoutResult logs a failure that came with no message.
     */
    private val logTag = ProfileActivity::class.java.simpleName
    /**
     * The presenter gets this Activity as its SessionView and reports back through the override
     * methods below; onDestroy releases it.
     */
    private val presenter: ProfilePresenter = TracPatchPresenter(this)
    /**
     * A value of 0 makes a storage grant open the photo options, and 1 makes it open the send-logs
     * dialog. Any other value opens nothing. Only setDialogMode in the companion changes it.
     */
    private var dialogMode: Int = 0
    /**
     * Set in bindDialogViews and read by showFemurName and showTibiaName. A successful save
     * dismisses it, but the field keeps pointing at the last dialog.
     */
    private var trackPatchDialog: MaterialDialog? = null

    /*
    Delivers the DataSync completion broadcast during logout
     */
    var broadcastManager: LocalBroadcastManager? = null
    /**
     * Created with the Activity but registered only in handleLogout's pending-data branch.
     * unregisterUpdateReceiver detaches it.
     */
    var updateReceiver: BroadcastReceiver = ProfileUpdateReceiver(this)

    /**
     * setContentView must run before the other steps, because they touch the layout's views
     * through the synthetic properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setupToolbar()
        populateProfile()
        // Listeners are attached after populateProfile, so a tap can only reach an already filled
        // screen.
        bindClickListeners()
    }

    /**
     * Release the sync receiver and the presenter on destroying activity.
     */
    override fun onDestroy() {
        // The receiver is detached before the presenter is released. When no logout sync was
        // started, broadcastManager is still null and nothing happens.
        unregisterUpdateReceiver()
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Setup the toolbar, called once at [onCreate].
     */
    private fun setupToolbar() {
        // Runs on every onCreate, so each new instance of the screen asks the presenter to start
        // the BLE service.
        presenter.startBleService(activity)
        screenTitle.text = getString(R.string.title_activity_profile)
        // The profile icon is hidden and the back button is shown in its place on this screen.
        ivUserProfile.visibility = View.INVISIBLE
        ivBackButton.visibility = View.VISIBLE
        ivBackButton.setOnClickListener(BackButtonClickListener(this))
    }

    /**
     * Bind up ClickListeners for the views
     */
    private fun bindClickListeners() {
        // Each listener gets this Activity and calls back through the matching companion bridge.
        itemChangePassword.setOnClickListener(ChangePasswordClickListener(this))
        itemConsentPatient.setOnClickListener(ConsentClickListener(this))
        itemLogout.setOnClickListener(LogoutClickListener(this))
        itemAbout.setOnClickListener(AboutClickListener(this))
        imageview_edit_image.setOnClickListener(EditImageClickListener(this))
        // lockNameFieldsTemporarily turns these two containers unclickable for a second while the
        // add-patch dialog opens.
        femurNameContainer.setOnClickListener(FemurNameClickListener(this))
        tibiaNameContainer.setOnClickListener(TibiaNameClickListener(this))
        itemExerciseReminder.setOnClickListener(ProfileExerciseReminderClickListener(this))
        itemResetTracPatch.setOnClickListener(ResetTrackPatchClickListener(this))
        itemLogs.setOnClickListener(SendLogsClickListener(this))
    }

    /*
    * Populate the profile screen
    * */
    private fun populateProfile() {
        // Set Username
        textViewUserName.text = userSecurePreferences.userName

        // Set Profile Photo with circular shape on the top
        Glide.with(this)
                .load(userSecurePreferences.profileImageUrl)
                .apply(
                        RequestOptions()
                                .placeholder(R.mipmap.profile_avtar)
                                .centerCrop()
                )
                .into(imageView_circle)

        // Set Profile Photo for blur
        Glide.with(this)
                .load(userSecurePreferences.profileImageUrl)
                .apply(
                        RequestOptions()
                                .centerCrop()
                                .override(30, 30)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)

                )
                .into(imageview_blur)

        // The tibia row and both names appear only when both saved names are non-empty. With one
        // or neither set, only the femur icon changes to the device drawable and the texts keep
        // their layout values.
        if (userSecurePreferences.trackpatchOne.isNotEmpty() && userSecurePreferences.trackpatchTwo.isNotEmpty()) {
            tibiaNameContainer.visibility = View.VISIBLE
            tvFemurName.text = userSecurePreferences.trackpatchOne
            tvTibiaName.text = userSecurePreferences.trackpatchTwo
        } else {
            femurIcon.setImageResource(R.drawable.device)
        }
    }

    /*
     * Camera Launcher Listener
     * */
    private fun launchCamera() {
        // The camera writes the picture to the URI given in EXTRA_OUTPUT. The file's path is
        // stored in preferences beforehand; when createImageFile returns null, the previously
        // stored path stays.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val imageFile = MediaFiles.createImageFile()
        if (imageFile != null)
            userSecurePreferences.imagePath = imageFile.absolutePath

        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaFiles.getFileUri(applicationContext, imageFile))

        // onActivityResult passes request code 3456 on to the presenter.
        startActivityForResult(intent, 3456)
    }

    /*
     * Pick Image Listener
     * */

    private fun pickImage() {
        // The chooser wraps this pick intent, and its result comes back under 3457.
        val intent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Restrict the picker to images.
        intent.setType("image/*")
        // Request code 3457 reaches the presenter the same way as the camera code.
        startActivityForResult(
                Intent.createChooser(intent, getString(R.string.picker_title)),
                3457
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 0 belongs to the Bluetooth-enable prompt started in
        // showBluetoothEnablePrompt, so that result never reaches the presenter. The camera (3456),
        // picker (3457) and QR scan codes are all passed on.
        if (Activity.RESULT_OK == resultCode && requestCode != 0) {
            showLoading(false)
            presenter.onActivityResult(data, requestCode, userSecurePreferences.userId.toString())
        }
    }

    /*
    * Change Password Listener
    * */

    private fun openChangePassword() {
        startActivity(Intent(this, ChangePasswordActivity::class.java))
    }

    /*
   * Consent Patient Listener
   * */
    private fun openConsent() {
        startActivity(Intent(this, ConsentActivity::class.java))
    }

    /*
     * About Us Listener
     * */

    private fun openAbout() {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    /*
     * Exercise Reminder Listener
     * */

    private fun openExerciseReminder() {
        startActivity(Intent(this, ExerciseReminderActivity::class.java))
    }

    /*
     * Logout Listener
     * */
    private fun showLogOutDialog() {
        // Confirming only calls handleLogout, and the negative button just closes the dialog.
        MaterialDialog(activity).show {
            title(R.string.general_app_name)
            message(R.string.log_out_warning_message)

            positiveButton(R.string.continue_log_out) {
                handleLogout()
            }
            negativeButton(R.string.cancel)
        }
    }

    /**
     * Run the DataSync service first when data is pending, otherwise ask to confirm the logout.
     */
    private fun handleLogout() {
        // There are three outcomes. Offline shows a message. Online with pending data starts the
        // sync service and waits for its broadcast. Online with nothing pending asks a second
        // time, and "Yes" calls presenter.logout, whose answer arrives in onLogoutResult.
        if (ConnectivityHelper.isConnected(activity)) {
            if (presenter.hasPendingData()) {
                showLoading(false)
                // Stored in the field so unregisterUpdateReceiver can later detach the same
                // receiver.
                broadcastManager = LocalBroadcastManager.getInstance(activity)
                broadcastManager?.registerReceiver(
                        updateReceiver,
                        IntentFilter("com.lanlero.action.BROADCAST_FILTER_TO_UPDATE_DASHBOARD")
                )
                // The sync service is started with the application context, not the Activity.
                val intent = Intent(activity.applicationContext, DataSyncService::class.java)
                activity.startService(intent)
            } else {
                MaterialDialog(this).show {
                    message(text = getString(R.string.logout_confirmation_text))
                    // Not cancelable, so only "No" or "Yes" can close this confirmation.
                    cancelable(false)

                    negativeButton(R.string.logout_no, "No") {
                        it.dismiss()
                    }
                    positiveButton(R.string.logout_yes, "Yes") { presenter.logout() }
                }
            }
        } else {
            showMessageDialog(activity, getString(R.string.lost_internet_connection), false)
        }
    }

    /*
    Stop listening for sync completion
     */
    private fun unregisterUpdateReceiver() {
        // Does nothing when no sync was started, because broadcastManager is still null.
        broadcastManager?.unregisterReceiver(updateReceiver)
    }

    /*
     * Session View
     * */
    override fun getAppContext(): Context {
        // Hands the presenter the application context, for work that must not hold the Activity.
        return applicationContext
    }

    override fun getActivityContext(): Context {
        // Returns the Activity itself; onPatchNamesSaveResult uses it for its message dialog.
        return this
    }

    private fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        // Clearing the task removes this screen and anything under it, so pressing back on login
        // cannot return to the profile.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun showOptionsDialog() {
        // The item's position in R.array.dialog_options picks the action: 0 opens the camera, 1
        // opens the picker, and any other index does nothing.
        MaterialDialog(this).show {
            listItems(R.array.dialog_options) { _, index, _ ->
                when (index) {
                    0 -> launchCamera()
                    1 -> pickImage()
                }
            }
        }
    }

    /**
     * Confirming asks the presenter to reset the patch, and showResetMessage later shows the
     * outcome.
     */
    private fun showResetTrackPatchDialog() {
        MaterialDialog(activity).show {
            title(R.string.general_app_name)
            message(text = getString(R.string.reset_tp_confirmation))

            positiveButton(R.string.logout_yes) {
                presenter.resetTracPatch(activity)
            }
            negativeButton(R.string.logout_no)
        }
    }

    /**
     * Confirming hands the user preferences to presenter.sendEmail.
     */
    private fun showSendLogsDialog() {
        MaterialDialog(activity).show {
            title(R.string.general_app_name)
            message(R.string.sen_logs_message)

            positiveButton(R.string.logout_yes) {
                presenter.sendEmail(userSecurePreferences)
            }
            negativeButton(R.string.logout_no)
        }
    }

    /**
     * The custom view must be set before bindDialogViews, because its findViewById calls look
     * inside that layout. The dialog is then shown, the name rows are locked, and the soft
     * keyboard is kept hidden.
     */
    private fun showAddTrackPatchDialog() {
        val dialog = MaterialDialog(activity)
        dialog.customView(R.layout.dialog_add_trackpatch)
        dialog.cancelable(false)
        bindDialogViews(dialog)
        dialog.show()

        lockNameFieldsTemporarily()

        val window = dialog.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun bindDialogViews(dialog: MaterialDialog) {
        trackPatchDialog = dialog
        // Both fields are pre-filled only when both saved names exist. This also shows the tibia
        // row on the main screen.
        if (userSecurePreferences.trackpatchOne.isNotEmpty() && userSecurePreferences.trackpatchTwo.isNotEmpty()) {
            tibiaNameContainer.visibility = View.VISIBLE
            dialog.findViewById<EditText>(R.id.etFemurName).setText(userSecurePreferences.trackpatchOne)
            dialog.findViewById<EditText>(R.id.etTibiaName).setText(userSecurePreferences.trackpatchTwo)
        }

        // The QR and BLE icons for femur and tibia each get their own listener. These lead to
        // dispatchQrScan or dispatchBleScan with a request code.
        dialog.findViewById<ImageView>(R.id.imgFemurQRScan).setOnClickListener(FemurQrScanClickListener(this))

        dialog.findViewById<ImageView>(R.id.imgFemurBLEScan).setOnClickListener(FemurBleScanClickListener(this))
        dialog.findViewById<ImageView>(R.id.imgTibiaQRScan).setOnClickListener(TibiaQrScanClickListener(this))
        dialog.findViewById<ImageView>(R.id.imgTibiaBLEScan).setOnClickListener(TibiaBleScanClickListener(this))
        // Cancel needs only the dialog. Submit also gets the Activity so it can reach the
        // presenter.
        dialog.findViewById<RelativeLayout>(R.id.dialogTPCancel).setOnClickListener(DialogCancelClickListener(dialog))
        dialog.findViewById<RelativeLayout>(R.id.dialogTPSubmit).setOnClickListener(DialogSubmitClickListener(this, dialog))
    }

    /**
     * Blocks taps on both name rows. UnlockNameFieldsRunnable is posted to run 1000 ms later, and
     * companion.unlockNameFields sets both rows clickable again.
     */
    private fun lockNameFieldsTemporarily() {
        femurNameContainer.isClickable = false
        tibiaNameContainer.isClickable = false
        Handler().postDelayed(UnlockNameFieldsRunnable(this), 1000)
    }

    private fun requestStoragePermission() {
        // The grant or denial comes back through onRequestPermissionsResult and then
        // onPermissionResult.
        PermissionRequester.INSTANCE.requestStoragePermission(activity, this)
    }

    private fun startBleScan(bleRequestCode: Int) {
        // The request code travels with the scan and returns in showDevicePicker, so the chosen
        // device stays tied to the code that started it.
        presenter.scanForDevices(activity, bleRequestCode)
    }

    private fun startQrScan(qrRequestCode: Int) {
        // The scanner's result returns with qrRequestCode through onActivityResult to the
        // presenter.
        val intent = Intent(this, (BarCodeScannerActivity::class.java))
        startActivityForResult(intent, qrRequestCode)

    }

    /**
     * The order matters here. The BLE service is told to stop running in the foreground first,
     * then the logs, preferences and alarms are cleared, and the navigation to login comes last.
     */
    override fun onLogoutResult(success: Boolean, message: String?) {
        if (success) {
            val intent = Intent(activity.applicationContext, BLEManagerService::class.java)
            intent.action = "com.lanlero.action.stopforeground"
            activity.startService(intent)

            logger.clear()
            userSecurePreferences.clearAll()
            cancelReminderAlarms()
            hideLoading()
            // The !! throws if the application instance has not been set.
            val roomInstance = ConsensusApplication.instance!!
            val roomDatabase = roomInstance.database
            // Only the steps, patch and temperature tables are emptied here.
            roomDatabase.stepsDao.deleteAll()
            roomDatabase.tpDao.deleteAll()
            roomDatabase.temperatureDao.deleteAll()
            navigateToLogin()
        } else {
            hideLoading()
            // A failure without a message is only logged; the user sees nothing besides the
            // loading indicator going away.
            if (message != null)
                showMessageDialog(this, message, true)
            else
                logger.error(logTag, "Something went wrong with api response")
        }
    }

    /**
     * On success the dialog closes. The names are saved, shown and followed by disconnectDevice
     * only when message is non-null. On failure the dialog stays open and any message is shown.
     */
    override fun onPatchNamesSaveResult(result: Boolean, message: String?, femurName: String, tbiaName: String) {
        hideLoading()
        if (result) {
            trackPatchDialog?.dismiss()
            if (message != null) {
                userSecurePreferences.trackpatchOne = femurName
                userSecurePreferences.trackpatchTwo = tbiaName

                tibiaNameContainer.visibility = View.VISIBLE
                tvFemurName.text = femurName
                tvTibiaName.text = tbiaName

                // The success message is passed to the presenter along with the Activity.
                presenter.disconnectDevice(activity, message)
            }
        } else {
            if (message != null) {
                showMessageDialog(getActivityContext(), message, true)
            }
        }
    }

    override fun showWarning(message: String) {
        showMessageDialog(activity, message, false)
    }

    /**
     * The prefix check decides the case. For example, "TPF_01" is written into the femur field,
     * while "TPT_01" is rejected with the not_femur message. With no dialog open, a valid name is
     * dropped.
     */
    override fun showFemurName(femurName: String) {
        hideLoading()
        if (femurName.startsWith("TPF_"))
            trackPatchDialog?.findViewById<EditText>(R.id.etFemurName)?.setText(femurName)
        else
            showMessageDialog(this, getString(R.string.not_femur), false)
    }

    /**
     * This mirrors showFemurName: only names starting with "TPT_" fill the tibia field, and
     * anything else shows not_tibia.
     */
    override fun showTibiaName(tibiaName: String) {
        hideLoading()
        if (tibiaName.startsWith("TPT_"))
            trackPatchDialog?.findViewById<EditText>(R.id.etTibiaName)?.setText(tibiaName)
        else
            showMessageDialog(this, getString(R.string.not_tibia), false)
    }

    override fun showDevicePicker(bleDeviceList: ArrayList<String>, bleRequestCode: Int) {
        showBleDevicePicker(bleDeviceList, bleRequestCode)
    }

    override fun showResetMessage(enabled: Boolean, message: String) {
        hideLoading()
        // The reset outcome message is shown whatever the value of enabled.
        showMessageDialog(activity, message, true)
    }

    /**
     * Unlike BaseActivity.requestBluetoothEnable, this prompts without checking whether Bluetooth
     * is already on.
     */
    override fun showBluetoothEnablePrompt() {
        // The loading indicator is hidden before the system Bluetooth prompt opens.
        hideLoading()
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(intent, 0)
    }

    override fun showLogsSentResult(sent: Boolean) {
        hideLoading()
        if (sent) {
            // Both outcomes use a dialog that can be cancelled; only the string differs.
            showMessageDialog(activity, getString(R.string.logs_sent), true)
        } else {
            showMessageDialog(activity, getString(R.string.logs_sent_failed), true)
        }
    }

    /**
     * The dialog cannot be cancelled. OK has a no-op callback, and Cancel dismisses through
     * DialogDismissCallback. With the library's default, the single-choice callback fires when OK
     * is pressed.
     */
    private fun showBleDevicePicker(bleNames: ArrayList<String>, bleRequestCode: Int) {
        hideLoading()
        val dialog = MaterialDialog(activity)
        dialog.show {
            title(text = getString(R.string.select_tp))
            cancelable(false)
            positiveButton(R.string.ok, null, NoOpDialogCallback.instance)
            negativeButton(R.string.cancel, null, DialogDismissCallback(dialog))

            // SingleChoiceCallback receives the Activity, the full name list and the request code,
            // so it can map the chosen index back to a name.
            listItemsSingleChoice(
                    items = bleNames,
                    selection = SingleChoiceCallback(this@ProfileActivity, bleNames, bleRequestCode)
            )
        }
    }

    /**
     * An empty path shows image_error and loads nothing. Otherwise both views reload from the
     * given path or URL.
     */
    override fun showProfilePhoto(profilePictureFilePath: String) {
        if (profilePictureFilePath.isEmpty()) {
            showMessageDialog(activity, getString(R.string.image_error), true)
            return
        }
        // Skipping the memory and disk caches makes Glide read the source again rather than reuse
        // an earlier image for the same path.
        Glide.with(this@ProfileActivity)
                .load(profilePictureFilePath)
                .apply(
                        RequestOptions().placeholder(R.mipmap.profile_avtar)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .centerCrop()
                )
                .into(this@ProfileActivity.imageView_circle)

        // Like populateProfile, the blurred copy is decoded at 30 by 30 pixels.
        Glide.with(this@ProfileActivity)
                .load(profilePictureFilePath)
                .apply(RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(30, 30)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(imageview_blur)

    }

    /**
     * Either way the photo reloads from the stored URL. After a failure it therefore shows the
     * previously saved image, or image_error when none was stored.
     */
    override fun onPhotoUploadResult(result: Boolean, message: String?, imageUrl: String) {
        hideLoading()
        if (result) {
            userSecurePreferences.profileImageUrl = imageUrl
        }else{
            // The !! throws when a failure arrives without a message.
            showMessageDialog(activity, message!!, true)
        }
        showProfilePhoto(userSecurePreferences.profileImageUrl)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The dispatcher turns the raw arrays into onPermissionResult calls on this Activity.
        PermissionManager.PermissionDispatcher.dispatchResult(this, requestCode, permissions, grantResults)
    }

    /**
     * A camera grant chains straight into a storage request. A storage grant then opens the dialog
     * chosen by dialogMode; for example, with mode 1 and storage granted the send-logs dialog
     * opens. Denials do nothing.
     */
    override fun onPermissionResult(granted: Boolean, requestCode: Int) {
        if (requestCode == PermissionRequester.cameraRequestCode && granted) {
            PermissionRequester.INSTANCE.requestStoragePermission(this, this)
        } else if (requestCode == PermissionRequester.storageRequestCode && granted && dialogMode == 0) {
            showOptionsDialog()
        } else if (PermissionRequester.storageRequestCode == requestCode && granted && dialogMode == 1) {
            showSendLogsDialog()
        }
    }

    private fun cancelReminderAlarms() {
        // AppUtils clears its own medication alarms before the loops below cancel the numbered
        // ones.
        AppUtils.cancelMedicationAlarms(activity)

        //Cancel pain and medication reminder pending intents
        val painAlarm = Intent(this, PainAlarmReceiver::class.java)
        val medicationReceiver = Intent(this, MedicationReceiver::class.java)
        // The workers arm the pain receiver with 101-107 (wound photo) and 201-207 (pain score),
        // and the medication receiver with 1000 onwards (the worker itself clears 1000-1020); the
        // exercise reminders arm the pain receiver with 1-3.
        scheduleAlarms(painAlarm, 0)
        // With base 100 the helper cancels codes 101 to 107, and with base 200 it cancels 201 to
        // 207.
        scheduleAlarms(painAlarm, 100)
        scheduleAlarms(painAlarm, 200)
        val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The range is inclusive, so this covers 21 codes.
        for (code in 1000..1020) {
            AppUtils.cancelAlarm(mgr, PendingIntent.getBroadcast(applicationContext, code, medicationReceiver,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }

    }

    private fun scheduleAlarms(intent: Intent, base: Int) {
        // The alarm manager is looked up again on each call, three times per logout.
        val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // This loop cancels alarms rather than scheduling them. A PendingIntent matches an earlier
        // one only when the request code and the intent's component are equal, so each code from
        // base + 1 to base + 7 is rebuilt with the same receiver intent and then cancelled.
        var pi = PendingIntent.getBroadcast(applicationContext, base + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        AppUtils.cancelAlarm(mgr, pi)

        pi = PendingIntent.getBroadcast(applicationContext, base + 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        AppUtils.cancelAlarm(mgr, pi)

        pi = PendingIntent.getBroadcast(applicationContext, base + 3, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        AppUtils.cancelAlarm(mgr, pi)

        pi = PendingIntent.getBroadcast(applicationContext, base + 4, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        AppUtils.cancelAlarm(mgr, pi)

        pi = PendingIntent.getBroadcast(applicationContext, base + 5, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        AppUtils.cancelAlarm(mgr, pi)

        pi = PendingIntent.getBroadcast(applicationContext, base + 6, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        AppUtils.cancelAlarm(mgr, pi)

        // The last code is base + 7; for example, base 200 ends at 207.
        pi = PendingIntent.getBroadcast(applicationContext, base + 7, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        AppUtils.cancelAlarm(mgr, pi)
    }

    /**
     * The bridges let classes outside this file call private members, which keeps those members
     * private.
     */
    companion object {
        // Reached by the Java click listeners, callbacks and the sync receiver
        @JvmStatic fun getPresenter(activity: ProfileActivity) = activity.presenter
        /**
         * Must be called before requestStoragePermission, since onPermissionResult reads
         * dialogMode when the grant arrives.
         */
        @JvmStatic fun setDialogMode(activity: ProfileActivity, mode: Int) { activity.dialogMode = mode }
        @JvmStatic fun dispatchQrScan(activity: ProfileActivity, requestCode: Int) = activity.startQrScan(requestCode)
        @JvmStatic fun dispatchBleScan(activity: ProfileActivity, requestCode: Int) = activity.startBleScan(requestCode)
        @JvmStatic fun launchCamera(activity: ProfileActivity) = activity.launchCamera()
        @JvmStatic fun pickImage(activity: ProfileActivity) = activity.pickImage()
        @JvmStatic fun openChangePassword(activity: ProfileActivity) = activity.openChangePassword()
        @JvmStatic fun openConsent(activity: ProfileActivity) = activity.openConsent()
        @JvmStatic fun openAbout(activity: ProfileActivity) = activity.openAbout()
        @JvmStatic fun openExerciseReminder(activity: ProfileActivity) = activity.openExerciseReminder()
        @JvmStatic fun showLogOutDialog(activity: ProfileActivity) = activity.showLogOutDialog()
        /**
         * Runs the logout checks without the first confirmation dialog.
         */
        @JvmStatic fun handleLogout(activity: ProfileActivity) = activity.handleLogout()
        @JvmStatic fun unregisterUpdateReceiver(activity: ProfileActivity) = activity.unregisterUpdateReceiver()
        @JvmStatic fun showAddTrackPatchDialog(activity: ProfileActivity) = activity.showAddTrackPatchDialog()
        @JvmStatic fun showResetTrackPatchDialog(activity: ProfileActivity) = activity.showResetTrackPatchDialog()
        @JvmStatic fun requestStoragePermission(activity: ProfileActivity) = activity.requestStoragePermission()
        /**
         * Undoes lockNameFieldsTemporarily by making both name rows clickable again.
         */
        @JvmStatic fun unlockNameFields(activity: ProfileActivity) {
            activity.femurNameContainer.isClickable = true
            activity.tibiaNameContainer.isClickable = true
        }
    }

}
