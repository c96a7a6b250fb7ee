/*
 * Drives BarCodeScannerActivity through its BarcodeReader fragment's callbacks and checks what it
 * hands back to its caller. A scanned value finishes with RESULT_OK, the value under SCAN_RESULT
 * and one beep, while a scan error or a denied camera permission each finish with RESULT_CANCELED.
 */
package com.lanlero.features.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.lanlero.patient.R;
import info.androidhive.barcode.BarcodeReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarCodeScannerActivityTest {

    private static BarcodeReader readerOf(BarCodeScannerActivity activity) {
        // The reader is found in the fragment manager by its layout id, so it is only there once
        // setup() has built the activity.
        return (BarcodeReader) activity.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
    }

    @Test
    public void aReadCodeIsReturnedAsScanResultAndAFailedReadCancels() {
        BarCodeScannerActivity activity = Robolectric.buildActivity(BarCodeScannerActivity.class).setup().get();
        readerOf(activity).scan("TPF_A1B2C3");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("TPF_A1B2C3", shadowOf(activity).getResultIntent().getStringExtra(BarCodeScannerActivity.SCAN_RESULT));
        // Exactly one beep for the one successful read.
        assertEquals(1, readerOf(activity).getBeepCount());

        // Each outcome needs a new activity, because the first one is already finishing.
        BarCodeScannerActivity failed = Robolectric.buildActivity(BarCodeScannerActivity.class).setup().get();
        readerOf(failed).scanError("blurred");
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());

        BarCodeScannerActivity denied = Robolectric.buildActivity(BarCodeScannerActivity.class).setup().get();
        readerOf(denied).denyCameraPermission();
        assertTrue(denied.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
    }
}
