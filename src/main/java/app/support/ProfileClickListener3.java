/*
 * On click, sets the profile activity's dialog mode to 0 and then requests camera permission,
 * passing the activity in both argument positions.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

public final class ProfileClickListener3 implements View.OnClickListener {

    public final ProfileActivity activity;
    public ProfileClickListener3(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ProfileActivity.setDialogMode(this.activity, 0);
        PermissionRequester.INSTANCE.requestCameraPermission(this.activity, this.activity);
    }
}
