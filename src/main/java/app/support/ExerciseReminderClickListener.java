/*
 * Click listener that asks the exercise reminder activity it holds to show its time picker,
 * passing 3, each time the view is clicked.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;

public final class ExerciseReminderClickListener implements View.OnClickListener {
    public final ExerciseReminderActivity activity;

    public ExerciseReminderClickListener(ExerciseReminderActivity exerciseReminderActivity) {
        this.activity = exerciseReminderActivity;
    }

    @Override
    public final void onClick(View view) {
        ExerciseReminderActivity.showTimePickerFor(this.activity, 3);
    }
}
