/*
 * Shows flexion and extension readings as a two-line MPAndroidChart chart, reading daily data from
 * ROMGraphs when viewMode is 1 and ROMGraphsMonthly otherwise. onCreateView inflates the layout,
 * then updateChart reads the two maps, draws pre-op average limit lines and calls the load
 * methods. Those fill the shared entry lists, x labels and per-point colour arrays, which the
 * style methods then hand to each data set. Each point's colour depends on whether its map key,
 * parsed as an MM.dd.yyyy date, falls after surgeryDate. The chart field and the colour arrays
 * must be set before the load methods run, because both are used while loading.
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

import com.lanlero.models.roadmap.ROMGraphs;
import com.lanlero.models.roadmap.ROMGraphsMonthly;
import com.lanlero.models.roadmap.RoadMapData;
import com.lanlero.patient.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("ValidFragment")
public class RomGraphFragment extends Fragment {


    public Context context;
    public View rootView;
    public ROMGraphs romGraphs;
    public ROMGraphsMonthly romGraphsMonthly;
    public int graphType = 0; // 1 -> SL title, 2 -> HL title

    /**
     * Assigned in updateChart before the load methods run; loadExtensionEntries reads it to add
     * the surgery-date line.
     */
    public LineChart chart;
    public List<Entry> flexionEntries = new ArrayList<>();
    public List<Entry> extensionEntries = new ArrayList<>();
    /**
     * Filled only from the flexion keys, so extension point i sits under the i-th flexion label;
     * the two maps need the same keys in the same order for the lines to match their labels.
     */
    public List<String> xLabels = new ArrayList<>();
    /**
     * 1 reads romGraphs and shows every x label and value text; 2 reads romGraphsMonthly with
     * small circles and no values; any other value also reads romGraphsMonthly but gets none of
     * the mode-specific styling.
     */
    public int viewMode;

    /**
     * One colour per point, indexed like the entries and sized in updateChart to each map's size;
     * a slot the load methods do not set stays 0, which Android treats as fully transparent.
     */
    public int[] flexionColors;
    public int[] extensionColors;
    public int[] flexionCircleColors;
    public int[] extensionCircleColors;
    /**
     * Parsed with the MM.dd.yyyy pattern, the same one the load methods use for the map keys.
     */
    public String surgeryDate;

    /**
     * Daily page; with viewMode 1, updateChart reads the ROMGraphs passed here.
     */
    public RomGraphFragment(Context context, ROMGraphs romGraph, int graphType, int viewMode, String surgeryDate) {

        this.context = context;
        this.romGraphs = romGraph;
        this.graphType = graphType;
        this.viewMode = viewMode;
        this.surgeryDate = surgeryDate;

    }

    /** For the fragment manager's recreation; the graph then shows no data. */
    public RomGraphFragment() {
    }

    /** The page shown when its data set is empty: no points, the title and the surgery date only. */
    public RomGraphFragment(Context context, RoadMapData roadMapData, int type, String surgeryDate) {
        this.context = context;
        this.graphType = type;
        this.viewMode = 1;
        this.surgeryDate = surgeryDate;
    }

    /**
     * Monthly page; any viewMode other than 1 makes updateChart read the object passed here.
     */
    public RomGraphFragment(Context context, ROMGraphsMonthly romGraphsMonthly, int graphType, int viewMode, String surgeryDate) {
        this.context = context;
        this.romGraphsMonthly = romGraphsMonthly;
        this.graphType = graphType;
        this.viewMode = viewMode;
        this.surgeryDate = surgeryDate;
    }

    /**
     * Hides the R.id.chart view, shows the line chart, then builds it in order: title, limit
     * lines, entries and colours, data sets, data, styling, formatters. rootView must already be
     * inflated. Any exception raised along the way is caught and the method returns.
     */
    public final void updateChart() {
        try {

            rootView.findViewById(R.id.chart).setVisibility(View.GONE);
            chart = (LineChart) rootView.findViewById(R.id.lineChart);
            chart.setVisibility(View.VISIBLE);
            LinkedHashMap<String, Integer> flexionGraphValues;
            LinkedHashMap<String, Integer> extensionGraphValues;
            updateTitle();

            // Daily mode draws every x label; the else branch skips 10 labels between each drawn
            // one.
            if (viewMode == 1) {
                flexionGraphValues = romGraphs.getFlexionGraphValues();
                extensionGraphValues = romGraphs.getExtensionGraphValues();
                chart.getXAxis().setLabelsToSkip(0);

                // A zero average counts as absent and draws nothing; an average of 120 adds a
                // horizontal line at y = 120 on the left axis.
                if (romGraphs.getPreOpAverageExtension() != 0) {
                    addExtensionLimitLine(chart, romGraphs.getPreOpAverageExtension());
                }
                if (romGraphs.getPreOpAverageFlexion() != 0) {
                    addFlexionLimitLine(chart, romGraphs.getPreOpAverageFlexion());
                }
                // With both maps empty the method stops after the title and limit lines, so the
                // chart never gets data.
                if (flexionGraphValues.size() == 0 && extensionGraphValues.size() == 0) {
                    return;
                }

            } else {
                flexionGraphValues = romGraphsMonthly.getFlexionGraphValues();
                extensionGraphValues = romGraphsMonthly.getExtensionGraphValues();
                chart.getXAxis().setLabelsToSkip(10);
                if (romGraphsMonthly.getPreOpAverageExtension() != 0) {
                    addExtensionLimitLine(chart, romGraphsMonthly.getPreOpAverageExtension());
                }
                if (romGraphsMonthly.getPreOpAverageFlexion() != 0) {
                    addFlexionLimitLine(chart, romGraphsMonthly.getPreOpAverageFlexion());
                }
                if (flexionGraphValues.size() == 0 && extensionGraphValues.size() == 0) {
                    return;
                }

            }

            // Sized here because the load methods write the arrays by point index: a map of 5
            // entries gives arrays of length 5, indices 0 to 4.
            flexionColors = new int[flexionGraphValues.size()];
            extensionColors = new int[extensionGraphValues.size()];
            extensionCircleColors = new int[extensionGraphValues.size()];
            flexionCircleColors = new int[flexionGraphValues.size()];

            // loadFlexionEntries also rebuilds xLabels; loadExtensionEntries may add a vertical
            // surgery-date line through the chart field.
            loadFlexionEntries(flexionGraphValues);
            loadExtensionEntries(extensionGraphValues);

            // create the datasets with their labels
            LineDataSet setFlexion = new LineDataSet(flexionEntries, getString(R.string.label_flexion));
            LineDataSet setExtension = new LineDataSet(extensionEntries, getString(R.string.label_extension));

            // styleExtensionSet receives the flexion set and applies the flexion colours with a
            // blue fill; styleFlexionSet receives the extension set and applies the extension
            // colours with a red fill.
            styleExtensionSet(setFlexion);
            styleFlexionSet(setExtension);

            // create a data object with the datasets
            List<ILineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(setFlexion);
            lineDataSets.add(setExtension);

            // If either series reaches 0 or below, the left axis is set to start at -30.
            if (setFlexion.getYMin() <= 0) {
                chart.getAxisLeft().setAxisMinValue(-30f);
            }
            if (setExtension.getYMin() <= 0) {
                chart.getAxisLeft().setAxisMinValue(-30f);
            }
            // In this chart API each entry's x index points into the xLabels list, which ties
            // points to labels.
            LineData data = new LineData(xLabels, lineDataSets);
            chart.setData(data);
            // styleChart reads data sets 0 and 1, so it has to run after setData.
            styleChart(chart, flexionGraphValues);
            setupLegend(chart);
            chart.getAxisLeft().setValueFormatter(new LeftAxisFormatter(this));
            chart.getAxisLeft().setGranularity(1f);
            chart.getXAxis().setValueFormatter(new XAxisLabelFormatter(this));
            chart.invalidate();
        } catch (Exception e) {

        }
    }

    /**
     * Any graphType other than 1 or 2 leaves the layout's title text as it is.
     */
    public final void updateTitle() {
        switch (graphType) {
            case 1:
                ((TextView) rootView.findViewById(R.id.graph_title)).setText(getString(R.string.label_rom_SL));
                break;
            case 2:
                ((TextView) rootView.findViewById(R.id.graph_title)).setText(R.string.label_rom_HL);
                break;
        }
    }


    /**
     * Inflates without a parent, resets context from getContext() so resource lookups work even
     * when a constructor set none, and builds the chart straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialize the View
        rootView = inflater.inflate(R.layout.fragment_bar_graph_layout, null);
        context = getContext();
        updateChart();
        return rootView;
    }


    /**
     * Magenta horizontal line across the left axis at the pre-op average flexion.
     */
    public final void addFlexionLimitLine(LineChart chart, double average) {
        LimitLine ll = new LimitLine((float) average);
        ll.setLineColor(Color.MAGENTA);
        ll.setLineWidth(1f);

        ll.setTextColor(Color.MAGENTA);
        ll.setTextSize(12f);

        chart.getAxisLeft().addLimitLine(ll);
    }

    /**
     * Replaces the computed legend with two fixed entries, blue for flexion and red for extension,
     * whatever the per-point colours are.
     */
    public final void setupLegend(LineChart chart) {
        Legend l = chart.getLegend();
        String[] labels = {
                getString(R.string.label_flexion),
                getString(R.string.label_extension)
        };
        int[] colors = {
                ResourceHelper.getColor(context, R.color.graph_blue_color),
                ResourceHelper.getColor(context, R.color.graph_red_color)
        };

        l.setCustom(colors, labels);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(2f);
        l.setTextSize(12f);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setWordWrapEnabled(true);
    }

    /**
     * Styles the extension data set it is given: per-point line and circle colours, red hole and
     * red gradient fill. viewMode 1 shows values on circles of size 4; viewMode 2 uses size 1
     * circles without values. Cubic drawing is switched on and later off, so the final lines are
     * straight; highlighting is off.
     */
    public final void styleFlexionSet(LineDataSet setExtension) {

        setExtension.setColors(extensionColors);
        setExtension.setDrawCubic(true);
        setExtension.setDrawCircleHole(true);
        setExtension.setCircleColors(extensionCircleColors);
        setExtension.setCircleColorHole(ResourceHelper.getColor(context, R.color.graph_red_color));
        setExtension.setFillDrawable(ResourceHelper.getDrawable(context, R.drawable.red_gradient));
        setExtension.setDrawFilled(true);
        if (viewMode == 1) {
            setExtension.setCircleSize(4f);
            setExtension.setDrawValues(true);
        } else if (viewMode == 2) {
            setExtension.setCircleSize(1f);
            setExtension.setDrawValues(false);
        }
        setExtension.setValueFormatter(new ValueLabelFormatter());
        setExtension.setValueTextColor(Color.WHITE);
        setExtension.disableDashedHighlightLine();
        setExtension.setHighlightEnabled(false);
        setExtension.setDrawCubic(false);
    }

    /**
     * White text, with axis lines in white at alpha 95 and grid lines in white at alpha 35 out of
     * 255.
     */
    public final void styleChart(LineChart chart, Map<String, Integer> flexionGraphValues) {
        chart.getAxisRight().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getAxisLeft().setTextColor(Color.WHITE); // left y-axis
        chart.getXAxis().setTextColor(Color.WHITE);
        chart.getLegend().setTextColor(Color.WHITE);
        // The points rise into place over 1500 ms.
        chart.animateY(1500);
        chart.getAxisRight().setEnabled(false);
        chart.setHovered(false);
        chart.getXAxis().setAxisLineColor(ColorUtils.setAlphaComponent(Color.WHITE, 95));
        chart.getAxisLeft().setAxisLineColor(ColorUtils.setAlphaComponent(Color.WHITE, 95));
        chart.getXAxis().setDrawAxisLine(true);
        chart.getAxisLeft().setDrawAxisLine(true);
        chart.getXAxis().setGridColor(ColorUtils.setAlphaComponent(Color.WHITE, 35));
        chart.getAxisLeft().setGridColor(ColorUtils.setAlphaComponent(Color.WHITE, 35));
        chart.getXAxis().setDrawGridLines(true);
        chart.getAxisLeft().setDrawGridLines(true);
        // Top offset is 5 when flexion has points and 20 otherwise; because of the early return in
        // updateChart, the 20 case has only extension points.
        if (flexionGraphValues.size() > 0) {
            chart.setExtraTopOffset(5f);
        } else
            chart.setExtraTopOffset(20f);
        chart.getXAxis().setYOffset(10f);
        chart.getAxisLeft().setXOffset(15f);
        // Relies on the two data sets built in updateChart.
        chart.getLineData().getDataSets().get(0).setValueTextSize(11f);
        chart.getLineData().getDataSets().get(1).setValueTextSize(11f);
        chart.setExtraRightOffset(25f);
        chart.setPadding(5, 5, 5, 5);
    }

    /**
     * Clears the entries and labels, then walks the map in iteration order (insertion order for
     * the LinkedHashMap from updateChart), giving each point x index i and its key as the label.
     */
    public final void loadFlexionEntries(Map<String, Integer> flexionGraphValues) {
        flexionEntries.clear();
        xLabels.clear();
        int i = 0;
        for (Map.Entry<String, Integer> entry : flexionGraphValues.entrySet()) {
            try {
                String xAxisLabel = entry.getKey();
                float value = (float) entry.getValue();
                flexionEntries.add(new Entry(value, i));
                xLabels.add(xAxisLabel);

                // Both dates are parsed on every pass; when a key fails to parse, the exception is
                // printed, but its entry and label are already added and its colour slots stay 0.
                SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy", Locale.ENGLISH);

                Date date1 = sdf.parse(surgeryDate);
                Date dateXAxis = sdf.parse(xAxisLabel);
                // Keys strictly after the surgery date get the primary colour and a white circle.
                // On or before it the line is blue, and in viewMode 2 the circle is magenta where
                // the value equals the pre-op max flexion, otherwise white; in viewMode 1 that
                // circle slot is left unset.
                if (!dateXAxis.before(date1) && !dateXAxis.equals(date1)) {
                    flexionColors[i] = ResourceHelper.getColor(context, R.color.color_primary);
                    flexionCircleColors[i] = ResourceHelper.getColor(context, R.color.colorWhite);
                } else {
                    flexionColors[i] = ResourceHelper.getColor(context, R.color.graph_blue_color);
                    if (viewMode == 2) {
                        if (romGraphsMonthly.getPreOpMaxFlexion() == value) {
                            flexionCircleColors[i] = Color.MAGENTA;
                        } else {
                            flexionCircleColors[i] = ResourceHelper.getColor(context, R.color.colorWhite);
                        }
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            i++;
        }
    }


    /**
     * Horizontal line on the left axis at the pre-op average extension, in the blue graph colour
     * with magenta text.
     */
    public final void addExtensionLimitLine(LineChart chart, double average) {
        LimitLine ll = new LimitLine((float) average);
        ll.setLineColor(ResourceHelper.getColor(context, R.color.graph_blue_color));
        ll.setLineWidth(1f);
        ll.setTextColor(Color.MAGENTA);
        ll.setTextSize(12f);
        chart.getAxisLeft().addLimitLine(ll);
    }


    /**
     * Styles the flexion data set it is given: flexion colours, blue hole and blue gradient fill,
     * with the same viewMode sizing, straight lines and disabled highlighting as styleFlexionSet.
     */
    public final void styleExtensionSet(LineDataSet setFlexion) {
        setFlexion.setColors(flexionColors);
        setFlexion.setDrawCubic(true);
        setFlexion.setDrawCircleHole(true);
        setFlexion.setDrawFilled(true);
        setFlexion.setCircleColors(flexionCircleColors);
        setFlexion.setFillDrawable(ResourceHelper.getDrawable(context, R.drawable.blue_gradient));
        setFlexion.setCircleColorHole(ResourceHelper.getColor(context, R.color.graph_blue_color));
        if (viewMode == 1) {
            setFlexion.setDrawValues(true);
            setFlexion.setCircleSize(4f);
        } else if (viewMode == 2) {
            setFlexion.setCircleSize(1f);
            setFlexion.setDrawValues(false);
        }

        setFlexion.setDrawCubic(false);
        setFlexion.disableDashedHighlightLine();
        setFlexion.setValueFormatter(new ValueLabelFormatter());
        setFlexion.setValueTextColor(Color.WHITE);
        setFlexion.setHighlightEnabled(false);
    }

    /**
     * Builds extension points on the same x indices as flexion but leaves xLabels alone. Each
     * entry is added before parsing, so a key that fails to parse still gets a point, with colour
     * slots of 0.
     */
    public final void loadExtensionEntries(Map<String, Integer> extensionGraphValues) {
        extensionEntries.clear();
        int i = 0;
        for (Map.Entry<String, Integer> entry : extensionGraphValues.entrySet()) {
            String xAxisLabel = entry.getKey();
            float value = (float) entry.getValue();
            extensionEntries.add(new Entry(value, i));

            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy", Locale.ENGLISH);

            try {
                Date date1 = sdf.parse(surgeryDate);
                Date dateXAxis = sdf.parse(xAxisLabel);
                // A key equal to the surgery date puts a vertical line at that point's x index;
                // the third key, for example, gives index 2.
                if (date1.equals(dateXAxis))
                    addAverageLine(i, chart);
                // True when the key is strictly after the surgery date: those points get the
                // low-battery colour and a white circle. On or before it the line is red, and in
                // viewMode 2 the circle is green where the value equals the pre-op min extension,
                // otherwise white.
                if (!date1.after(dateXAxis) && !dateXAxis.equals(date1)) {

                    extensionColors[i] = ResourceHelper.getColor(context, R.color.low_battery_color);
                    extensionCircleColors[i] = ResourceHelper.getColor(context, R.color.colorWhite);

                } else {
                    extensionColors[i] = ResourceHelper.getColor(context, R.color.graph_red_color);
                    if (viewMode == 2) {
                        if (romGraphsMonthly.getPreOpMinExtension() == value) {
                            extensionCircleColors[i] = Color.GREEN;
                        } else {
                            extensionCircleColors[i] = ResourceHelper.getColor(context, R.color.colorWhite);
                        }
                    }

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            i++;
        }
    }

    /**
     * The value passed in is a point index from loadExtensionEntries; it is logged and drawn as a
     * white vertical limit line on the x axis.
     */
    public final void addAverageLine(double average, LineChart chart) {
        LimitLine ll = new LimitLine((float) average);
        Logger.Companion.getInstance().d(RomGraphFragment.class.getName(), "average...." + average);
        ll.setLineColor(Color.WHITE);
        ll.setLineWidth(1f);
        ll.setTextColor(Color.MAGENTA);
        ll.setTextSize(12f);
        chart.getXAxis().addLimitLine(ll);
    }

}
