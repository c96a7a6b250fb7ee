package app.support;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * Makes the femur and tibia rows take taps again once the patch dialog has opened.
 */
public final class UnlockNameFieldsRunnable implements Runnable {
    public final ProfileActivity activity;

    public UnlockNameFieldsRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProfileActivity.unlockNameFields(this.activity);
    }
}
