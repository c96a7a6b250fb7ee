/*
 * Each tap passes the activity to its static QR dispatcher with request code 1201, the same code
 * the femur Bluetooth scan listener uses.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * Scans the femur patch's code (request 1201); the tibia's is ProfileClickListener (1202).
 */
public final class FemurQrScanClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public FemurQrScanClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.dispatchQrScan(this.activity, 1201);
    }
}
