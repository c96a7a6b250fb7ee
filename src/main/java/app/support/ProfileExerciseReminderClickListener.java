/*
 * Holds the profile activity and, on each click, passes it to ProfileActivity's static
 * openExerciseReminder, which does the navigation; the clicked view is not used.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * The Exercise reminder row opens ExerciseReminderActivity.
 */
public final class ProfileExerciseReminderClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileExerciseReminderClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.openExerciseReminder(this.activity);
    }
}
