/*
 * Dialog button handler. It cancels the dialog, then passes the camera permission name and the
 * code 101 to the barcode reader's a method.
 */
package app.support;

import android.content.DialogInterface;

import info.androidhive.barcode.BarcodeReader;

public class BarcodePermissionListener implements DialogInterface.OnClickListener {
    public final BarcodeReader reader;

    public BarcodePermissionListener(BarcodeReader reader2) {
        this.reader = reader2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.reader.a(new String[]{"android.permission.CAMERA"}, 101);
    }
}
