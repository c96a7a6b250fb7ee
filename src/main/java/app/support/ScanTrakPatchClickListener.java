/*
 * Click handler that ignores the clicked view and calls
 * ScanTrakPatchActivity.startScannerForResult on its stored activity, always passing the fixed
 * request code 1201.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.scantrakpatch.ScanTrakPatchActivity;

public final class ScanTrakPatchClickListener implements View.OnClickListener {
    public final ScanTrakPatchActivity activity;

    @Override
    public final void onClick(View v) {
        ScanTrakPatchActivity.startScannerForResult(activity, 1201);
    }

    public ScanTrakPatchClickListener(ScanTrakPatchActivity activity) {
        this.activity = activity;
    }
}
