/*
 * Reads and writes the page index through the activity's static accessors, then redraws the page
 * for the new index.
 */
package app.support;

import android.view.View;
import android.widget.RadioButton;

import com.lanlero.features.patient.exerciseprogress.ExerciseProgressActivity;

/**
 * Steps the exercise chart back one week or month (after the checked radio button); on the first
 * page a click does nothing.
 */
public final class PreviousClickListener implements View.OnClickListener {
    public final ExerciseProgressActivity activity;

    public PreviousClickListener(ExerciseProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 is the first page; this guard keeps the index from going negative, so at 0
        // nothing changes and nothing is redrawn.
        if (ExerciseProgressActivity.getCurrentIndex(activity) <= 0) {
            return;
        }
        ExerciseProgressActivity.setCurrentIndex(activity, ExerciseProgressActivity.getCurrentIndex(activity) - 1);
        // The checked state of the week radio button picks the view: from index 3, for example,
        // the index becomes 2 and weekly page 2 is shown, or monthly page 2 if week is not
        // checked.
        RadioButton weekButton = (RadioButton) activity.findCachedView(ViewIds.rWeekGraphView);
        if (weekButton.isChecked()) {
            ExerciseProgressActivity.accessShowWeeklyPage(activity, ExerciseProgressActivity.getCurrentIndex(activity));
        } else {
            ExerciseProgressActivity.accessShowMonthlyPage(activity, ExerciseProgressActivity.getCurrentIndex(activity));
        }
    }
}
