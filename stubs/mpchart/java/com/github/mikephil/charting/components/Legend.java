// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.components;

/** The row of colored forms and labels above the chart. */
public class Legend extends ComponentBase {
    public enum LegendPosition {
        ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER
    }

    public enum LegendForm {
        CIRCLE
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    private LegendPosition position = LegendPosition.ABOVE_CHART_RIGHT;
    private LegendForm form = LegendForm.CIRCLE;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private boolean wordWrap;
    private int[] customColors;
    private String[] customLabels;

    /** Entries to show instead of one per data set: colors and labels pair up by position. */
    public void setCustom(int[] colors, String[] labels) {
        this.customColors = colors;
        this.customLabels = labels;
    }

    /** Null until {@link #setCustom} is called. */
    public int[] getCustomColors() {
        return customColors;
    }

    public String[] getCustomLabels() {
        return customLabels;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public LegendDirection getDirection() {
        return direction;
    }

    /** In dp. */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Held only: the stand-in draws the legend on one row. */
    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    /** Held only: the stand-in draws the legend on one row. */
    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrap = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }
}
