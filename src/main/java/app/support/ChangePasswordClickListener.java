/*
 * Holds a ProfileActivity so that a click can call its static openChangePassword hook.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * The Change password row opens ChangePasswordActivity.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ChangePasswordClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so every view using this listener opens the same screen.
        ProfileActivity.openChangePassword(this.activity);
    }
}
