/*
 * Shows repetition counts as a bar chart inside a fragment, taken from a RepetitionGraphs source
 * when variant is 1 and from a RepetitionGraphsMonthly source otherwise. onCreateView inflates the
 * layout and runs initGraph, which sets the title and data label, resets the entry lists and calls
 * buildChart. buildChart reads the date-keyed values in map order; fillEntries turns each one into
 * a bar, a label and a colour and marks the start date with a vertical line. A yellow horizontal
 * line shows a non-zero pre-op average, and styling, the legend and the formatters are applied
 * before the chart is redrawn. Exceptions inside buildChart are caught, so a missing source leaves
 * the chart without data.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.lanlero.models.roadmap.RepetitionGraphs;
import com.lanlero.models.roadmap.RepetitionGraphsMonthly;
import com.lanlero.models.roadmap.RoadMapData;
import com.lanlero.patient.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Has constructors with parameters, which the ValidFragment lint check flags and this annotation
 * silences; a fragment recreated through the no-argument constructor has no data source.
 */
@SuppressLint("ValidFragment")
public class BarGraphFragment extends Fragment {
    /**
     * Read only when variant is 1; monthlyGraphs is read for any other variant.
     */
    public RepetitionGraphs repetitionGraphs;
    public Context context;
    public String startDate;
    public RepetitionGraphsMonthly monthlyGraphs;
    /**
     * Values 1 to 4 choose the exercise label in applyTitle; other values leave the title and
     * dataLabel unset.
     */
    public int graphType = 0;
    public BarChart chart;
    /**
     * barEntries and labels are rebuilt by initGraph, and index i in each comes from the same map
     * entry.
     */
    public ArrayList<BarEntry> barEntries;
    public ArrayList<String> labels;
    public ArrayList<Entry> lineEntries = new ArrayList<>();
    public ArrayList<String> pendingLabels = new ArrayList<>();
    public BarDataSet dataSet;
    public BarData barData;
    public View rootView;
    /**
     * No fraction digits and no grouping; callers get it through getValueFormat.
     */
    public DecimalFormat format = new DecimalFormat("####");
    /**
     * One colour per bar, sized in buildChart before fillEntries writes it by index.
     */
    public int[] colors;
    public String dataLabel;
    /**
     * 1 selects repetitionGraphs, draws values on bars and shows every x label; other values use
     * monthlyGraphs, hide values and show every eleventh label.
     */
    public int variant;

    /**
     * startDate must follow the MM.dd.yyyy pattern for fillEntries to colour bars and place the
     * start marker.
     */
    public BarGraphFragment(Context context, RepetitionGraphs repetitionGraphs, int type, int variant, String currentStartDate) {
        this.context = context;
        this.repetitionGraphs = repetitionGraphs;
        this.graphType = type;
        this.variant = variant;
        startDate = currentStartDate;
    }

    /** For the fragment manager's recreation; the graph then shows no data. */
    public BarGraphFragment() {
    }

    /** The page shown when its data set is empty: no bars, the title and the start date only. */
    public BarGraphFragment(Context context, RoadMapData roadMapData, int type, String date) {
        this.context = context;
        this.graphType = type;
        this.variant = 1;
        startDate = date;
    }

    /**
     * Sets only monthlyGraphs, which buildChart reads when variant is not 1.
     */
    public BarGraphFragment(Context context, RepetitionGraphsMonthly repetitionGraphsMonthly, int type, int variant, String currentStartDate) {
        this.context = context;
        this.monthlyGraphs = repetitionGraphsMonthly;
        this.graphType = type;
        this.variant = variant;
        startDate = currentStartDate;
    }

    public static int getVariant(BarGraphFragment fragment) {
        return fragment.variant;
    }

    public static BarDataSet getDataSet(BarGraphFragment fragment) {
        return fragment.dataSet;
    }

    public static BarData getBarData(BarGraphFragment fragment) {
        return fragment.barData;
    }

    public static Context getHostContext(BarGraphFragment fragment) {
        return fragment.context;
    }

    public static DecimalFormat getValueFormat(BarGraphFragment fragment) {
        return fragment.format;
    }

    /**
     * Must run after rootView is set, because applyTitle and buildChart look views up in it;
     * applyTitle runs first so dataLabel exists before the data set and legend use it.
     */
    public final void initGraph() {
        applyTitle();
        // New lists on every call, so a repeated call does not append to earlier entries.
        barEntries = new ArrayList<>();
        labels = new ArrayList<>();
        buildChart();
    }

