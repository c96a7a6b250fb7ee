/*
 * Click handler that forwards every click, whatever the view, to the exercise fragment's
 * openSittingLift.
 */
package app.support;

import android.view.View;

public final class ParentClickListener implements View.OnClickListener {
    public final ExerciseFragment parent;

    public ParentClickListener(ExerciseFragment exerciseFragment) {
        this.parent = exerciseFragment;
    }

    @Override
    public final void onClick(View view) {
        this.parent.openSittingLift();
    }
}
