package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * The femur patch row opens the dialog that edits both patch names.
 */
public final class FemurNameClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public FemurNameClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.showAddTrackPatchDialog(this.activity);
    }
}
