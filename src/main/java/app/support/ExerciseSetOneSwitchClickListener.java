package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;

/**
 * The switch of reminder 1 is only enabled while a time is set: a tap turns the reminder off.
 */
public final class ExerciseSetOneSwitchClickListener implements View.OnClickListener {
    public final ExerciseReminderActivity activity;

    public ExerciseSetOneSwitchClickListener(ExerciseReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ExerciseReminderActivity.disableReminderFor(this.activity, 1);
    }
}
