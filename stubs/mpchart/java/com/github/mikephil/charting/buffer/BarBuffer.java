// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * The rectangles of one bar data set, four floats per bar (left, top, right, bottom), in value
 * space until a Transformer converts them to pixels.
 */
public class BarBuffer {
    public final float[] buffer;
    private int index;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float barSpace;
    private int dataSetIndex;
    private boolean inverted;

    public BarBuffer(int barCount) {
        this.buffer = new float[barCount * 4];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /** The share of each x slot left empty, split on both sides of the bar. */
    public void setBarSpace(float barSpace) {
        this.barSpace = barSpace;
    }

    /** Held only: with one bar data set per chart, every set takes the whole slot. */
    public void setDataSet(int index) {
        this.dataSetIndex = index;
    }

    public int getDataSet() {
        return dataSetIndex;
    }

    /** Swaps each bar's top and bottom, for an axis drawn upside down. */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /** Fills the buffer from the data set's entries; bar i sits in the slot at its x index. */
    public void feed(IBarDataSet dataSet) {
        index = 0;
        int count = (int) Math.ceil(dataSet.getEntryCount() * phaseX);
        count = Math.min(count, buffer.length / 4);
        float half = barSpace / 2f;
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            float x = e.getXIndex();
            float y = e.getValue() * phaseY;
            float top = Math.max(y, 0f);
            float bottom = Math.min(y, 0f);
            if (inverted) {
                float t = top;
                top = bottom;
                bottom = t;
            }
            buffer[index++] = x - 0.5f + half;
            buffer[index++] = top;
            buffer[index++] = x + 0.5f - half;
            buffer[index++] = bottom;
        }
    }

    /** The number of floats filled by the last feed (four per bar). */
    public int size() {
        return index;
    }
}
