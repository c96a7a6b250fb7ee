/*
 * Moves the exercise progress screen to its next page, paging weekly chunks when the weekly radio
 * button is checked and monthly chunks otherwise.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.lanlero.patient.R;
import com.lanlero.features.patient.exerciseprogress.ExerciseProgressActivity;

public final class ExerciseNextClickListener implements View.OnClickListener {

    public final ExerciseProgressActivity activity;

    public ExerciseNextClickListener(ExerciseProgressActivity exerciseProgressActivity) {
        this.activity = exerciseProgressActivity;
    }

    @Override
    public final void onClick(View it) {
        AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) this.activity.findCachedView(R.id.rWeekGraphView);
        Intrinsics.checkExpressionValueIsNotNull(appCompatRadioButton, "rWeekGraphView");
        if (appCompatRadioButton.isChecked()) {
            // One currentIndex is shared by both modes and only moves while it is below the last
            // chunk index. With 4 weekly chunks, index 2 becomes 3 and that page is shown, while
            // at index 3 nothing changes or redraws.
            if (ExerciseProgressActivity.getCurrentIndex(this.activity) < ExerciseProgressActivity.getWeeklyChunks(this.activity).size() - 1) {
                // The index is raised before the page call, so the page shown is the new index.
                ExerciseProgressActivity.setCurrentIndex(this.activity, ExerciseProgressActivity.getCurrentIndex(this.activity) + 1);
                ExerciseProgressActivity.accessShowWeeklyPage(this.activity, ExerciseProgressActivity.getCurrentIndex(this.activity));
            }
        } else {
            // Monthly paging follows the same bound, checked against the monthly chunk count.
            if (ExerciseProgressActivity.getCurrentIndex(this.activity) < ExerciseProgressActivity.getMonthlyChunks(this.activity).size() - 1) {
                ExerciseProgressActivity.setCurrentIndex(this.activity, ExerciseProgressActivity.getCurrentIndex(this.activity) + 1);
                ExerciseProgressActivity.accessShowMonthlyPage(this.activity, ExerciseProgressActivity.getCurrentIndex(this.activity));
            }
        }

    }
}
