/*
 * Shows step counts as a bar chart with one bar per map entry, in the map's iteration order. It
 * marks the selected day with a vertical line and the step goal with a horizontal one.
 * onCreateView inflates the layout and calls loadChart, which sets the title and then runs
 * fillEntries, buildDataSet, configureAxes and configureLegend in that order, since each step
 * reads fields the one before it filled. The chart formatters reach the shared public fields
 * through the static accessors. Mode 1 prints a value on every bar; other modes hide the values
 * and skip x labels.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanlero.patient.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("ValidFragment")
public class BarGraphFragment2 extends Fragment {
    /**
     * Final, so the formatters reading it through modeOf see the same mode the fragment was built
     * with.
     */
    public final int mode;
    public View rootView;
    public Context context;
    public BarChart barChart;
    /**
     * Keys are days in the "MM.dd.yyyy" pattern that fillEntries parses; the iteration order gives
     * the bar positions 0, 1, 2 and so on.
     */
    public LinkedHashMap<String, Integer> dataMap;
    public int count;
    public BarData barData;
    /**
     * A pattern with no grouping and no fraction, so 12345.6 prints as "12346".
     */
    public DecimalFormat format = new DecimalFormat("####");
    public List<BarEntry> entries;
    public List<String> labels;
    public BarDataSet dataSet;
    /**
     * One color per bar, indexed by position; loadChart sizes it to dataMap.size() before
     * fillEntries writes into it.
     */
    public int[] colors;
    /**
     * The selected day, in the same pattern as the map keys.
     */
    public String date;
    /**
     * The step target; 0 means no goal line and no axis adjustment for it.
     */
    public int goal;


    @SuppressLint("ValidFragment")
    public BarGraphFragment2(Context context, LinkedHashMap<String, Integer> dataMap, int count, int mode, String date, int goal) {
        this.context = context;
        this.dataMap = dataMap;
        this.count = count;
        this.mode = mode;

        this.date = date;
        this.goal = goal;
    }

    /**
     * Only mode is set here, so dataMap stays null and loadChart returns once it has set the
     * title.
     */
    /** For the fragment manager's recreation; the graph then shows no data, in week mode (1). */
    public BarGraphFragment2() {
        this.mode = 1;
    }

    /** The page shown when there are no steps: the title only, with no bars and no goal line. */
    public BarGraphFragment2(Context context, int count, int mode, String date, int goal) {
        this.context = context;
        this.count = count;
        this.mode = mode;
        this.date = date;
        this.goal = goal;
    }

    // Static accessors used by the chart formatters
    public static int modeOf(BarGraphFragment2 fragment) {
        return fragment.mode;
    }

    public static BarDataSet dataSetOf(BarGraphFragment2 fragment) {
        return fragment.dataSet;
    }

    public static BarData barDataOf(BarGraphFragment2 fragment) {
        return fragment.barData;
    }

    public static Context contextOf(BarGraphFragment2 fragment) {
        return fragment.context;
    }

    public static DecimalFormat formatOf(BarGraphFragment2 fragment) {
        return fragment.format;
    }


    /**
     * Needs entries, labels and colors from fillEntries, and barChart from loadChart. Any
     * exception is swallowed and can leave dataSet and barData null, which configureAxes then
     * hands to the chart.
     */
    public final void buildDataSet() {
        try {
            dataSet = new BarDataSet(entries, context.getString(R.string.label_steps));
            barData = new BarData(labels, dataSet);
            dataSet.setColors(colors);

            if (dataSet.getYMin() <= 0) {
                barChart.getAxisLeft().setStartAtZero(true);
            }


            dataSet.setHighlightEnabled(false);
            barData.setValueTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            if (mode == 1) {
                dataSet.setDrawValues(true);
                barChart.getXAxis().setLabelsToSkip(0);
            } else {
                dataSet.setDrawValues(false);
                barChart.getXAxis().setLabelsToSkip(10);
            }

            // Example: with bars between 8000 and 9000 and a goal of 6000, the axis minimum
            // becomes 5950, so the goal line stays just inside the bottom. With a highest bar of
            // 4000, the maximum becomes 6050, so the line is not cut off at the top.
            if(goal != 0) {
                addGoalLine(barChart);
            }

            if(goal != 0 && dataSet.getYMin() > goal){
                barChart.getAxisLeft().setAxisMinValue(goal - 50);
            }

            if(dataSet.getYMax() < goal){
                barChart.getAxisLeft().setAxisMaxValue(goal + 50);
            }

            dataSet.setValueFormatter(new StepValueFormatter(BarGraphFragment2.this));

        } catch (Exception ignored) {
        }
    }


    public final void addGoalLine(BarChart chart) {
        try {
            LimitLine line =  new LimitLine(goal);
            line.setLineColor(Color.YELLOW);
            line.setLineWidth(1f);
            line.setTextColor(Color.YELLOW);
            line.setTextSize(12f);
            chart.getAxisLeft().addLimitLine(line);
        } catch (Exception ignored) {

        }
    }

    /**
     * Each map entry becomes a BarEntry at x index pos and an x label. Example: with three days
     * where the selected day is the second, position 1 gets the vertical line, positions 0 and 1
     * get the primary color, and position 2 gets graph blue. A key that fails to parse is logged
     * and keeps color 0, which as an ARGB value is fully transparent. A null value throws, the
     * outer catch takes it, and the loop ends there.
     */
    public void fillEntries() {
        try {
            int pos = 0;
            for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
                String key = entry.getKey();
                Number value = entry.getValue();
                entries.add(new BarEntry(value.intValue(), pos));
                labels.add(key);
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yyyy", Locale.ENGLISH);
                    Date date1 = simpleDateFormat.parse(this.date);
                    Date date2 = simpleDateFormat.parse(key);
                    // Date.equals compares milliseconds, so two strings for the same day match
                    // here.
                    if (date1.equals(date2)) {
                        addLimitLine2(pos, barChart);
                    }

                    // Days up to the selected date use the primary color, later days the graph color
                    if (date1.after(date2) || date2.equals(date1)) {
                        colors[pos] = ContextCompat.getColor(context, R.color.color_primary);
                    } else {
                        colors[pos] = ContextCompat.getColor(context, R.color.graph_blue_color);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pos++;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * rootView must already be inflated. The lists are recreated on each call, so a second call
     * does not duplicate the bars. An empty or null map leaves the chart with no data set.
     */
    public final void loadChart() {
        try {
            entries = new ArrayList<BarEntry>();
            labels = new ArrayList<String>();
            barChart = rootView.findViewById(R.id.chart);
            TextView textView = rootView.findViewById(R.id.graph_title);
            textView.setText(getString(R.string.label_graphs_steps));
            if (dataMap == null || dataMap.size() == 0) {
                return;
            }

            colors = new int[dataMap.size()];
            fillEntries();
            buildDataSet();
            configureAxes(labels);
            configureLegend();
            barChart.getXAxis().setValueFormatter(new SplitXValueFormatter(this));
            barChart.invalidate();

        } catch (Exception ex) {
            // Appending "" turns a null message into the text "null", so the log call never gets
            // null.
            Logger.LogInstance.getInstance().log(BarGraphFragment2.class.getName(), ex.getMessage() + "");
        }
    }


    /**
     * The legend shows one custom entry in graph blue, whatever the per-bar colors are. Only a
     * missing resource is caught here; other errors reach the catch in loadChart.
     */
    public final void configureLegend() {
        try {
            Legend legend = barChart.getLegend();
            String[] labels = {getString(R.string.label_steps)};
            int[] legendColor = {ContextCompat.getColor(context, R.color.graph_blue_color)};
            legend.setCustom(legendColor, labels);
            legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(0f);
            legend.setTextSize(12f);
            legend.setYOffset(0f);
            legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            legend.setWordWrapEnabled(true);
        } catch (Resources.NotFoundException nfe) {
            Logger.LogInstance.getInstance().log(BarGraphFragment2.class.getName(), nfe.getMessage() + "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from the XML are not applied.
        this.rootView = inflater.inflate(R.layout.fragment_bar_graph_layout, null);
        loadChart();
        // Equivalent to returning rootView.
        return null == this.rootView ? null : rootView;
    }

    /**
     * The labels parameter hides the field. This method runs after buildDataSet, so its label skip
     * setting, 10 only in mode 2, is the one that holds. Where an offset is set twice, the later
     * value wins: the right offset ends at 20, and the top offset at 5, or 20 when there are no
     * labels.
     */
    public final void configureAxes(List<String> labels) {
        try {
            barChart.getAxisRight().setEnabled(false);
            barChart.setDrawGridBackground(false);
            barChart.setDescription("");
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getAxisLeft().setTextColor(Color.WHITE); // left y-axis
            barChart.getXAxis().setTextColor(Color.WHITE);
            barChart.getLegend().setTextColor(Color.WHITE);
            barChart.getXAxis().setAxisLineColor(ColorUtils.setAlphaComponent(Color.WHITE, 95));
            barChart.getAxisLeft().setAxisLineColor(ColorUtils.setAlphaComponent(Color.WHITE, 95));
            barChart.getXAxis().setDrawAxisLine(true);
            barChart.getAxisLeft().setDrawAxisLine(true);
            barChart.getXAxis().setGridColor(ColorUtils.setAlphaComponent(Color.WHITE, 35));
            barChart.getAxisLeft().setGridColor(ColorUtils.setAlphaComponent(Color.WHITE, 35));
            barChart.setDrawValueAboveBar(true);
            barChart.getXAxis().setDrawGridLines(true);
            barChart.setExtraRightOffset(35f);
            barChart.setPadding(5, 5, 5, 5);
            barChart.setHovered(false);
            barChart.setData(barData);
            // Bars grow upward over 1500 ms.
            barChart.animateY(1500);
            barChart.setExtraTopOffset(5f);
            barChart.getAxisLeft().setGranularity(1f);
            if (labels.size() > 0) {
                barChart.setExtraTopOffset(5f);
            } else {
                barChart.setExtraTopOffset(20f);
            }
            barChart.getXAxis().setYOffset(12f);
            barChart.getAxisLeft().setXOffset(15f);
            barChart.setExtraRightOffset(20f);

            if (mode == 2) {
                barChart.getXAxis().setLabelsToSkip(10);
            } else {
                barChart.getXAxis().setLabelsToSkip(0);
            }

            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setSpaceTop(12f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawGridLines(true);

            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);
        } catch (Exception ex) {
            Logger.LogInstance.getInstance().log(BarGraphFragment2.class.getName(), ex.getMessage() + "");
        }
    }


    /**
     * Draws a vertical line on the x axis at bar index d. The double is narrowed to float for
     * LimitLine.
     */
    public final void addLimitLine2(double d, BarChart barChart) {
        LimitLine limitLine = new LimitLine((float) d);
        limitLine.setLineColor(Color.WHITE);
        limitLine.setLineWidth(1f);
        limitLine.setTextColor(Color.MAGENTA);
        limitLine.setTextSize(12f);
        barChart.getXAxis().addLimitLine(limitLine);
    }

}
