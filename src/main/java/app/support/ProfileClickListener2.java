/*
 * Click listener that calls ProfileActivity.openConsent for the activity it was built with; the
 * clicked view is ignored.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

public final class ProfileClickListener2 implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileClickListener2(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.openConsent(this.activity);
    }
}
