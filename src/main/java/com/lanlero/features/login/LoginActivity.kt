/*
 * Drives patient sign-in through a presenter that reports back through the LoginViewCallback
 * overrides below. Sign-in and forgot-password taps go to separate listener and handler objects. A
 * successful patient login stores the token and user id, then requests patient details. Those
 * details are copied into secure preferences, three reminder workers are chained, and the
 * dashboard replaces this screen. Every resume asks for the app version, which may raise an update
 * dialog, and any error wipes the stored user settings before showing the message.
 */
package com.lanlero.features.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.support.AppUtils
import app.support.BaseActivity
import app.support.LoginClickListener
import app.support.LoginContract
import app.support.LoginDialogCallback
import app.support.LoginPresenter
import app.support.LoginViewCallback
import app.support.Logger
import app.support.ResetDialogHandler
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.features.patient.reminderworker.MediCationReminderWorker
import com.lanlero.features.patient.reminderworker.PainScoreReminderWorker
import com.lanlero.features.patient.reminderworker.WoundPhotoReminderWorker
import com.lanlero.models.APILoginResponse
import com.lanlero.models.appversioning.AppVersionResult
import com.lanlero.models.medicationreminder.MedicationReminderResponseClass1
import com.lanlero.models.painscorereminder.PainScoreReminderResult
import com.lanlero.models.patientdetails.PatientDetailsResult
import com.lanlero.models.resetpassword.ResetPasswordResponse
import com.lanlero.models.woundphotoreminder.WoundResult
import com.lanlero.patient.R
import com.lanlero.shared.customviews.edittext.ConsensusEditText
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginViewCallback {

    // Gives code that holds only the activity reference access to its otherwise private presenter.
    companion object {
        @JvmStatic
        fun getPresenter(activity: LoginActivity): LoginContract = activity.presenter
    }

    private val tag = LoginActivity::class.java.simpleName
    // Created with the activity as its view when the activity is constructed, and released in
    // onDestroy.
    private val presenter: LoginContract = LoginPresenter(this)
    // Holds the update dialog from onAppVersion, so a check can see that one is already showing
    // and not stack another.
    private var progressDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // A rooted device is only logged, and login carries on as normal.
        if (AppUtils.instance.isDeviceRooted) Logger.get().error(tag, "Device is Rooted")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is torn down after the activity's own teardown has run.
        presenter.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so the version message can come back each
        // time the screen returns to the foreground.
        presenter.checkAppVersion()
    }

    override fun getAppContext(): Context = this.applicationContext

    override fun getContext(): Context = this

    fun findViewCached(id: Int): View? = findViewById(id)

    // Shows progress, then hands the username to the presenter's password reset.
    fun loginFor(username: String) {
        logger.debug(tag, "Username: $username")
        showLoading(true)
        presenter.resetPassword(username)
    }

    // Only a patient login proceeds, and a non-patient login stores nothing. The non-null
    // assertions throw if the response has no token or user id.
    override fun onLoginResponse(loginAPIResponse: APILoginResponse, isPatient: Boolean) {
        if (isPatient) {
            userSecurePreferences.setAuthKey(loginAPIResponse.getAccessToken()!!)
            userSecurePreferences.setUserId(loginAPIResponse.getUserID()!!)
            // Build type the login follows up for
            val userType = "com.lanlero.patient"
            if (userType == "com.lanlero.patient") {
                // The reply arrives in onPatientDetails, which completes the login.
                presenter.fetchPatientDetails()
            }
            if (userType == "com.lanlero.hp") {
                // No follow-up for the health provider build
            }
            if (userType == "com.lanlero.patient_acl") {
                // No follow-up for the care-concerned build
            }
        }
    }

    // Each non-null field overwrites its stored value, and a null field keeps the previous one.
    // For example, a null userID leaves the id saved in onLoginResponse in place.
    override fun onPatientDetails(patientDetailsResult: PatientDetailsResult) {

        if (patientDetailsResult.patientID != null) {
            userSecurePreferences.setPatientId(patientDetailsResult.patientID!!)
        }

        if (patientDetailsResult.userID != null) {
            userSecurePreferences.setUserId(patientDetailsResult.userID!!)
        }
        if (patientDetailsResult.name != null) {
            userSecurePreferences.setUserName(patientDetailsResult.name!!)
        }

        if (patientDetailsResult.tracPatchUID != null) {
            userSecurePreferences.setTrackpatchOne(patientDetailsResult.tracPatchUID!!)
        }
        if (patientDetailsResult.tracPatchUIDTibia != null) {
            userSecurePreferences.setTrackpatchTwo(patientDetailsResult.tracPatchUIDTibia!!)
        }

        if (patientDetailsResult.providerID != null) {
            userSecurePreferences.setProviderId(patientDetailsResult.providerID!!)
        }

        if (patientDetailsResult.city != null) {
            userSecurePreferences.setPatientCity(patientDetailsResult.city!!)
        }

        if (patientDetailsResult.imagePath != null) {
            userSecurePreferences.setProfileImageUrl(patientDetailsResult.imagePath!!)
        }

        // Consent is stored as true only for an explicit true, so null stores false, false stores
        // false and true stores true.
        if (patientDetailsResult.isConsentAccepted != null && patientDetailsResult.isConsentAccepted != false) {
            userSecurePreferences.setPatientConsent(true)
        } else {
            userSecurePreferences.setPatientConsent(false)
        }

        if (patientDetailsResult.isConsentAccepted != null) {
            userSecurePreferences.setPatientConsent(patientDetailsResult.isConsentAccepted!!)
        }

        // Workers are queued and the progress dialog closed before the dashboard takes over.
        scheduleReminderWorkers() // ScheduleWorkers
        dismissDialog()
        openPatientDashboard()

    }

    override fun onError(errorMessage: String) {
        dismissDialog()
        // Clearing also drops the token saved in onLoginResponse, so a failed details request
        // leaves no partial login behind.
        userSecurePreferences.clearAll() // Clear all stored user settings
        showMessageDialog2(this@LoginActivity, errorMessage, true)
    }

    override fun onResetPassword(resetPasswordResponse: ResetPasswordResponse) {
        // Throws if the response carries no message.
        showMessageDialog2(this@LoginActivity, resetPasswordResponse.message!!, true)
        dismissDialog()
    }

    override fun onMedicationReminder(mrrc: MedicationReminderResponseClass1?) {

    }

    // Only messageCategory 1 acts. Flag 2 gives an optional update with a cancel button, flag 3
    // gives an update-only dialog that cannot be dismissed, and any other flag does nothing.
    override fun onAppVersion(response: AppVersionResult?) {
        if (response == null) return
        if (progressDialog != null && progressDialog!!.isShowing) return
        if (1 == response.messageCategory) {
            when (response.messageFlag) {
                2 -> {
                    progressDialog = MaterialDialog(this@LoginActivity)
                        .message(text = response.message)
                        .cancelable(false)
                        .negativeButton(R.string.cancel)
                        .positiveButton(R.string.dialog_update) {
                            // Tapping the update button is handled entirely by
                            // LoginDialogCallback.
                            LoginDialogCallback(this@LoginActivity).invoke(it)
                        }
                    progressDialog?.show()
                }
                3 -> {
                    progressDialog = MaterialDialog(this@LoginActivity)
                        .message(text = response.message)
                        .cancelable(false)
                        .positiveButton(R.string.dialog_update) {
                            LoginDialogCallback(this@LoginActivity).invoke(it)
                        }
                    progressDialog?.show()
                }
            }
        }
    }

    override fun onPainScoreReminder(response: PainScoreReminderResult?) {}

    override fun onWoundReminder(response: WoundResult?) {}

    private fun scheduleReminderWorkers() {
        val workManager = WorkManager.getInstance()

        // Create a Constraints object that defines when the task should run
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        // Create a Worker request for Wound photo Reminder
        val requestWoundPhotoWorker =
            OneTimeWorkRequest.Builder(WoundPhotoReminderWorker::class.java).setConstraints(constraints).build()

        val requestPainScoreWorker =
            OneTimeWorkRequest.Builder(PainScoreReminderWorker::class.java).setConstraints(constraints).build()

        val requestMedicationWorker =
            OneTimeWorkRequest.Builder(MediCationReminderWorker::class.java).setConstraints(constraints).build()


        // Each request waits for a connected network before it runs.
        logger.info(
            tag,
            "Scheduling one time worker for WoundPhoto, PainScore, Medication Reminder"
        )
        // Enqueue
        workManager.beginWith(requestWoundPhotoWorker).then(requestPainScoreWorker)
            .then(requestMedicationWorker).enqueue()
    }

    private fun openPatientDashboard() {
        val mainIntent = Intent(applicationContext, PatientDashboardActivity::class.java)
        startActivity(mainIntent)
        // Finishing removes the login screen from the back stack, so going back from the dashboard
        // does not return here.
        finish()
    }

    private fun setClickListeners() {
        btnSignIn.setOnClickListener(LoginClickListener(this))

        txtForgotPassword.setOnClickListener {
            showResetPasswordDialog()
        }
    }

    private fun showResetPasswordDialog() {
        val dialog = MaterialDialog(this@LoginActivity).apply {
            title(R.string.reset_password)
            customView(
                R.layout.dialog_reset_password,
                scrollable = true
            )
            positiveButton(R.string.ok, click = ResetDialogHandler(this@LoginActivity))
            negativeButton(android.R.string.cancel)
        }
        dialog.show()
        // Set after show, so back presses and outside taps no longer close the dialog and only its
        // buttons do.
        dialog.setCancelable(false)
    }
}
