// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

/** The x axis: one label slot per x value of the chart data. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private static final XAxisValueFormatter AS_IS = (original, index, viewPortHandler) -> original;

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int labelsToSkip;
    private XAxisValueFormatter valueFormatter;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** The number of labels left out after each drawn one; 0 draws them all. */
    public void setLabelsToSkip(int count) {
        this.labelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Never null: the x values are drawn as they are until a formatter is set. */
    public XAxisValueFormatter getValueFormatter() {
        return valueFormatter == null ? AS_IS : valueFormatter;
    }
}
