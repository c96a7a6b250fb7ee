/*
 * Click listener that calls ExerciseReminderActivity.disableReminderFor with its activity and the
 * value 2, whatever view was clicked.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;

public final class ExerciseReminderClickListener2 implements View.OnClickListener {
  public final ExerciseReminderActivity activity;
  
  @Override
  public final void onClick(View view) {
    ExerciseReminderActivity.disableReminderFor(activity, 2);
  }

  public ExerciseReminderClickListener2(ExerciseReminderActivity activity) {
    this.activity = activity;
  }
}
