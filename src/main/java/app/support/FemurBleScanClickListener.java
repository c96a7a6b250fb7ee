package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * Scans for femur patches (TPF_ names) over Bluetooth; the names found are offered in a list.
 */
public final class FemurBleScanClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public FemurBleScanClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showLoading(false);
        ProfileActivity.dispatchBleScan(this.activity, 1201);
    }
}
