/*
 * Click listener that closes the tutorial activity it was built with on every click, ignoring
 * which view was clicked.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.exercisetutorial.ExerciseTutorialActivity;

public final class FinishOnClickListener2 implements View.OnClickListener {
   public final ExerciseTutorialActivity activity;

   @Override
   public final void onClick(View view) {
      activity.finish();
   }

    public FinishOnClickListener2(ExerciseTutorialActivity activity) {
        this.activity = activity;
    }
}
