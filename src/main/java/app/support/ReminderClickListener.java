/*
 * Click listener that calls ExerciseReminderActivity.showTimePickerFor with its activity and the
 * fixed argument 2 on every click, ignoring the clicked view.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;

public final class ReminderClickListener implements View.OnClickListener {
    public final ExerciseReminderActivity activity;

    @Override
    public final void onClick(View view) {
        ExerciseReminderActivity.showTimePickerFor(activity, 2);
    }

    public ReminderClickListener(ExerciseReminderActivity activity) {
        this.activity = activity;
    }
}
