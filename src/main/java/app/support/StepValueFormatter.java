/*
 * Formats chart bar values as whole numbers with thousands grouping for MPAndroidChart. The entry,
 * data set index and viewport arguments are not used.
 */
package app.support;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Bar labels of the road map's steps chart: whole steps with grouping, as "4,250".
 */
public final class StepValueFormatter implements ValueFormatter {
    public final BarGraphFragment2 owner;
    /**
     * With no fraction digits, values are rounded half-even: 4250.5 becomes "4,250" and 4250.6
     * becomes "4,251". The grouping separator follows the default locale.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#,###");

    public StepValueFormatter(BarGraphFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value);
    }
}
