/*
 * Hosts the patient's main screen. A bottom navigation bar swaps one fragment at a time into
 * fragmentContainer, while a header holds the profile picture, the sync and cancel-sync controls
 * and a QoS alert badge. onCreate wires the views, shows the dashboard, sends a logged-out user to
 * the welcome screen, acts on reminder extras in the launching intent and starts a permission
 * chain. That chain runs from an explanation dialog to the coarse location request, then to
 * Bluetooth enabling or the BLE service, then to the storage request, whose grant turns sync on.
 * Fragments call back through the LoginNavigator methods to switch tabs, toggle header controls
 * and lock navigation during a scan.
 */
package com.lanlero.features.patient.dashboardactivity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.lanlero.bleservice.BLEManagerService
import com.lanlero.core.ConsensusApplication
import com.lanlero.features.commonfeatures.qosalertsscreen.QosAlertsActivity
import com.lanlero.features.patient.painscore.PainScoreActivity
import com.lanlero.features.patient.profile.ProfileActivity
import com.lanlero.features.patient.reminderworker.MediCationReminderWorker
import com.lanlero.features.patient.reminderworker.PainScoreReminderWorker
import com.lanlero.features.patient.reminderworker.WoundPhotoReminderWorker
import com.lanlero.features.patient.welcome.WelcomeActivity
import com.lanlero.models.qosalerts.QosSensorsModel
import com.lanlero.patient.R
import com.lanlero.shared.customviews.buttons.ConsensusButton
import com.lanlero.shared.customviews.textview.ConsensusTextView
import com.lanlero.shared.fcm.FireBaseKeyRegistrationService
import com.lanlero.shared.services.ClearLogsWorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.concurrent.TimeUnit
import app.support.BaseActivity
import app.support.ContactFragment
import app.support.DashboardFragment
import app.support.DashboardPresenterImpl
import app.support.ExerciseFragment
import app.support.LoginNavigator
import app.support.NavigationFragment
import app.support.PermissionManager
import app.support.ResultListener
import app.support.RoadMapFragment
import app.support.HexCodec
import app.support.StepsFragment
import app.support.StatusFragment
import app.support.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Implements PermissionManager.Callback so that permission requests made with this activity as
 * callback report to onPermissionResult, and LoginNavigator for the navigation and header methods
 * it overrides.
 */
class PatientDashboardActivity : BaseActivity(), LoginNavigator, PermissionManager.Callback {

    companion object {
        @JvmStatic
        fun invokeOpenProfile(activity: PatientDashboardActivity) = activity.openProfile()

        @JvmStatic
        fun invokeSetNavigationItemsEnabled(activity: PatientDashboardActivity, enabled: Boolean) =
            activity.setNavigationItemsEnabled(enabled)
    }

    /**
     * Assigned in onCreate with this activity as its argument, and released in onDestroy, so it
     * must not be read before onCreate has run.
     */
    lateinit var presenter: ResultListener
    /**
     * Log tag, the class's simple name.
     */
    private val tag = PatientDashboardActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because setupClickListeners and the fragment calls below
        // look up its views and its container.
        setContentView(R.layout.activity_patient_dashboard)
        presenter = DashboardPresenterImpl(this)

        setupClickListeners()
        // The dashboard is shown before the navigation listener is attached, so this first display
        // does not go through disableNavigationBriefly.
        showDashboard()
        setupBottomNavigation()

        // The welcome screen is started on top of this one. This activity stays in the stack, and
        // the rest of onCreate still runs.
        if (!userSecurePreferences.isLoggedIn()) {
            openWelcomeScreen()
        }
        // Intent extras may open a reminder dialog, queue reminder workers or show a message; see
        // handleIntentExtras.
        handleIntentExtras()
        startKeyRegistrationService()
        checkPermissions()

        if (AppUtils.instance.isDeviceRooted){
            logger.debug("abc","Device is Rooted")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter after the activity's own teardown.
        presenter.onDestroy()
    }

