/*
 * Click handler that ignores the clicked view and calls ProfileActivity.dispatchQrScan on its
 * stored activity with the fixed request code 1202.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    @Override
    public final void onClick(View v) {
        ProfileActivity.dispatchQrScan(activity, 1202);
    }

    public ProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }
}
