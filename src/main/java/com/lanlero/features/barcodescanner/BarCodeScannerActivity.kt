/*
 * Hosts a barcode reader fragment and turns its camera scan outcome into an activity result for
 * the caller. A scan returns the code's display value under SCAN_RESULT with RESULT_OK, while a
 * scan error or a missing value returns RESULT_CANCELED. A denied camera permission finishes
 * without setting a result, and multiple or bitmap scans are ignored.
 */
package com.lanlero.features.barcodescanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.appcompat.app.AppCompatActivity
import com.lanlero.patient.R
import com.google.android.gms.vision.barcode.Barcode
import info.androidhive.barcode.BarcodeReader

class BarCodeScannerActivity : AppCompatActivity(), BarcodeReader.BarcodeReaderListener {

  private lateinit var barcodeReader: BarcodeReader

  companion object {
    const val SCAN_RESULT = "scan_result"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_bar_code_scanner)

    (supportFragmentManager.findFragmentById(R.id.barcode_scanner)).apply {
      // The cast throws if the layout's barcode_scanner fragment is not a BarcodeReader; the
      // lateinit field must be set here before any reader callback uses it.
      barcodeReader = this as BarcodeReader
    }
  }

  override fun onScanned(barcode: Barcode?) {
    barcodeReader.playBeep()
    setScanResult(barcode?.displayValue)
  }

  override fun onCameraPermissionDenied() {
    finish()
  }

  override fun onScannedMultiple(barcodes: MutableList<Barcode>?) {
    // Only a single scan result is used
  }

  override fun onBitmapScanned(sparseArray: SparseArray<Barcode>?) {
    // Only codes read by the camera are used
  }

  override fun onScanError(errorMessage: String?) {
    setScanResult(null)
  }

  /**
   * Both branches set the result before finish, so the caller always receives the value chosen
   * here.
   */
  private fun setScanResult(code: String?) {
    val returnIntent = Intent()
    if (code != null) {
      returnIntent.putExtra(SCAN_RESULT, code)
      setResult(Activity.RESULT_OK, returnIntent)
    } else {
      setResult(Activity.RESULT_CANCELED)
    }

    finish()
  }
}
