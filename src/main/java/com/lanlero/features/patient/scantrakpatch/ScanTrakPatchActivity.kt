/*
 * Collects the femur and tibia patch names for the current patient and hands them to the
 * presenter. The names can be typed, scanned with the barcode scanner, or picked from a list that
 * the presenter supplies. The activity acts as the presenter's StepsView: it shows a loading
 * state, calls submit, and the presenter answers through showResult, showItems or onLoadComplete.
 * The scan request code is what routes each scanner result or list choice to the right text field.
 */
package com.lanlero.features.patient.scantrakpatch

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.lanlero.features.barcodescanner.BarCodeScannerActivity
import com.lanlero.patient.R

import kotlinx.android.synthetic.main.activity_scan_trak_patch.*

import app.support.BaseActivity
import app.support.ScanTrakPatchPresenter
import app.support.ScanTrakPatchPresenterImpl
import app.support.StepsView

class ScanTrakPatchActivity : BaseActivity(), StepsView {

    private val tag = ScanTrakPatchActivity::class.java.simpleName
    private val presenter: ScanTrakPatchPresenter = ScanTrakPatchPresenterImpl(this)
    /**
     * Read once in setupViews from the "isFromLogin" extra. When true, the back button is hidden
     * and system back does nothing, so the screen closes only through Skip or the success dialog.
     */
    private var fromLogin = false
    private fun initListeners() {
        textViewSkip.setOnClickListener { finish() }
        textViewSubmit.setOnClickListener { validateAndSubmit() }
        // The image and the button for the same limb use the same request code, so
        // onActivityResult handles both the same way.
        img_scan_femur.setOnClickListener { startScanner(1201) }
        img_scan_tibia.setOnClickListener { startScanner(1202) }
        btScanFemur.setOnClickListener { startScanner(1201) }
        btScanTibia.setOnClickListener { startScanner(1202) }
    }

    private fun initDefaults() {}

    private fun validateAndSubmit() {
        var femur = dialogEditText.text.toString()
        var tibia = dialogEditText2.text.toString()

        // The prefix check ignores case, so "TPF_07" passes but "tpt_07" in the femur field fails.
        // The text is not trimmed here, so a leading space also fails the check.
        if (femur.isEmpty() || !femur.startsWith("tpf_", true)) {
            showMessageDialog(
                this, getString(R.string.label_valied_femur_name)
                , true
            )
            return
        }
        if (tibia.isEmpty() || !tibia.startsWith("tpt_", true)) {
            showMessageDialog(
                this, getString(R.string.label_valied_tibia_name)
                , true
            )
            return
        }

        // The loading state is closed by dismissDialog2 when the presenter answers through
        // showResult or showItems.
        showLoading(false)
        presenter.submit(femur, tibia)

    }

    private fun startScanner(requestCode: Int) {
        startActivityForResult(Intent(this, BarCodeScannerActivity::class.java), requestCode)
    }

    private fun showSuccessDialog(message: String?) {
        MaterialDialog(this).show {
            title(R.string.general_app_name)
            message(text = message)
            positiveButton(R.string.ok) {
                finish()
            }
        }
    }

    private fun setupViews() {
        fromLogin = intent.getBooleanExtra("isFromLogin", false)
        ivUserProfile.visibility = View.INVISIBLE
        screenTitle.text = getString(R.string.title_activity_scan_trak_patch)
        when (fromLogin) {
            true -> ivBackButton.visibility = View.INVISIBLE
            else -> ivBackButton.visibility = View.VISIBLE
        }

    }

    /**
     * On success the names are saved only if both trimmed fields are non-empty, and the success
     * dialog then closes the screen. On failure with a null message nothing is shown, and the user
     * stays on the form.
     */
    override fun showResult(isSuccess: Boolean, message: String?) {
        dismissDialog2()
        if (isSuccess) {
            val femur = dialogEditText.text.toString().trim()
            val tibia = dialogEditText2.text.toString().trim()
            if (femur.isNotEmpty() && tibia.isNotEmpty()) {
                userSecurePreferences.setFemurPatchName(femur)
                userSecurePreferences.setTibiaPatchName(tibia)
            }

            showSuccessDialog(message)
            return
        }
        if (message != null) {
            showMessageDialog(this, message, true)
        }

    }


    override fun onLoadComplete() {
        // Asks the system to turn on Bluetooth. Request code 0 matches neither branch in
        // onActivityResult, so the user's answer is not acted on here.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(intent, 0)
    }

    // 1201 is the femur patch scan, 1202 the tibia patch scan
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A successful scan puts the "scan_result" extra into the matching field and replaces any
        // typed text. A cancelled scan or a null intent leaves both fields unchanged.
        if (requestCode == 1201 && resultCode == Activity.RESULT_OK && intent != null) {
            val result = intent.getStringExtra("scan_result")
            dialogEditText.setText(result)


        } else if (requestCode == 1202 && resultCode == Activity.RESULT_OK && intent != null) {
            val result = intent.getStringExtra("scan_result")
            dialogEditText2.setText(result)
        }
    }

    override fun onBackPressed() {
        if (!fromLogin) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_trak_patch)
        setupViews()
        initDefaults()
        initListeners()

    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down the activity.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showItems(bleDeviceList: ArrayList<String>, requestCode: Int) {
        showTpSelectionDialog(bleDeviceList, requestCode)
    }

    /**
     * The chosen entry fills the femur field for request code 1201. Any other code fills the tibia
     * field. The dialog cannot be dismissed by tapping outside it.
     */
    private fun showTpSelectionDialog(list: ArrayList<String>, requestCode: Int) {
        dismissDialog2()
        var dialog = MaterialDialog(activity).apply {
            title(text = getString(R.string.select_tp))
            cancelable(false)
            positiveButton(R.string.ok) { }
            negativeButton(R.string.cancel, click = { dismiss() })
            listItemsSingleChoice(items = list, selection = { _, index, _ ->
                if (requestCode == 1201) {
                    dialogEditText.setText(list[index])
                } else {
                    dialogEditText2.setText(list[index])
                }
            })
        }
        dialog.show()
    }
    /**
     * A static entry point that lets outside callers reach the private startScanner without
     * changing its visibility.
     */
    companion object {
        // Reached by the Java ScanTrakPatchClickListener
        @JvmStatic fun startScannerForResult(activity: ScanTrakPatchActivity, requestCode: Int) = activity.startScanner(requestCode)
    }
}
