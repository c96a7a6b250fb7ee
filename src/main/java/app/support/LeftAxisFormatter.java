package app.support;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Left-axis labels of the road map's ROM charts: whole degrees, as "90°".
 */
public final class LeftAxisFormatter implements YAxisValueFormatter {
    public final RomGraphFragment owner;

    public LeftAxisFormatter(RomGraphFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return Math.round(value) + "" + (char) 176;
    }
}
