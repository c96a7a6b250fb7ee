// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis of labelled slots (one per x value, entry i in slot i) and a left and a
 * right value axis. Draws the legend, axes, grid, limit lines and labels; subclasses draw the data.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer mLeftTransformer = new Transformer(getViewPortHandler());
    private final Transformer mRightTransformer = new Transformer(getViewPortHandler());
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    private final Paint gridBackgroundPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        gridBackgroundPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** The value-to-pixel mapping of the given axis, as of the last draw. */
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightTransformer : mLeftTransformer;
    }

    /** The stand-in never draws an axis upside down. */
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    /** Held only: the stand-in does not handle touch. */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    /** Held only: the stand-in does not handle touch. */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /** Fills the content area with light gray behind the data. */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Draws the data into the content area (the canvas is clipped to it). */
    protected abstract void drawData(Canvas canvas);

    /** Draws the value labels of the data. */
    protected abstract void drawValues(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        T data = getData();
        ViewPortHandler vph = getViewPortHandler();
        XAxis xAxis = getXAxis();
        Legend legend = getLegend();

        List<Integer> legendColors = new ArrayList<>();
        List<String> legendLabels = new ArrayList<>();
        collectLegend(data, legend, legendColors, legendLabels);
        float formSize = dp(8f);
        legendPaint.setTextSize(dp(legend.getTextSize()));
        float legendLine = Math.max(legendPaint.getTextSize(), formSize);
        boolean drawLegend = legend.isEnabled() && !legendColors.isEmpty();
        float legendHeight = drawLegend ? legendLine + dp(legend.getYOffset()) + dp(4f) : 0f;

        // Both axes take the range of all data sets, unlike MPAndroidChart, which gives each axis
        // the range of only the sets that depend on it.
        mAxisLeft.calculate(data.getYMin(), data.getYMax());
        mAxisRight.calculate(data.getYMin(), data.getYMax());

        float xLabelHeight = 0f;
        if (xAxis.isEnabled()) {
            labelPaint.setTextSize(dp(xAxis.getTextSize()));
            xLabelHeight = labelPaint.getTextSize() + dp(xAxis.getYOffset());
        }
        vph.restrainViewPort(
                getPaddingLeft() + labelWidth(mAxisLeft),
                getPaddingTop() + legendHeight + dp(getExtraTopOffset()),
                getPaddingRight() + labelWidth(mAxisRight) + dp(getExtraRightOffset()),
                getPaddingBottom() + xLabelHeight + dp(getExtraBottomOffset()));

        float slots = Math.max(1, data.getXSlotCount());
        mLeftTransformer.prepare(-0.5f, slots, mAxisLeft.getAxisMinValue(),
                mAxisLeft.getAxisMaxValue() - mAxisLeft.getAxisMinValue());
        mRightTransformer.prepare(-0.5f, slots, mAxisRight.getAxisMinValue(),
                mAxisRight.getAxisMaxValue() - mAxisRight.getAxisMinValue());

        if (drawGridBackground) {
            canvas.drawRect(vph.contentLeft(), vph.contentTop(), vph.contentRight(), vph.contentBottom(),
                    gridBackgroundPaint);
        }
        drawGridLines(canvas, data);
        drawAxisLines(canvas);

        canvas.save();
        canvas.clipRect(vph.contentLeft(), vph.contentTop(), vph.contentRight(), vph.contentBottom());
        drawData(canvas);
        canvas.restore();

        drawLimitLines(canvas);
        drawValues(canvas);
        drawXLabels(canvas, data);
        drawYLabels(canvas, mAxisLeft, mLeftTransformer);
        drawYLabels(canvas, mAxisRight, mRightTransformer);
        if (drawLegend) drawLegend(canvas, legend, legendColors, legendLabels, legendLine, formSize);
    }

    private static float dp(float value) {
        return Utils.convertDpToPixel(value);
    }

    private void collectLegend(T data, Legend legend, List<Integer> colors, List<String> labels) {
        int[] customColors = legend.getCustomColors();
        String[] customLabels = legend.getCustomLabels();
        if (customColors != null) {
            for (int i = 0; i < customColors.length; i++) {
                colors.add(customColors[i]);
                labels.add(customLabels != null && i < customLabels.length ? customLabels[i] : null);
            }
            return;
        }
        for (IDataSet set : data.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled()) return 0f;
        labelPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.getLabelValues()) {
            String text = axis.getValueFormatter().getFormattedValue(v, axis);
            if (text != null) width = Math.max(width, labelPaint.measureText(text));
        }
        return width + dp(axis.getXOffset());
    }

    private float xPixel(float xIndex) {
        float[] pt = {xIndex, 0f};
        mLeftTransformer.pointValuesToPixel(pt);
        return pt[0];
    }

    private float yPixel(Transformer trans, float value) {
        float[] pt = {0f, value};
        trans.pointValuesToPixel(pt);
        return pt[1];
    }

    private void drawGridLines(Canvas canvas, T data) {
        ViewPortHandler vph = getViewPortHandler();
        XAxis xAxis = getXAxis();
        linePaint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(xAxis.getGridColor());
            int step = xAxis.getLabelsToSkip() + 1;
            for (int i = 0; i < data.getXVals().size(); i += step) {
                float x = xPixel(i);
                canvas.drawLine(x, vph.contentTop(), x, vph.contentBottom(), linePaint);
            }
        }
        for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            linePaint.setColor(axis.getGridColor());
            Transformer trans = getTransformer(axis.getAxisDependency());
            for (float v : axis.getLabelValues()) {
                float y = yPixel(trans, v);
                canvas.drawLine(vph.contentLeft(), y, vph.contentRight(), y, linePaint);
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        ViewPortHandler vph = getViewPortHandler();
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            linePaint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            // The x axis line is always drawn along the bottom of the content, while
            // MPAndroidChart's x axis sits at the top by default and follows its position setting.
            canvas.drawLine(vph.contentLeft(), vph.contentBottom(), vph.contentRight(), vph.contentBottom(), linePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            linePaint.setColor(mAxisLeft.getAxisLineColor());
            linePaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            canvas.drawLine(vph.contentLeft(), vph.contentTop(), vph.contentLeft(), vph.contentBottom(), linePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            linePaint.setColor(mAxisRight.getAxisLineColor());
            linePaint.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            canvas.drawLine(vph.contentRight(), vph.contentTop(), vph.contentRight(), vph.contentBottom(), linePaint);
        }
    }

    /**
     * Only the lines are drawn, unlike MPAndroidChart, which also draws a limit line's label when
     * one is set.
     */
    private void drawLimitLines(Canvas canvas) {
        ViewPortHandler vph = getViewPortHandler();
        for (LimitLine line : getXAxis().getLimitLines()) {
            linePaint.setColor(line.getLineColor());
            linePaint.setStrokeWidth(dp(line.getLineWidth()));
            float x = xPixel(line.getLimit());
            if (x < vph.contentLeft() || x > vph.contentRight()) continue;
            canvas.drawLine(x, vph.contentTop(), x, vph.contentBottom(), linePaint);
        }
        for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
            Transformer trans = getTransformer(axis.getAxisDependency());
            for (LimitLine line : axis.getLimitLines()) {
                linePaint.setColor(line.getLineColor());
                linePaint.setStrokeWidth(dp(line.getLineWidth()));
                float y = yPixel(trans, line.getLimit());
                if (y < vph.contentTop() || y > vph.contentBottom()) continue;
                canvas.drawLine(vph.contentLeft(), y, vph.contentRight(), y, linePaint);
            }
        }
    }

    private void drawXLabels(Canvas canvas, T data) {
        XAxis xAxis = getXAxis();
        if (!xAxis.isEnabled()) return;
        ViewPortHandler vph = getViewPortHandler();
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTextSize(dp(xAxis.getTextSize()));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Labels always go below the content; MPAndroidChart puts x labels at the top by default
        // and follows the axis position.
        float y = vph.contentBottom() + dp(xAxis.getYOffset()) + labelPaint.getTextSize() * 0.8f;
        List<String> xVals = data.getXVals();
        int step = xAxis.getLabelsToSkip() + 1;
        for (int i = 0; i < xVals.size(); i += step) {
            String text = xAxis.getValueFormatter().getXValue(xVals.get(i), i, vph);
            if (text != null) canvas.drawText(text, xPixel(i), y, labelPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, Transformer trans) {
        if (!axis.isEnabled()) return;
        ViewPortHandler vph = getViewPortHandler();
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextSize(dp(axis.getTextSize()));
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        labelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? vph.contentLeft() - dp(axis.getXOffset()) : vph.contentRight() + dp(axis.getXOffset());
        for (float v : axis.getLabelValues()) {
            String text = axis.getValueFormatter().getFormattedValue(v, axis);
            if (text != null) canvas.drawText(text, x, yPixel(trans, v) + labelPaint.getTextSize() / 3f, labelPaint);
        }
    }

    private void drawLegend(Canvas canvas, Legend legend, List<Integer> colors, List<String> labels,
            float lineHeight, float formSize) {
        float formToText = dp(4f);
        float entrySpace = dp(legend.getXEntrySpace());
        float[] widths = new float[colors.size()];
        float total = 0f;
        for (int i = 0; i < colors.size(); i++) {
            String label = labels.get(i);
            widths[i] = formSize + (label == null || label.isEmpty() ? 0f : formToText + legendPaint.measureText(label));
            total += widths[i] + (i > 0 ? entrySpace : 0f);
        }
        // Only ABOVE_CHART_CENTER is honoured; every other position puts the legend above the
        // chart, ending at the content's right edge, while MPAndroidChart places it where the
        // position names.
        float x = legend.getPosition() == Legend.LegendPosition.ABOVE_CHART_CENTER
                ? (getWidth() - total) / 2f
                : getViewPortHandler().contentRight() - total;
        float centerY = getPaddingTop() + dp(legend.getYOffset()) + lineHeight / 2f;
        legendPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < colors.size(); i++) {
            legendPaint.setStyle(Paint.Style.FILL);
            legendPaint.setColor(colors.get(i));
            // Always draws a circle whatever the legend form, while MPAndroidChart's legend form
            // defaults to a square.
            canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, legendPaint);
            String label = labels.get(i);
            if (label != null && !label.isEmpty()) {
                legendPaint.setColor(legend.getTextColor());
                canvas.drawText(label, x + formSize + formToText, centerY + legendPaint.getTextSize() / 3f, legendPaint);
            }
            x += widths[i] + entrySpace;
        }
    }
}
