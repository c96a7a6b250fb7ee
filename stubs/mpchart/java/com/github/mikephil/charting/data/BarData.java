// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** A bar chart's x labels and its one bar data set. */
public class BarData extends ChartData<IBarDataSet> {
    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, single(dataSet));
    }

    private static List<IBarDataSet> single(BarDataSet dataSet) {
        List<IBarDataSet> list = new ArrayList<>();
        if (dataSet != null) list.add(dataSet);
        return list;
    }
}
