// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One line of a line chart: its points, line, circles and fill. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    /** How points are joined. */
    public enum Mode {
        LINEAR
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private boolean drawCubic;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private List<Integer> circleColors = Collections.singletonList(Color.rgb(140, 234, 255));
    private int circleHoleColor = Color.WHITE;
    private float circleRadius = 4f;
    private boolean dashedHighlightLine = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** Held only: the stand-in always draws straight segments. */
    public void setDrawCubic(boolean enabled) {
        this.drawCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return drawCubic;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawFilled(boolean enabled) {
        this.drawFilled = enabled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setCircleColor(int color) {
        this.circleColors = Collections.singletonList(color);
    }

    /** One circle color per entry, in entry order. */
    public void setCircleColors(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int c : colors) list.add(c);
        this.circleColors = list;
    }

    @Override
    public int getCircleColor(int index) {
        return circleColors.isEmpty() ? Color.TRANSPARENT : circleColors.get(index % circleColors.size());
    }

    public void setCircleColorHole(int color) {
        this.circleHoleColor = color;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    /** The same as {@link #setCircleRadius}. */
    public void setCircleSize(float size) {
        setCircleRadius(size);
    }

    /** Held only: the stand-in draws no highlight. */
    public void disableDashedHighlightLine() {
        this.dashedHighlightLine = false;
    }

    public boolean isDashedHighlightLineEnabled() {
        return dashedHighlightLine;
    }
}
