package app.support;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlero.features.patient.exerciseprogress.ExerciseProgressActivity;
import com.lanlero.patient.R;

/**
 * Switches the exercise chart to the monthly view when the month button turns on, opening on the
 * last month; turning it off does nothing here (the week button's listener takes over).
 */
public final class MonthCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ExerciseProgressActivity activity;

    public MonthCheckedChangeListener(ExerciseProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            TextView label = (TextView) activity.findCachedView(ViewIds.chartViewTypeLabel);
            label.setText(activity.getString(R.string.segment_button_month));
            BarChart barChart = (BarChart) activity.findCachedView(ViewIds.exerciseBarGraph);
            // A month has up to 31 bars, so every other day label is drawn.
            barChart.getXAxis().setLabelsToSkip(1);
            ExerciseProgressActivity.setCurrentIndex(activity, ExerciseProgressActivity.getMonthlyChunks(activity).size() - 1);
            ExerciseProgressActivity.accessShowMonthlyPage(activity, ExerciseProgressActivity.getCurrentIndex(activity));
        }
    }
}
