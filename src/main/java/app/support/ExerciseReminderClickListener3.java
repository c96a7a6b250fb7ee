/*
 * Click handler. On any tap it calls the activity's static disableReminderFor with that activity
 * and the value 3, ignoring the tapped view.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;

public final class ExerciseReminderClickListener3 implements View.OnClickListener {
    public final ExerciseReminderActivity activity;

    @Override
    public final void onClick(View view) {
        ExerciseReminderActivity.disableReminderFor(this.activity, 3);
    }

    public ExerciseReminderClickListener3(ExerciseReminderActivity activity) {
        this.activity = activity;
    }
}
