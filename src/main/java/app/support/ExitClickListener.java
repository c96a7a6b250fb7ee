/*
 * Forwards a click on whichever view it is attached to into the owning exercise fragment's
 * openSitToStand.
 */
package app.support;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public final ExerciseFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.openSitToStand();
    }

    public ExitClickListener(ExerciseFragment owner) {
        this.owner = owner;
    }
}
