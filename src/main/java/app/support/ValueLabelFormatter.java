/*
 * Formats chart point values as whole numbers followed by the degree sign.
 */
package app.support;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Point labels of the road map's ROM charts: whole degrees, as "43°".
 */
public final class ValueLabelFormatter implements ValueFormatter {
    /**
     * "###" has no fraction digits, so values round half-even: 42.5 gives "42°" and 43.6 gives
     * "44°".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("###");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value) + (char) 176;
    }
}
