/*
 * Hands a tap on the profile screen's About row to ProfileActivity.openAbout with the activity it
 * was built with; the tapped view is not read.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * The About row opens AboutActivity.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public AboutClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.openAbout(this.activity);
    }
}
