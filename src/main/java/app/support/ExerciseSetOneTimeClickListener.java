package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;

/**
 * A tap on reminder 1's time opens the time picker to change it.
 */
public final class ExerciseSetOneTimeClickListener implements View.OnClickListener {
    public final ExerciseReminderActivity activity;

    public ExerciseSetOneTimeClickListener(ExerciseReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ExerciseReminderActivity.showTimePickerFor(this.activity, 1);
    }
}