    /**
     * The tabs replace the container's fragment with no back-stack entry, so back is handled by
     * tab rather than by the fragment back stack.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

       if (fragment is DashboardFragment){
           // The dashboard has no back-stack entry beneath it, so the default back handling, which
           // leaves the activity, applies.
           super.onBackPressed()
       }else if (fragment is NavigationFragment){
           // Screens 2 and 3 were opened from the road map, so go back there
           if (fragment.navigationId != 2 && fragment.navigationId != 3){
               // Setting selectedItemId fires the navigation listener, which shows the dashboard
               // fragment.
               findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_home
           } else{
               showContactFragment()
           }
       } else{
           // Any fragment that is neither the dashboard nor a NavigationFragment also returns to
           // the home tab.
           findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_home
       }
    }

    override fun onPermissionResult(isGranted: Boolean, requestCode: Int) {
        // This branch follows the coarse location request made from showBluetoothDialog, and it
        // runs whether or not that permission was granted.
        if (requestCode == PermissionManager.dispatcher.bluetoothRequestCode()){
            // With Bluetooth off, the user is asked to turn it on. The BLE service is started only
            // when the adapter is already on at this moment.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
                val bleIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(bleIntent, 0)
            } else {
                val intent = Intent(activity.applicationContext, BLEManagerService::class.java)
                activity.startService(intent)
            }
            // The storage request always comes next, so location is asked for before storage.
            PermissionManager.dispatcher.requestWithRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionManager.dispatcher.storageRequestCode(),
                    AppUtils.instance.htmlToSpanned(getString(R.string.label_storage_msg1)),
                    AppUtils.instance.htmlToSpanned(getString(R.string.label_storage_msg1)),
                    this)
        } else if (requestCode == PermissionManager.dispatcher.storageRequestCode()) {
            // A denial asks again with the rationale, so the user is prompted until storage is
            // granted or asking is turned off ("don't ask again"). Sync is switched on only from
            // the grant.
            if (!isGranted) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionManager.dispatcher.requestWithRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            PermissionManager.dispatcher.storageRequestCode(),
                            AppUtils.instance.htmlToSpanned(getString(R.string.label_storage_msg1)),
                            AppUtils.instance.htmlToSpanned(getString(R.string.label_storage_msg1)),
                            this)
                }
            } else {
                userSecurePreferences.setSyncEnabled(true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result and this activity to PermissionManager.dispatcher, which issued the
        // request codes compared above.
        PermissionManager.dispatcher.handleResult(activity,
                requestCode,
                permissions,
                grantResults)
    }

    override fun onResume() {
        // Runs on every resume, so a changed profile image URL is picked up each time the user
        // returns to this screen.
        loadProfileImage()
        // Repeated calls keep the first schedule; see scheduleLogClearing.
        scheduleLogClearing()
        super.onResume()
    }

    override fun onStart() {
        // FCM is initialised only while no token is stored; a null token and an empty token both
        // count as missing.
        if (userSecurePreferences.fcmToken.isNullOrEmpty()) {
            ConsensusApplication.getInstance()?.initFcm()
        }
        super.onStart()
    }

    override fun openWelcomeScreen() {
        startActivity(Intent(this, WelcomeActivity::class.java))
    }

    private fun openProfile() {
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    private fun openPainScore() {
        startActivity(Intent(activity, PainScoreActivity::class.java))
    }

    private fun openQosAlerts() {
        startActivity(Intent(this, QosAlertsActivity::class.java))
    }

    override fun openTypedFragment(type: Int) {
        showTypedFragment(type)
    }

    /**
     * Used by cancelSync. It only acts when the status screen is the current fragment; otherwise
     * the tap does nothing.
     */
    private fun refreshCurrentFragment() {
        val currentFragment : Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (currentFragment is StatusFragment) {
           currentFragment.returnToDashboard()
        }
    }

    private fun refreshDashboardFragment() {
        val currentFragment : Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // Called from the wound reminder's OK button. It asks the dashboard for camera permission
        // only when the dashboard is the current fragment; otherwise nothing happens.
        if (currentFragment is DashboardFragment){
            currentFragment.requestCameraPermission()
        }
    }

