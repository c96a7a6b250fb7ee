/*
 * Formats each bar's value and, on every call, reapplies the week or month choice to the data set.
 * Values are drawn only while the week button is checked, and then their text size and colour are
 * set as well.
 */
package app.support;

import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lanlero.features.patient.exerciseprogress.ExerciseProgressActivity;
import com.lanlero.patient.R;

import java.text.DecimalFormat;

/**
 * Bar labels of the exercise progress chart: the day's percentage, drawn in the week view only
 * (a month's 31 bars leave no room); a -1 bar (no target that day) gets no label.
 */
public final class ValueFormatterAdapter implements ValueFormatter {
    public final ExerciseProgressActivity activity;
    public final BarDataSet dataSet;
    public final BarData barData;

    public ValueFormatterAdapter(ExerciseProgressActivity activity, BarDataSet dataSet, BarData barData) {
        this.activity = activity;
        this.dataSet = dataSet;
        this.barData = barData;
    }

    @Override
    public final String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Looked up for every label, so the switch state at the moment of drawing decides.
        RadioButton weekButton = (RadioButton) activity.findCachedView(ViewIds.rWeekGraphView);
        dataSet.setDrawValues(weekButton.isChecked());
        if (weekButton.isChecked()) {
            barData.setValueTextSize(10.0f);
            barData.setValueTextColor(ContextCompat.getColor(activity, R.color.color_primary));
        }
        // The cast truncates toward zero, so any value above -2 and up to -1 (for example -1.5)
        // also gives an empty label.
        if ((int) value == -1) {
            return "";
        }
        // "####" has no fraction digits, so DecimalFormat rounds half-even: 72.5 gives "72%" and
        // 73.5 gives "74%".
        return new DecimalFormat("####").format((double) value) + "%";
    }
}
