package app.support;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X labels of the road map's ROM charts: the day of a "MM.dd.yyyy" date ("03.07.2020" gives
 * "07"); a label without a dot is shown as it is.
 */
public final class XAxisLabelFormatter implements XAxisValueFormatter {
    public final RomGraphFragment owner;

    public XAxisLabelFormatter(RomGraphFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        String[] parts = original.split("\\.");
        return parts.length > 1 ? parts[1] : original;
    }
}