    /**
     * The order of steps matters: colors is sized before fillEntries fills it, and the data set
     * and BarData exist before the limit lines, styleChart (which attaches barData) and the
     * formatters use them. Any exception stops the build silently, keeping whatever was already
     * applied.
     */
    public final void buildChart() {
        try {
            LinkedHashMap<String, Integer> graphValues;
            if (variant == 1) {
                graphValues = repetitionGraphs.getRepetionGraphValues();
            } else {
                graphValues = monthlyGraphs.getRepetionGraphValues();
            }
            // Sized to the number of map entries so fillEntries can index it by position.
            colors = new int[graphValues.size()];
            chart = (BarChart) rootView.findViewById(R.id.chart);
            fillEntries(graphValues);
            dataSet = new BarDataSet(barEntries, dataLabel);
            barData = new BarData(labels, dataSet);

            /**
             * set start at zero if minimum value is zero or negative
             */
            if (dataSet.getYMin() <= 0) {
                chart.getAxisLeft().setStartAtZero(true);
            }

            // Applied after fillEntries so that every per-bar colour is already set.
            dataSet.setColors(colors);
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(false);
            barData.setValueTextColor(ResourceHelper.getColor(context, R.color.colorWhite));

            if (variant == 1) {
                dataSet.setDrawValues(true);

                if (repetitionGraphs.getPreOpAverageRepetition() != 0)
                    addAverageLimitLine(chart, repetitionGraphs.getPreOpAverageRepetition());

                // When every bar lies above the average, the axis starts 5 below it so the limit
                // line stays in view; with no average (0) it is left alone. For example, an average
                // of 20 and a lowest bar of 30 give an axis minimum of 15.
                if (repetitionGraphs.getPreOpAverageRepetition() != 0
                        && dataSet.getYMin() > repetitionGraphs.getPreOpAverageRepetition())
                    chart.getAxisLeft().setAxisMinValue(repetitionGraphs.getPreOpAverageRepetition() - 5);

                // Zero skipped labels, so every bar's date is shown.
                chart.getXAxis().setLabelsToSkip(0);
            } else {
                if (monthlyGraphs.getPreOpAverageRepetition() != 0)
                    addAverageLimitLine(chart, monthlyGraphs.getPreOpAverageRepetition());

                dataSet.setDrawValues(false);
                // Shows one label and then skips ten, which keeps the many monthly labels from
                // overlapping.
                chart.getXAxis().setLabelsToSkip(10);
            }

            styleChart(chart, graphValues);

            styleLegend(chart);

            dataSet.setValueFormatter(new GraphValueFormatter(this));
            chart.getXAxis().setValueFormatter(new DotSuffixLabelFormatter(this));
            chart.invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Add average lines
     *
     * @param chart chart that gets the line
     * @param reps  average repetitions
     */
    public final void addAverageLimitLine(BarChart chart, int reps) {
        try {
            LimitLine limitLine = new LimitLine(reps);
            limitLine.setLineColor(Color.YELLOW);
            limitLine.setLineWidth(1f);
            limitLine.setTextColor(Color.YELLOW);
            limitLine.setTextSize(12f);
            chart.getAxisLeft().addLimitLine(limitLine);
        } catch (Exception e) {
        }
    }

    /**
     * Add a vertical marker line at the given x index.
     *
     * @param index x index of the entry
     */
    public final void addAverageLine(double index) {
        // Placed on the x axis, so index is a bar position, not a value; fillEntries passes the
        // index of the bar dated on startDate.
        LimitLine limitLine = new LimitLine((float) index);
        Logger.Companion.getInstance().d(BarGraphFragment.class.getName(), "average...." + index);
        limitLine.setLineColor(Color.WHITE);
        limitLine.setLineWidth(1f);
        limitLine.setTextColor(Color.MAGENTA);
        limitLine.setTextSize(12f);
        chart.getXAxis().addLimitLine(limitLine);
    }

    /**
     * Apply the graph title and the data set label.
     */
    public final void applyTitle() {
        // Every case sets the same title and text size and differs only in dataLabel; any other
        // graphType leaves dataLabel null for the data set and legend.
        switch (graphType) {
            case 1:
                ((TextView) rootView.findViewById(R.id.graph_title)).setText(getString(R.string.graph_repititions));
                ((TextView) rootView.findViewById(R.id.graph_title)).setTextSize(12f);
                dataLabel = getString(R.string.label_sitting_lift);
                break;
            case 2:
                ((TextView) rootView.findViewById(R.id.graph_title)).setText(getString(R.string.graph_repititions));
                ((TextView) rootView.findViewById(R.id.graph_title)).setTextSize(12f);
                dataLabel = getString(R.string.label_heel_slide);
                break;
            case 3:
                ((TextView) rootView.findViewById(R.id.graph_title)).setText(getString(R.string.graph_repititions));
                ((TextView) rootView.findViewById(R.id.graph_title)).setTextSize(12f);
                dataLabel = getString(R.string.label_sit_to_stand);
                break;
            case 4:
                ((TextView) rootView.findViewById(R.id.graph_title)).setText(getString(R.string.graph_repititions));
                ((TextView) rootView.findViewById(R.id.graph_title)).setTextSize(12f);
                dataLabel = getString(R.string.label_knee_to_chest);
                break;
        }
    }

    /**
     * Fill graph values.
     */
    public final void fillEntries(Map<String, Integer> graphValues) {
        // Walks entries in map iteration order, which is insertion order for the LinkedHashMap
        // that buildChart passes, so bar i, label i and colour i all come from the i-th entry.
        try {
            int i = 0;
            for (Map.Entry<String, Integer> entry : graphValues.entrySet()) {
                String date = entry.getKey();
                // The Integer is unboxed; a null count throws, is caught by the outer handler and
                // ends the loop.
                Float value = Float.valueOf(entry.getValue());
                barEntries.add(new BarEntry(value, i));
                labels.add(date);
                try {
                    // Keys and startDate are parsed with the same pattern, so a key one day after
                    // startDate compares as later.
                    SimpleDateFormat df = new SimpleDateFormat("MM.dd.yyyy", Locale.ENGLISH);
                    Date entryDate = df.parse(startDate);
                    Date date1 = df.parse(date);

                    //Draw the marker line on the start date
                    if (entryDate.equals(date1)) {
                        // Exact equality, so the marker goes only on the bar whose key names the
                        // start day itself.
                        addAverageLine(i);
                    }

                    // Bars dated on or before the start date get the primary colour, later ones
                    // get graph_blue_color, which is also the legend's colour.
                    if (entryDate.after(date1) || date1.equals(entryDate)) {
                        colors[i] = ResourceHelper.getColor(context, R.color.color_primary);
                    } else {
                        colors[i] = ResourceHelper.getColor(context, R.color.graph_blue_color);
                    }

                } catch (ParseException e) {
                    // An unparsable key or startDate leaves that bar's colour at 0, fully
                    // transparent, but keeps its bar and label, and i still advances.
                    e.printStackTrace();
                }
                ++i;
            }
        } catch (Exception ex) {
            Logger.Companion.getInstance().e(BarGraphFragment.class.getName(), "" + ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored before initGraph, since every view lookup goes through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_bar_graph_layout, null);
        initGraph();
        return rootView;
    }

    public final void styleLegend(BarChart chart) {
        try {
            // Reads the legend from the chart field, which buildChart sets to the same chart it
            // passes in; the single custom entry always shows the later-date blue with dataLabel.
            Legend legend = this.chart.getLegend();
            legend.setCustom(new int[]{ResourceHelper.getColor(context, R.color.graph_blue_color)}, new String[]{dataLabel});
            legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(0f);
            legend.setYOffset(0f);
            legend.setTextSize(14f);
            legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            legend.setWordWrapEnabled(true);
        } catch (Exception e) {
            Logger.Companion.getInstance().e(BarGraphFragment.class.getName(), "" + e.getMessage());
        }
    }

    public final void styleChart(BarChart chart, Map<String, Integer> graphValues) {
        try {
            chart.getAxisRight().setEnabled(false);
            chart.setDescription("");
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getAxisLeft().setTextColor(Color.WHITE);
            chart.getXAxis().setTextColor(Color.WHITE);
            chart.getLegend().setTextColor(Color.WHITE);
            chart.setPadding(5, 6, 5, 5);
            chart.setHovered(false);
            // Attaching barData here means buildChart must create it before this call.
            chart.setData(barData);
            // A one-second vertical animation each time the chart is built.
            chart.animateY(1000);

            if (graphValues.size() > 0) {
                chart.setExtraTopOffset(5f);
            } else {
                // An empty value map gets a larger top offset, 20 instead of 5.
                chart.setExtraTopOffset(20f);
            }

            chart.setDrawGridBackground(false);
            // Alpha 95 of 255 makes the axis lines about 37 % opaque, and the grid's 35 about 14
            // %.
            chart.getXAxis().setAxisLineColor(ColorUtils.setAlphaComponent(Color.WHITE, 95));
            chart.getAxisLeft().setAxisLineColor(ColorUtils.setAlphaComponent(Color.WHITE, 95));
            chart.getXAxis().setDrawAxisLine(true);
            chart.getAxisLeft().setDrawAxisLine(true);
            chart.getXAxis().setGridColor(ColorUtils.setAlphaComponent(Color.WHITE, 35));
            chart.getAxisLeft().setGridColor(ColorUtils.setAlphaComponent(Color.WHITE, 35));
            chart.setDrawValueAboveBar(true);
            chart.getXAxis().setDrawGridLines(true);
            chart.getXAxis().setYOffset(12f);
            chart.getAxisLeft().setXOffset(15f);
            chart.setExtraRightOffset(20f);
            // A granularity of 1 keeps axis steps whole, matching integer repetition counts.
            chart.getAxisLeft().setGranularity(1f);
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setSpaceTop(12f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

            // In the non-monthly view, raises the axis top to the average when every bar is below
            // it, keeping the limit line visible; an average of 40 with a tallest bar of 30 sets
            // the maximum to 40.
            if (variant == 1) {
                if (dataSet.getYMax() < repetitionGraphs.getPreOpAverageRepetition())
                    leftAxis.setAxisMaxValue(repetitionGraphs.getPreOpAverageRepetition());
            }
        } catch (Exception e) {
        }
    }
}