    override fun selectContactTab() {
        val navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Setting selectedItemId runs the navigation listener, which switches the fragment and
        // briefly locks the tabs.
        navigationView.selectedItemId = R.id.action_contact
    }

    override fun selectExerciseTab() {
        val navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navigationView.selectedItemId = R.id.action_excercise
    }

    override fun startKeyRegistrationService() {
        startService(Intent(this, FireBaseKeyRegistrationService::class.java))
    }

    override fun setupBottomNavigation() {
        val navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Every tap first locks all tabs for 200 ms and then swaps the fragment. The listener
        // returns true, so the tapped item is shown as selected even for an id with no branch.
        navigationView.setOnNavigationItemSelectedListener { item ->
            disableNavigationBriefly()
            when (item.itemId) {
                R.id.action_home -> showDashboardFragment()
                // The contact tab shows ContactFragment through showMainFragment, not through
                // showContactFragment.
                R.id.action_contact -> showMainFragment()
                R.id.action_excercise -> showExerciseFragment()
            }
            true
        }
    }

    override fun showDashboard() {
        showDashboardFragment()
    }

    private fun showDashboardFragment() {
        // Each show method returns early when a fragment of the same class is already in the
        // container, so reselecting a tab does not rebuild it. replace is committed without
        // addToBackStack, and commit schedules the transaction rather than running it at once.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) is DashboardFragment) return
        val dashboardFragment = DashboardFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, dashboardFragment, dashboardFragment.javaClass.simpleName)
            commit()
        }
    }

    private fun showExerciseFragment() {
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ExerciseFragment) return
        val exerciseFragment = ExerciseFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, exerciseFragment, exerciseFragment.javaClass.simpleName)
            commit()
        }
    }

    /**
     * Shows a RoadMapFragment. The contact tab goes through showMainFragment, which shows
     * ContactFragment.
     */
    override fun showContactFragment() {
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) is RoadMapFragment) return
        val contactFragment = RoadMapFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, contactFragment, contactFragment.javaClass.simpleName)
            commit()
        }
    }

    private fun showMainFragment() {
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ContactFragment) return
        val contactFragment = ContactFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, contactFragment, ContactFragment::class.java.simpleName)
            commit()
        }
    }

    override fun showTypedFragment(fragmentTypeId: Int) {
        // The check is by class alone: while any StepsFragment is displayed, the call returns and
        // fragmentTypeId is not used.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) is StepsFragment) return
        val stepFragment = StepsFragment.newInstance(fragmentTypeId)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, stepFragment, stepFragment.javaClass.simpleName)
            commit()
        }
    }

    override fun loadProfileImage() {
        // Glide keeps the last value set for an option, so the disk cache strategy in effect is
        // ALL. The memory cache is skipped, and the placeholder avatar shows until the image from
        // the stored URL loads.
        val options = RequestOptions().placeholder(R.mipmap.profile_avtar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(this).load(userSecurePreferences.getProfileImageUrl())
        requestBuilder.apply(options)
        requestBuilder.into(findViewById<CircleImageView>(R.id.ivUserProfile))
    }

    override fun setupClickListeners() {
        // Also sets the header title to the home title.
        findViewById<TextView>(R.id.screenTitle).text = getString(R.string.home_title)
        findViewById<CircleImageView>(R.id.ivUserProfile).setOnClickListener { openProfile() }
        // The sync icon and cancelSync act only when StatusFragment is current; see
        // refreshContactIfAllowed and refreshCurrentFragment.
        findViewById<AppCompatImageView>(R.id.ivSyncData).setOnClickListener { refreshContactIfAllowed() }
        findViewById<RelativeLayout>(R.id.qosAlertsContainer).setOnClickListener { openQosAlerts() }
        findViewById<AppCompatTextView>(R.id.cancelSync).setOnClickListener { refreshCurrentFragment() }
        // The header back icon runs the same per-tab back logic as the system back button.
        findViewById<AppCompatImageView>(R.id.ivBackButton).setOnClickListener { onBackPressed() }
    }

    override fun handleIntentExtras() {
        // The default -1 and zero skip this block. 1 and 2 give the wound or pain reminder dialog,
        // 3 the exercise dialog and 4 the medication dialog; any other positive value does nothing
        // here.
        val navigateTo = intent.getIntExtra("navigateTo", -1)
        if (navigateTo > 0) {
            when (navigateTo) {
                3 -> {
                    showExerciseReminderDialog()
                }
                1,
                2 -> {
                    val message = intent.getStringExtra("message")
                    showReminderDialog(message, navigateTo)

                }
                4 -> {
                    val message = intent.getStringExtra("message")
                    showMedicationReminderDialog(message)
                }
            }
        }

        // reminderType stays null when the intent has no extras. A "text" extra takes precedence
        // over "reminderType"; if "text" is present but null or not a String, reminderType becomes
        // an empty string, which matches no branch below.
        var reminderType: String? = null
        val extras = intent.extras
        if (extras != null) {
            if (intent.hasExtra("text")) {
                reminderType = extras.getString("text")
                if (reminderType == null) {
                    reminderType = ""
                }
            } else {
                reminderType = intent.getStringExtra("reminderType")
            }
        }

        if (reminderType != null) {
            logger.debug(tag, "Reminder Changed:$reminderType")
            val workManager = WorkManager.getInstance()
            // Each reminder worker waits for a connected network before it runs.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            // Every matched case returns, so the hpMessage dialog at the end appears only when
            // reminderType is null or unmatched, for example "" or "exercise".
            when (reminderType) {
                "wound" -> {
                    val woundPhotoWorker = OneTimeWorkRequest.Builder(WoundPhotoReminderWorker::class.java)
                            .setConstraints(constraints).build()
                    workManager.enqueue(woundPhotoWorker)
                    return
                }
                "pain" -> {
                    val painScoreWorker = OneTimeWorkRequest.Builder(PainScoreReminderWorker::class.java)
                            .setConstraints(constraints).build()
                    workManager.enqueue(painScoreWorker)
                    return
                }
                "both" -> {
                    val woundPhotoWorker = OneTimeWorkRequest.Builder(WoundPhotoReminderWorker::class.java)
                            .setConstraints(constraints).build()
                    val painScoreWorker = OneTimeWorkRequest.Builder(PainScoreReminderWorker::class.java)
                            .setConstraints(constraints).build()
                    // In this chain the pain worker starts only after the wound worker has
                    // finished successfully.
                    workManager.beginWith(woundPhotoWorker).then(painScoreWorker).enqueue()
                    return
                }
                "medication" -> {
                    val medicationReminderWorker = OneTimeWorkRequest.Builder(MediCationReminderWorker::class.java)
                            .setConstraints(constraints).build()
                    workManager.enqueue(medicationReminderWorker)
                    return
                }
            }
        }

        // A missing hpMessage yields null, and showMessageDialog then shows no dialog.
        var hpMessage = intent.getStringExtra("hpMessage")
        showMessageDialog(getString(R.string.general_app_name),hpMessage)
    }

    override fun showMessageDialog(title: String?, message: String?) {
        logger.info("Message", "$title $message")
        // The log line is written even when no dialog follows. Both strings must be non-null and
        // non-empty, and because the dialog cannot be cancelled, only OK closes it.
        if (title != null && message != null && title.isNotEmpty() && message.isNotEmpty()) {
            MaterialDialog(this)
                    .title(null, title)
                    .message(null, message)
                    .cancelable(false)
                    .positiveButton(R.string.ok)
                    .show()
        }
    }

    override fun showExerciseReminderDialog() {
        // The exercise, reminder and medication dialogs all reuse dialog_exercise_reminder, hiding
        // or relabelling its buttons as needed.
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.dialog_exercise_reminder)
        val customView: View? = dialog.getCustomView()
        dialog.show()
        // Views are reached through the nullable custom view with safe calls, so a missing id
        // leaves that control without a listener rather than throwing.
        val startExercise = customView?.findViewById<ConsensusButton>(R.id.btn_start)
        val laterExcercise = customView?.findViewById<ConsensusButton>(R.id.btn_later)
        val cancelExercise = customView?.findViewById<ImageButton>(R.id.dialog_cancel)
        // btn_ok is hidden, leaving start, later and the close icon as the choices.
        customView?.findViewById<ConsensusButton>(R.id.btn_ok)?.visibility = View.GONE

        startExercise?.setOnClickListener {
            dialog.dismiss()
            // Start goes through the exercise tab, so the navigation listener is what shows
            // ExerciseFragment.
            selectExerciseTab()
        }
        laterExcercise?.setOnClickListener { dialog.dismiss() }
        cancelExercise?.setOnClickListener { dialog.dismiss() }
    }

    override fun showReminderDialog(message: String, type: Int) {
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.dialog_exercise_reminder)
        val customView: View? = dialog.getCustomView()
        dialog.show()
        val reminderText: ConsensusTextView? = customView?.findViewById(R.id.reminderTitle)
        val subTitle = customView?.findViewById<ConsensusTextView>(R.id.txt_select_pain)
        // Type 1 is the wound reminder and type 2 the pain score reminder; any other type keeps
        // the layout's own title.
        if (type == 1) reminderText?.text = getString(R.string.wound_reminder)
         else if (type == 2)
             reminderText?.text = getString(R.string.pain_score_reminder)
        subTitle?.text = message
        val startReminder = customView?.findViewById<ConsensusButton>(R.id.btn_start)
        startReminder?.text = getString(R.string.ok)
        val laterReminder = customView?.findViewById<ConsensusButton>(R.id.btn_later)
        val cancelExercise = customView?.findViewById<ImageButton>(R.id.dialog_cancel)
        customView?.findViewById<ConsensusButton>(R.id.btn_ok)?.visibility = View.GONE

        startReminder?.setOnClickListener {
            dialog.dismiss()
            // For a wound reminder, OK asks the dashboard for camera permission; for a pain
            // reminder it opens PainScoreActivity; for any other type it only closes the dialog.
            if (type == 1) refreshDashboardFragment()
            else if (type == 2) openPainScore()
        }
        laterReminder?.setOnClickListener { dialog.dismiss() }
        cancelExercise?.setOnClickListener { dialog.dismiss() }
    }

    override fun checkPermissions() {
        // Without coarse location, an explanation dialog is shown first, and its OK button leads
        // to the permission request.
        if (!PermissionManager.dispatcher.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) showBluetoothDialog(activity)
        else checkLocationEnabled(activity)

        // When storage is already granted, sync is enabled here, because onPermissionResult
        // enables it only after a request.
        if (PermissionManager.dispatcher.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            userSecurePreferences.setSyncEnabled(true)
        }
    }

    private fun refreshContactIfAllowed() {
        val currentFragment : Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (currentFragment is StatusFragment) {
            // The connection starts only when Bluetooth is already on; otherwise this tap only
            // calls HexCodec.enableBluetooth with the activity.
            if (HexCodec.isBluetoothEnabled()) {
                currentFragment.startDeviceConnection()
            } else {
                HexCodec.enableBluetooth(activity)
            }
        }
    }

    override fun showBluetoothDialog(context: Context) {
        // The two message strings are joined before HTML conversion, and the same body is passed
        // as both rationale texts below.
        val message = getString(R.string.label_bluetooth_msg1) + getString(R.string.label_bluetooth_msg2)
        val body = AppUtils.instance.htmlToSpanned(message)
        MaterialDialog(context)
                .title(null, getString(R.string.label_bluetooth_title))
                .message(null, body)
                .positiveButton(R.string.okay) {
                    // The request uses the Bluetooth request code, so its outcome is handled by
                    // the first branch of onPermissionResult.
                    PermissionManager.dispatcher.requestWithRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION, PermissionManager.dispatcher.bluetoothRequestCode(), body, body, this)
                }
                .show()
    }

    override fun updateQosAlerts(status: Boolean) {
        // Zero alerts hides the container even when status is true. The badge shows the count,
        // e.g. "3".
        val alerts = QosSensorsModel.getInstance().getSensorAlertMessage(this).size
        val container = findViewById<RelativeLayout>(R.id.qosAlertsContainer)
        if (status && (alerts > 0)) {
            container.visibility = View.VISIBLE
            findViewById<ConsensusTextView>(R.id.qosAlertsText).text = alerts.toString()
        } else {
            container.visibility = View.GONE
        }
    }

    override fun setBackButtonVisible(isVisible: Boolean) {
        // INVISIBLE, unlike GONE, keeps the view's space in the layout; the same holds for the
        // sync icon and the profile image below.
        findViewById<AppCompatImageView>(R.id.ivBackButton).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setSyncIconVisible(isVisible: Boolean) {
        findViewById<AppCompatImageView>(R.id.ivSyncData).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setProfileImageVisible(isVisible: Boolean) {
        findViewById<CircleImageView>(R.id.ivUserProfile).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Enables or disables each item of the bottom menu; despite its name, the parameter means
     * enabled, not visible.
     */
    private fun setNavigationItemsEnabled(visible: Boolean) {
        val navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val menuSize = navigationView.menu.size()
        for (i in 0 until menuSize) {
            findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(i).isEnabled = visible
        }
    }

    override fun setSyncInProgress(isInProgress: Boolean) {
        // Despite the name, true means nothing can be cancelled (idle, or data already being pulled):
        // tabs and back enabled, ivSyncData shown. false means a scan is under way: tabs and back
        // disabled, cancelSync shown. StatusFragment passes false only while scanning.
        setNavigationItemsEnabled(isInProgress)
        findViewById<AppCompatImageView>(R.id.ivBackButton).isEnabled = isInProgress
        // The two branches keep exactly one of cancelSync and ivSyncData visible at a time.
        if (isInProgress) {
            findViewById<AppCompatTextView>(R.id.cancelSync).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.ivSyncData).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.cancelSync).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivSyncData).visibility = View.GONE
        }
    }

    override fun scheduleLogClearing() {
        // The request is enqueued as unique work under the worker's simple name with KEEP, so the
        // call made on every onResume leaves an existing schedule and its 30-hour period
        // unchanged.
        val request = PeriodicWorkRequest.Builder(ClearLogsWorkManager::class.java, 30, TimeUnit.HOURS)
            .build()
        WorkManager.getInstance().enqueueUniquePeriodicWork(ClearLogsWorkManager::class.java.simpleName, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    override fun showMedicationReminderDialog(message: String) {
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.dialog_exercise_reminder)
        val customView: View? = dialog.getCustomView()
        dialog.show()
        val exerciseTitle: ConsensusTextView? = customView?.findViewById(R.id.reminderTitle)
        val exerciseText = customView?.findViewById<ConsensusTextView>(R.id.txt_select_pain)
        exerciseTitle?.text = getString(R.string.medication_reminder)
        exerciseText?.text = message
        // Start, later and the close icon are hidden, leaving OK as the only button.
        customView?.findViewById<ConsensusButton>(R.id.btn_start)?.visibility = View.GONE
        customView?.findViewById<ConsensusButton>(R.id.btn_later)?.visibility = View.GONE
        customView?.findViewById<ImageButton>(R.id.dialog_cancel)?.visibility = View.GONE
        customView?.findViewById<ConsensusButton>(R.id.btn_ok)?.setOnClickListener {
            dialog.dismiss()
        }
    }

    // Blocks tab switching until the new fragment has been added
    private fun disableNavigationBriefly() {
        setNavigationItemsEnabled(false)
        // The Handler uses the looper of the calling thread, the main thread when this runs from a
        // tap, and after 200 ms it re-enables every item.
        Handler().postDelayed({ setNavigationItemsEnabled(true) }, 200)
    }

}
