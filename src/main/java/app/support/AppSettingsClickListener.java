/*
 * Handles a dialog button press: it cancels the dialog, passes true to the reader's static a call,
 * and then opens the system app-details settings screen for the package returned by the reader.
 */
package app.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import info.androidhive.barcode.BarcodeReader;

public class AppSettingsClickListener implements DialogInterface.OnClickListener {

    public final BarcodeReader barcodeReader;

    public AppSettingsClickListener(BarcodeReader barcodeReader) {
        this.barcodeReader = barcodeReader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        BarcodeReader.a(barcodeReader, true);

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", barcodeReader.l().getPackageName(), null);
        intent.setData(uri);
        // 102 is the request code that comes back with the result from the settings screen.
        barcodeReader.startActivityForResult(intent, 102);
    }
}
