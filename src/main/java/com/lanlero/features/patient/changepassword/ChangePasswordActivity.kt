package com.lanlero.features.patient.changepassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.support.BaseActivity
import app.support.ChangePasswordActions
import app.support.ChangePasswordPresenter
import app.support.ChangePasswordView
import com.afollestad.materialdialogs.MaterialDialog
import com.lanlero.features.patient.scantrakpatch.ScanTrakPatchActivity
import com.lanlero.patient.R
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseActivity(), ChangePasswordView {

    private val tag = ChangePasswordActivity::class.java.simpleName

    private val presenter: ChangePasswordActions = ChangePasswordPresenter(this)

    // Set only from the "isFromLogin" intent extra; defaults to false when the extra is absent.
    private var isFromLogin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // setupViews must run first: it reads isFromLogin, which the label and click listeners
        // depend on.
        setupViews()
        setCancelButtonLabel()
        setClickListeners()
    }

    private fun setCancelButtonLabel() {
        if (isFromLogin) {
            val cancel: Button = findViewById(R.id.btn_cancel)
            cancel.text = getString(R.string.btn_skip)
        }
    }

    private fun setClickListeners() {
        btn_cancel.setOnClickListener {
            // Coming from login, this button reads "skip" and moves on to the patch scan instead
            // of closing.
            if (isFromLogin) openScanTrakPatch() else finish()
        }

        btn_confirm.setOnClickListener { submitPasswordChange() }
    }

    private fun openScanTrakPatch() {
        val intent = Intent(this@ChangePasswordActivity, ScanTrakPatchActivity::class.java)
        // Passes the flag along so the next screen knows the flow started at login.
        intent.putExtra("isFromLogin", isFromLogin)
        startActivity(intent)
        finish()
    }

    private fun setupViews() {
        intent.apply {
            isFromLogin = getBooleanExtra("isFromLogin", false)
        }
        val imageView: CircleImageView = findViewById(R.id.ivUserProfile)
        // The profile image is hidden in both flows.
        imageView.visibility = View.INVISIBLE
        if (isFromLogin) {
            val imageBackButton: ImageView = findViewById(R.id.ivBackButton)
            imageBackButton.visibility = View.INVISIBLE
            val screenTitle: TextView = findViewById(R.id.screenTitle)
            screenTitle.text = getString(R.string.title_activity_reset_password)
        } else {
            val screenTitle: TextView = findViewById(R.id.screenTitle)
            screenTitle.text = getString(R.string.title_activity_change_password)
            val imageBackButton: ImageView = findViewById(R.id.ivBackButton)
            imageBackButton.visibility = View.VISIBLE
            ivBackButton.setOnClickListener { onBackPressed() }
        }
    }

    override fun getActivityContext(): Context {
        return getActivity()
    }

    override fun onBackPressed() {
        // From login, Back does nothing; the user must confirm or skip.
        if (!isFromLogin) {
            super.onBackPressed()
        }
    }

    private fun submitPasswordChange() {
        showLoading(false)

        val newPass = edt_newPassword.text.toString()
        val oldPass = edt_currentPassword.text.toString()
        val confirmPass = edt_confirmPwd.text.toString()

        // The three fields are passed exactly as typed; this screen checks none of them.
        presenter.changePassword(
            currentPassword = oldPass,
            newPassword = newPass,
            confirmNewPassword = confirmPass
        )
    }

    override fun onChangePasswordResult(status: Boolean, message: String?) {
        dismissDialog()
        if (status) {
            showSuccessDialog(message ?: "Password change successfully")
        } else if (message != null) {
            showMessageDialog2(this@ChangePasswordActivity, message, true)
        }
    }

    private fun showSuccessDialog(message: String) {
        MaterialDialog(this@ChangePasswordActivity)
            .message(text = message)
            .cancelable(false)
            .positiveButton(R.string.ok, "Ok") {
                // Success always continues to the patch scan, even when the screen was not opened
                // from login.
                openScanTrakPatch()
            }
            .show()
    }

    override fun getContext(): Context = this

    override fun showError(message: String) {
        dismissDialog()
        showMessageDialog2(this@ChangePasswordActivity, message, true)
    }

    override fun onChangePasswordError(errorMessage: String) {
        dismissDialog()
        logger.error(tag, errorMessage)
        showMessageDialog2(this@ChangePasswordActivity, errorMessage, true)
    }

    override fun onStop() {
        // Runs on every stop, including when another activity covers this one, not only when the
        // activity is destroyed.
        presenter.onDestroy()
        super.onStop()
    }
}
