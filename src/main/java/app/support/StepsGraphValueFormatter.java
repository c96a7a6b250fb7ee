/*
 * Formats bar values on the steps chart. As a side effect of each call, it switches value labels
 * on or off and styles them, depending on whether the week or month radio button is checked. A
 * value that truncates to -1 yields an empty label; any other value becomes a whole-number
 * percentage.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.lanlero.patient.R;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public final class StepsGraphValueFormatter implements ValueFormatter {
    public final StepsFragment fragment;
    public final BarDataSet dataSet;
    public final BarData barData;

	public StepsGraphValueFormatter(StepsFragment step, BarDataSet dataSet, BarData barData) {
        this.fragment = step;
        this.dataSet = dataSet;
        this.barData = barData;
    }

    @Override
    public final String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Casting truncates toward zero, so any value above -2 up to -1 takes the -1 path; for
        // example, -1.7 becomes -1.
        int val = (int) value;
        if (val == -1) {
            AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) this.fragment.findViewCached(ViewIds.rStepsWeekGraphView);
            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatRadioButton, "rStepsWeekGraphView");
            // On the -1 path, labels are drawn only when the week view is checked; the empty
            // string returned keeps this entry unlabelled either way.
            if (appCompatRadioButton.isChecked()) {
                // These setters change the whole data set and bar data, not only this entry, so
                // they affect every label drawn after this call.
                this.dataSet.setDrawValues(true);
                this.barData.setValueTextSize(10.0f);
                this.barData.setValueTextColor(ContextCompat.getColor(StepsFragment.getHostActivity(this.fragment), R.color.color_primary));
            } else {
                this.dataSet.setDrawValues(false);
            }
            return "";
        }
        AppCompatRadioButton appCompatRadioButton2 = (AppCompatRadioButton) this.fragment.findViewCached(ViewIds.rStepsMonthGraphView);
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatRadioButton2, "rStepsMonthGraphView");
        // For other values, the month view hides labels, and any other selection shows them in the
        // primary color at size 10.
        if (appCompatRadioButton2.isChecked()) {
            this.dataSet.setDrawValues(false);
        } else {
            this.dataSet.setDrawValues(true);
            this.barData.setValueTextColor(ContextCompat.getColor(StepsFragment.getHostActivity(this.fragment), R.color.color_primary));
            this.barData.setValueTextSize(10.0f);
        }
        // DecimalFormat rounds half-even with no decimals, so 42.6 gives 43% and 42.5 gives 42%. A
        // new formatter is built on every call.
        return new DecimalFormat("####").format((double) value) + "%";
    }
}
