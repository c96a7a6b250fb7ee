/*
 * When the toggle becomes checked, switches the exercise progress screen to its weekly chart. It
 * relabels the chart type, lets the bar chart draw every x-axis label, then stores the index of
 * the last weekly chunk in the activity and shows that page. Unchecking does nothing here.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanlero.features.patient.exerciseprogress.ExerciseProgressActivity;
import com.lanlero.patient.R;
import com.github.mikephil.charting.charts.BarChart;

public final class ExerciseChartToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ExerciseProgressActivity activity;

    public ExerciseChartToggleListener(ExerciseProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The Kotlin not-null check that follows throws if the cached lookup returned null.
            TextView textView = (AppCompatTextView) this.activity.findCachedView(ViewIds.chartViewTypeLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView, "chartViewTypeLabel");
            textView.setText(this.activity.getString(R.string.segment_button_week));
            BarChart barChart = (BarChart) this.activity.findCachedView(ViewIds.exerciseBarGraph);
            Intrinsics.checkExpressionValueIsNotNull(barChart, "exerciseBarGraph");
            // A skip count of 0 means no x-axis labels are skipped.
            barChart.getXAxis().setLabelsToSkip(0);
            ExerciseProgressActivity exerciseProgressActivity = this.activity;
            // Selects the last weekly chunk. If there are no chunks, the index becomes -1 before
            // accessShowWeeklyPage runs.
            ExerciseProgressActivity.setCurrentIndex(exerciseProgressActivity, ExerciseProgressActivity.getWeeklyChunks(exerciseProgressActivity).size() - 1);
            ExerciseProgressActivity exerciseProgressActivity2 = this.activity;
            // The index is read back from the activity, so the page shown is the one just stored.
            ExerciseProgressActivity.accessShowWeeklyPage(exerciseProgressActivity2, ExerciseProgressActivity.getCurrentIndex(exerciseProgressActivity2));
        }
    }
}
