/*
 * Turns bar values into label text for the chart and, on each call, switches whether the owner's
 * data set draws values and sets their colour and size, depending on the owner's variant.
 */
package app.support;

import com.lanlero.patient.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import androidx.core.content.ContextCompat;

public class GraphValueFormatter implements ValueFormatter {

    public final BarGraphFragment owner;

    public GraphValueFormatter(BarGraphFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        String formatValue = "";
        float val = value;
        // A value of -1 gets an empty label
        if ((int) value == -1) {
            formatValue = "";
            // The -1 test truncates toward zero, so values such as -1.5 also land here; only
            // variant 1 keeps labels drawn, white at size 10, while any other variant switches
            // drawing off for the data set.
            if (BarGraphFragment.getVariant(owner) == 1) {
                BarGraphFragment.getDataSet(owner).setDrawValues(true);
                BarGraphFragment.getBarData(owner).setValueTextSize(10f);
                BarGraphFragment.getBarData(owner).setValueTextColor(ContextCompat.getColor(BarGraphFragment.getHostContext(owner), R.color.colorWhite));
                BarGraphFragment.getBarData(owner).setDrawValues(true);
            } else {
                BarGraphFragment.getDataSet(owner).setDrawValues(false);
            }

        } else {
            // Variant 2 hides labels for real values; every other variant draws them white at size
            // 10.
            if (BarGraphFragment.getVariant(owner) == 2) {
                BarGraphFragment.getDataSet(owner).setDrawValues(false);
            } else {
                BarGraphFragment.getDataSet(owner).setDrawValues(true);
                BarGraphFragment.getBarData(owner).setValueTextColor(ContextCompat.getColor(BarGraphFragment.getHostContext(owner), R.color.colorWhite));
                BarGraphFragment.getBarData(owner).setValueTextSize(10f);
            }

            // Real values are formatted by the owner's shared value format, whatever the variant.
            formatValue = BarGraphFragment.getValueFormat(owner).format(val);
        }

        return formatValue;
    }
}
