package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;

/**
 * A tap on the first reminder row opens the time picker for reminder 1.
 */
public final class ExerciseSetOneClickListener implements View.OnClickListener {
    public final ExerciseReminderActivity activity;

    public ExerciseSetOneClickListener(ExerciseReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ExerciseReminderActivity.showTimePickerFor(this.activity, 1);
    }
}
