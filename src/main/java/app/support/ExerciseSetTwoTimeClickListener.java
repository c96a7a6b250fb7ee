package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;

/**
 * A tap on reminder 2's time opens the time picker to change it.
 */
public final class ExerciseSetTwoTimeClickListener implements View.OnClickListener {
    public final ExerciseReminderActivity activity;

    public ExerciseSetTwoTimeClickListener(ExerciseReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ExerciseReminderActivity.showTimePickerFor(this.activity, 2);
    }
}
