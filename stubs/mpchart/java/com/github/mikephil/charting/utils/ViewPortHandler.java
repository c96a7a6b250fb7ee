// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.utils;

/** The chart's size and the content area inside it, where the data is drawn (pixels). */
public class ViewPortHandler {
    private float chartWidth;
    private float chartHeight;
    private float contentLeft;
    private float contentTop;
    private float contentRight;
    private float contentBottom;

    public void setChartDimens(float width, float height) {
        this.chartWidth = width;
        this.chartHeight = height;
    }

    /** Places the content area the given distances inside the chart's edges. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentLeft = offsetLeft;
        contentTop = offsetTop;
        contentRight = Math.max(offsetLeft, chartWidth - offsetRight);
        contentBottom = Math.max(offsetTop, chartHeight - offsetBottom);
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float contentLeft() {
        return contentLeft;
    }

    public float contentTop() {
        return contentTop;
    }

    public float contentRight() {
        return contentRight;
    }

    public float contentBottom() {
        return contentBottom;
    }

    public float contentWidth() {
        return contentRight - contentLeft;
    }

    public float contentHeight() {
        return contentBottom - contentTop;
    }

    /** False when x lies left of the content area. */
    public boolean isInBoundsLeft(float x) {
        return x + 0.01f >= contentLeft;
    }

    /** False when x lies right of the content area. */
    public boolean isInBoundsRight(float x) {
        return x - 0.01f <= contentRight;
    }
}
