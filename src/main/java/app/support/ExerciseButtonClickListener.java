/*
 * Click handler that calls openProgress on the owning ExerciseFragment with the fixed value 1 and
 * its sitting-lift reps, read at click time.
 */
package app.support;

import android.view.View;

public final class ExerciseButtonClickListener implements View.OnClickListener {

    public final ExerciseFragment owner;

    public ExerciseButtonClickListener(ExerciseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.openProgress(1, owner.getSittingLiftReps());
    }
}
