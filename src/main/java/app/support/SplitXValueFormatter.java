/*
 * Chart x-axis formatter that shows only the text after the first dot of each label.
 */
package app.support;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class SplitXValueFormatter implements XAxisValueFormatter {
    public final BarGraphFragment2 chartRenderer;

    public SplitXValueFormatter(BarGraphFragment2 barGraphFragment2) {
        this.chartRenderer = barGraphFragment2;
    }

    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        // For "3.14" this gives "14", and for "a.b.c" it gives "b"; a label with no dot throws
        // ArrayIndexOutOfBoundsException.
        return original.split("\\.")[1];
    }
}
