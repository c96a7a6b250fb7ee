// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/** A value axis at the left or right of the chart. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** Which y axis a data set is measured against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private static final YAxisValueFormatter PLAIN = new YAxisValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("#,##0.##");

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return format.format(value);
        }
    };

    private final AxisDependency dependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private YAxisValueFormatter valueFormatter;
    private boolean startAtZero = true;
    private boolean customMin;
    private boolean customMax;
    private float customMinValue;
    private float customMaxValue;
    private float axisMinimum;
    private float axisMaximum = 1f;
    private float granularity;
    private float spaceTop = 10f;
    private boolean showOnlyMinMax;
    private float[] labelValues = new float[0];

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getPosition() {
        return position;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Never null: a plain number format until one is set. */
    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter == null ? PLAIN : valueFormatter;
    }

    /** When set (the default), the axis range always takes in 0 unless a minimum is given. */
    public void setStartAtZero(boolean enabled) {
        this.startAtZero = enabled;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setAxisMinValue(float min) {
        this.customMin = true;
        this.customMinValue = min;
        this.axisMinimum = min;
    }

    /** The set minimum, or else the one worked out at the last draw. */
    public float getAxisMinValue() {
        return axisMinimum;
    }

    public void setAxisMaxValue(float max) {
        this.customMax = true;
        this.customMaxValue = max;
        this.axisMaximum = max;
    }

    /** The set maximum, or else the one worked out at the last draw. */
    public float getAxisMaxValue() {
        return axisMaximum;
    }

    /** The smallest step between labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /** Room above the highest value, in percent of the range; unused when a maximum is set. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        this.showOnlyMinMax = enabled;
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return showOnlyMinMax;
    }

    /** The values that get a label (and a grid line), worked out at the last draw. */
    public float[] getLabelValues() {
        return labelValues;
    }

    /** Works out the range and the label values from the data's smallest and largest value. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? customMinValue : (startAtZero ? Math.min(0f, dataMin) : dataMin);
        float max = customMax ? customMaxValue : (startAtZero ? Math.max(0f, dataMax) : dataMax);
        if (max <= min) {
            if (customMax && !customMin) min = max - 1f;
            else max = min + 1f;
        }
        if (!customMax) max += (max - min) * spaceTop / 100f;
        axisMinimum = min;
        axisMaximum = max;

        if (showOnlyMinMax) {
            labelValues = new float[] {min, max};
            return;
        }
        float step = niceStep((max - min) / 5f);
        if (granularity > 0f && step < granularity) step = granularity;
        int first = (int) Math.ceil(min / step);
        int last = (int) Math.floor(max / step + 1e-4);
        int count = Math.max(0, last - first + 1);
        labelValues = new float[count];
        for (int i = 0; i < count; i++) labelValues[i] = (first + i) * step;
    }

    private static float niceStep(float raw) {
        if (!(raw > 0f)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / magnitude;
        double nice = f <= 1 ? 1 : f <= 2 ? 2 : f <= 2.5 ? 2.5 : f <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }
}
