package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * The Logout row asks for confirmation before the logout starts.
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public LogoutClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.showLogOutDialog(this.activity);
    }
}
