package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * The Reset TracPatch row asks for confirmation before the reset command.
 */
public final class ResetTrackPatchClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ResetTrackPatchClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.showResetTrackPatchDialog(this.activity);
    }
}
