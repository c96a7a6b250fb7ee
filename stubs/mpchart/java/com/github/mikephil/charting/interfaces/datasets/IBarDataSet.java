// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.interfaces.datasets;

/** What a bar renderer reads from a bar data set. */
public interface IBarDataSet extends IDataSet {
    int getBarShadowColor();

    int getBarBorderColor();

    /** In dp; 0 draws no border. */
    float getBarBorderWidth();

    /** The share of each x slot left empty between bars, 0 to 1. */
    float getBarSpace();
}
