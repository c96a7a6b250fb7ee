/*
 * Shows a patient's exercise repetition progress as three progress bars taken from the launching
 * intent, plus a bar chart of daily percent-of-target values that can be paged by week or by
 * month. onCreate sets the title, fills the bars, styles the empty chart, wires the listeners and
 * then asks the presenter to load data. Results come back through onRepetitionResult, which
 * forwards usable data to the presenter, and onGraphDataLoaded, which stores the chunk lists and
 * surgery date and draws the last chunk of the checked view. showWeeklyPage and showMonthlyPage
 * share currentIndex and the one chart, which they clear and redraw. All view lookups go through
 * findCachedView.
 */
package com.lanlero.features.patient.exerciseprogress;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanlero.models.allexercisereps.ExerciseRepetitionResult;
import com.lanlero.models.allexercisereps.LstGraphViewModel;
import com.lanlero.models.dailyexercise.ExerciseRepModel;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.ConsensusTextView;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.support.Logger;
import app.support.BackClickListener;
import app.support.BaseActivity;
import app.support.DateFormatUtils;
import app.support.ExerciseChartToggleListener;
import app.support.ExerciseNextClickListener;
import app.support.ExerciseProgressPresenter;
import app.support.ExerciseProgressView;
import app.support.GraphPresenter;
import app.support.MonthCheckedChangeListener;
import app.support.PercentValueFormatter;
import app.support.PreviousClickListener;
import app.support.ResourceHelper;
import app.support.RoundedBarRenderer;
import app.support.ValueFormatterAdapter;
import app.support.ViewIds;

public final class ExerciseProgressActivity extends BaseActivity implements ExerciseProgressView {
    /**
     * Tag under which showExerciseProgress logs how many progress entries the intent carried.
     */
    public final String logTag = ExerciseProgressActivity.class.getSimpleName();
    /**
     * Created with this activity as its view; onCreate starts the load through it and onDestroy
     * passes the destroy on to it.
     */
    public final ExerciseProgressPresenter presenter = new GraphPresenter(this);
    
    /**
     * Index of the page shown in whichever chunk list is active; it is only changed by a page
     * method once that list is known to be non-empty, or through setCurrentIndex.
     */
    public int currentIndex;
    /**
     * Null until onGraphDataLoaded stores it, so a page method must not run before that callback;
     * each inner list is one page of bars.
     */
    public List<? extends List<LstGraphViewModel>> weeklyChunks;
    public List<? extends List<LstGraphViewModel>> monthlyChunks;
    /**
     * Filled from the "progressData" extra; showExerciseProgress reads entries 0, 1 and 2, so the
     * list must hold at least three.
     */
    public ArrayList<ExerciseRepModel> exerciseProgress;
    
    /**
     * Full list as delivered with the chunks; the chart itself is drawn only from the chunk lists.
     */
    public ArrayList<LstGraphViewModel> graphViewModels;
    /**
     * Splits bar colours: Date.before is strict, so a bar dated exactly at this instant gets the
     * dark colour, and only earlier ones get the light colour.
     */
    public Date surgeryDate;
    /**
     * From the "openGraph" extra, defaulting to 0; values 1 to 4 pick a title and the same value
     * is passed to loadGraphData.
     */
    public int graphType;
    /**
     * Raw map from boxed view id to View, created on the first lookup.
     */
    public HashMap viewCache;
    
    // Accessors used by the listener classes.
    public static final int getCurrentIndex(ExerciseProgressActivity activity) {
        return activity.currentIndex;
    }
    
    public static final List getMonthlyChunks(ExerciseProgressActivity activity) {
        return activity.monthlyChunks;
    }
    
    public static final List getWeeklyChunks(ExerciseProgressActivity activity) {
        return activity.weeklyChunks;
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set before any lookup, or findViewById finds none of the views used
        // below.
        super.onCreate(bundle);
        setContentView(R.layout.activity_exercise_graph);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        // For example an intent carrying openGraph = 3 gives the sit-to-stand title; 0 or 5 leaves
        // the layout's own title text.
        graphType = getIntent().getIntExtra("openGraph", 0);
        setTitleForExercise(graphType);
        // Runs before the chart is set up and needs the progress extra to be present, or it
        // throws.
        showExerciseProgress();
        setupChart();
        setupListeners();
        // The loading state is entered before the request starts; onRepetitionResult calls
        // hideLoading on every branch, but onErrorMessage does not.
        showLoading(false);
        // Started last, so the listeners and chart are ready by the time any result callback
        // arrives.
        presenter.loadGraphData(graphType);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the activity is going away.
        presenter.onDestroy();
    }
    
    public static final void setCurrentIndex(ExerciseProgressActivity activity, int i) {
        activity.currentIndex = i;
    }
    
    public static final void accessShowMonthlyPage(ExerciseProgressActivity activity, int i) {
        activity.showMonthlyPage(i);
    }
    
    public static final void accessShowWeeklyPage(ExerciseProgressActivity activity, int i) {
        activity.showWeeklyPage(i);
    }
    
    /**
     * Besides the title, hides the profile icon and shows the back button with its click listener;
     * a code outside 1 to 4 changes neither the screen title nor anything else.
     */
    public final void setTitleForExercise(int i) {
        findCachedView(ViewIds.ivUserProfile).setVisibility(View.INVISIBLE);
        findCachedView(ViewIds.ivBackButton).setVisibility(View.VISIBLE);
        findCachedView(ViewIds.ivBackButton).setOnClickListener(new BackClickListener(this));
        switch (i) {
            case 1:
                ((ConsensusTextView) findCachedView(ViewIds.screenTitle)).setText(getString(R.string.sitting_lift_exercise_graph));
                break;
            case 2:
                ((ConsensusTextView) findCachedView(ViewIds.screenTitle)).setText(getString(R.string.heel_slide_exercise_graph));
                break;
            case 3:
                ((ConsensusTextView) findCachedView(ViewIds.screenTitle)).setText(getString(R.string.sit_to_stand_exercise_graph));
                break;
            case 4:
                ((ConsensusTextView) findCachedView(ViewIds.screenTitle)).setText(getString(R.string.knee_to_chest_exercise_graph));
                break;
        }
    }
    
    /**
     * Used when there is nothing to chart; a RadioGroup passing setEnabled(false) does not disable
     * its children, so each radio button is turned off separately as well.
     */
    public final void disableControls() {
        RadioGroup radioGroup = (RadioGroup) findCachedView(ViewIds.stepsWeeklyMonthlyButtonView);
        radioGroup.setEnabled(false);
        
        AppCompatRadioButton radioButton = (AppCompatRadioButton) findCachedView(ViewIds.rWeekGraphView);
        radioButton.setEnabled(false);
        
        radioButton = (AppCompatRadioButton) findCachedView(ViewIds.rMonthGraphView);
        radioButton.setEnabled(false);
        
        Button button = (AppCompatButton) findCachedView(ViewIds.navPrevious);
        button.setEnabled(false);
        
        button = (AppCompatButton) findCachedView(ViewIds.navNext);
        button.setEnabled(false);
        
        TextView textView = (AppCompatTextView) findCachedView(ViewIds.chartViewTypeLabel);
        textView.setVisibility(View.GONE);
    }
    
    /**
     * Each listener receives this activity, through which it can reach the page methods and state.
     */
    public final void setupListeners() {
        AppCompatRadioButton radioButton = (AppCompatRadioButton) findCachedView(ViewIds.rWeekGraphView);
        radioButton.setOnCheckedChangeListener(new ExerciseChartToggleListener(this));
        
        radioButton = (AppCompatRadioButton) findCachedView(ViewIds.rMonthGraphView);
        radioButton.setOnCheckedChangeListener(new MonthCheckedChangeListener(this));
        
        Button button = (AppCompatButton) findCachedView(ViewIds.navPrevious);
        button.setOnClickListener(new PreviousClickListener(this));
        
        button = (AppCompatButton) findCachedView(ViewIds.navNext);
        button.setOnClickListener(new ExerciseNextClickListener(this));
    }
    
    /**
     * Only the no-data message is styled here; PAINT_INFO is the paint the chart uses for that
     * text, drawn at 45 px in the primary colour until data is set.
     */
    public final void setupChart() {
        BarChart chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        chart.setPinchZoom(false);
        chart.setNoDataText(getString(R.string.no_chart_data_available));
        Paint paint = chart.getPaint(Chart.PAINT_INFO);
        paint.setColor(getColor(R.color.color_primary));
        paint.setTextSize(45F);
        chart.invalidate();
    }
    
    /**
     * Turns one page of items into bars of percent-of-target; e.g. 8 actual of 10 targeted gives
     * 80, orange, while 12 of 10 gives 120, capped to 100 and drawn green.
     */
    public final void drawBars(List<LstGraphViewModel> list) {
        int chunkSize = list.size();
        int[] colorArray = new int[chunkSize];
        List<BarEntry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        
        int index = 0;
        for (LstGraphViewModel item : list) {
            float actualValue = 0F;
            // A zero actual value stays at 0 without dividing, so a day with no reps is drawn as
            // an empty bar whatever its target; a day without a target is drawn empty too.
            if (item.getActualValue() != 0 && item.getTargettedValue() != 0)
                actualValue = (item.getActualValue() * 100 / item.getTargettedValue());
            // The cap keeps bars within the left axis, which is fixed at 0 to 100 in
            // configureChart.
            if (actualValue >= 100F) {
                // Light shades mark days before surgeryDate, dark shades mark days on or after it;
                // surgeryDate must already be set.
                if (item.getDateFormat().before(surgeryDate))
                    colorArray[index] = ResourceHelper.getColor(getActivity(), R.color.light_green);
                else
                    colorArray[index] = ResourceHelper.getColor(getActivity(), R.color.dark_green);
                actualValue = 100F;
            } else {
                if (item.getDateFormat().before(surgeryDate))
                    colorArray[index] = ResourceHelper.getColor(getActivity(), R.color.light_orange);
                else
                    colorArray[index] = ResourceHelper.getColor(getActivity(), R.color.dark_orange);
            }
            // The list position is the bar's x index, so entries, labels and colorArray stay
            // aligned one to one.
            entries.add(new BarEntry(actualValue, index));
            // Pattern "d" labels each bar with its day of the month, without a leading zero, e.g.
            // "7".
            labels.add(android.text.format.DateFormat.format("d", item.getDateFormat()).toString());
            index++;
        }
        
        BarDataSet barDataSet = new BarDataSet(entries, "");
        // Pairs the day labels with the data set as the x values of the chart.
        BarData data = new BarData(labels, barDataSet);
        // Styling is reapplied on every page, which also starts the Y animation for the new bars.
        configureChart(list);
        data.setValueTextColor(ResourceHelper.getColor(getActivity(), R.color.color_primary));
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).setData(data);
        // Colours are set on the data set after it is attached; the invalidate below redraws the
        // chart with them.
        barDataSet.setColors(colorArray);
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(false);
        // Values are not drawn, so this formatter only matters if value drawing is turned on.
        barDataSet.setValueFormatter(new ValueFormatterAdapter(this, barDataSet, data));
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).invalidate();
    }
    
    @SuppressLint("SetTextI18n")
    public final void showExerciseProgress() {
        // Each of the three bars uses target as max and actual as progress, starting with the
        // orange drawable, and shows "actual/target", e.g. "6/10".
        exerciseProgress = getIntent().getParcelableArrayListExtra("progressData");
        
        Logger logger = getLogger();
        String tag = logTag;
        // Throws if the extra was missing, since the list is dereferenced here.
        String str = String.valueOf(exerciseProgress.size());
        logger.log(tag, str);
        
        ((ProgressBar) findCachedView(ViewIds.pbProgress1)).setMax(exerciseProgress.get(0).getTargetedRepetions());
        ((ProgressBar) findCachedView(ViewIds.pbProgress1)).setProgress(exerciseProgress.get(0).getActualRepetitions());
        ((ProgressBar) findCachedView(ViewIds.pbProgress1)).setProgressDrawable(getActivity().getDrawable(R.drawable.exercise_progress_indicator_orange));
        // Once actual reaches or passes target, e.g. 10 of 10, the orange drawable is swapped for
        // the other indicator.
        if (exerciseProgress.get(0).getActualRepetitions() >= exerciseProgress.get(0).getTargetedRepetions())
            ((ProgressBar) findCachedView(ViewIds.pbProgress1)).setProgressDrawable(getActivity().getDrawable(R.drawable.exercise_progress_indicator));
        ((AppCompatTextView) findCachedView(ViewIds.tvProgress1)).setText(exerciseProgress.get(0).getActualRepetitions() + "/" + exerciseProgress.get(0).getTargetedRepetions());
        
        ((ProgressBar) findCachedView(ViewIds.pbProgress2)).setMax(exerciseProgress.get(1).getTargetedRepetions());
        ((ProgressBar) findCachedView(ViewIds.pbProgress2)).setProgress(exerciseProgress.get(1).getActualRepetitions());
        ((ProgressBar) findCachedView(ViewIds.pbProgress2)).setProgressDrawable(getActivity().getDrawable(R.drawable.exercise_progress_indicator_orange));
        if (exerciseProgress.get(1).getActualRepetitions() >= exerciseProgress.get(1).getTargetedRepetions())
            ((ProgressBar) findCachedView(ViewIds.pbProgress2)).setProgressDrawable(getActivity().getDrawable(R.drawable.exercise_progress_indicator));
        ((AppCompatTextView) findCachedView(ViewIds.tvProgress2)).setText(exerciseProgress.get(1).getActualRepetitions() + "/" + exerciseProgress.get(1).getTargetedRepetions());
        
        ((ProgressBar) findCachedView(ViewIds.pbProgress3)).setMax(exerciseProgress.get(2).getTargetedRepetions());
        ((ProgressBar) findCachedView(ViewIds.pbProgress3)).setProgress(exerciseProgress.get(2).getActualRepetitions());
        ((ProgressBar) findCachedView(ViewIds.pbProgress3)).setProgressDrawable(getActivity().getDrawable(R.drawable.exercise_progress_indicator_orange));
        if (exerciseProgress.get(2).getActualRepetitions() >= exerciseProgress.get(2).getTargetedRepetions())
            ((ProgressBar) findCachedView(ViewIds.pbProgress3)).setProgressDrawable(getActivity().getDrawable(R.drawable.exercise_progress_indicator));
        ((AppCompatTextView) findCachedView(ViewIds.tvProgress3)).setText(exerciseProgress.get(2).getActualRepetitions() + "/" + exerciseProgress.get(2).getTargetedRepetions());
    }
    
    /**
     * The chart is cleared and given a rounded renderer of radius 60 before the empty check, so an
     * empty week list leaves a cleared chart showing the no-data text.
     */
    public final void showWeeklyPage(int i) {
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).clear();
        BarChart barChart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        BarChart barChart2 = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        BarChart barChart3 = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        ChartAnimator animator = barChart3.getAnimator();
        BarChart barChart4 = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        ViewPortHandler viewPortHandler = barChart4.getViewPortHandler();
        Float radius = 60F;
        barChart.setRenderer(new RoundedBarRenderer(barChart2, animator, viewPortHandler, radius));
        
        // Returns without touching currentIndex, the nav buttons or the date label.
        if (weeklyChunks.isEmpty()) {
            return;
        }
        
        // Index must be in range: get(i) below throws for a negative value or one past the end.
        currentIndex = i;
        // At the first page the previous button is disabled and shown with its disabled
        // background.
        if (i == 0) {
            Button button = (Button) findCachedView(ViewIds.navPrevious);
            button.setEnabled(false);
            Button appCompatButton4 = (AppCompatButton) findCachedView(ViewIds.navPrevious);
            appCompatButton4.setBackgroundResource(R.drawable.ic_svg_previous_disabled);
        } else {
            Button button2 = (Button) findCachedView(ViewIds.navPrevious);
            button2.setEnabled(true);
            Button appCompatButton6 = (AppCompatButton) findCachedView(ViewIds.navPrevious);
            appCompatButton6.setBackgroundResource(R.drawable.ic_svg_previous);
        }
        // With 4 chunks, i = 3 disables next while previous stays enabled; >= also disables next
        // for any index past the end.
        if (i >= weeklyChunks.size() - 1) {
            Button button3 = (Button) findCachedView(ViewIds.navNext);
            button3.setEnabled(false);
            Button appCompatButton1 = (AppCompatButton) findCachedView(ViewIds.navNext);
            appCompatButton1.setBackgroundResource(R.drawable.ic_svg_next_disabled);
        } else {
            Button button = (Button) findCachedView(ViewIds.navNext);
            button.setEnabled(true);
            AppCompatButton appCompatButton13 = (AppCompatButton) findCachedView(ViewIds.navNext);
            appCompatButton13.setBackgroundResource(R.drawable.ic_svg_next);
        }
        // The label and the bars both come from the same chunk, so the shown range matches the
        // bars.
        List<LstGraphViewModel> viewModeldata = weeklyChunks.get(i);
        setDateRangeLabel(viewModeldata);
        drawBars(viewModeldata);
    }
    
    /**
     * Mirrors showWeeklyPage over monthlyChunks, with a bar corner radius of 20 instead of 60.
     */
    public final void showMonthlyPage(int i) {
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).clear();
        BarChart barChart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        BarChart barChart2 = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        BarChart barChart3 = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        ChartAnimator animator = barChart3.getAnimator();
        BarChart barChart4 = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        ViewPortHandler viewPortHandler = barChart4.getViewPortHandler();
        Float radius = 20F;
        barChart.setRenderer(new RoundedBarRenderer(barChart2, animator, viewPortHandler, radius));
        
        // Same early exit as the weekly page: chart cleared, index and buttons unchanged.
        if (monthlyChunks.isEmpty()) {
            return;
        }
        currentIndex = i;
        if (i == 0) {
            Button button = (Button) findCachedView(ViewIds.navPrevious);
            button.setEnabled(false);
            Button appCompatButton4 = (AppCompatButton) findCachedView(ViewIds.navPrevious);
            appCompatButton4.setBackgroundResource(R.drawable.ic_svg_previous_disabled);
        } else {
            Button button2 = (Button) findCachedView(ViewIds.navPrevious);
            button2.setEnabled(true);
            Button appCompatButton6 = (AppCompatButton) findCachedView(ViewIds.navPrevious);
            appCompatButton6.setBackgroundResource(R.drawable.ic_svg_previous);
        }
        // Next is disabled from the last monthly chunk onwards, previous only at index 0.
        if (i >= monthlyChunks.size() - 1) {
            Button button3 = (Button) findCachedView(ViewIds.navNext);
            button3.setEnabled(false);
            Button appCompatButton1 = (AppCompatButton) findCachedView(ViewIds.navNext);
            appCompatButton1.setBackgroundResource(R.drawable.ic_svg_next_disabled);
        } else {
            Button button = (Button) findCachedView(ViewIds.navNext);
            button.setEnabled(true);
            AppCompatButton appCompatButton13 = (AppCompatButton) findCachedView(ViewIds.navNext);
            appCompatButton13.setBackgroundResource(R.drawable.ic_svg_next);
        }
        List<LstGraphViewModel> chunkedData = monthlyChunks.get(i);
        setDateRangeLabel(chunkedData);
        drawBars(chunkedData);
    }
    
    /**
     * Reapplies all chart styling each time a page is drawn; only the extra top offset depends on
     * the list.
     */
    public final void configureChart(List<LstGraphViewModel> list) {
        BarChart chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).setDrawGridBackground(false);
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).setScaleEnabled(false);
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).setDescription("");
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).setDrawBarShadow(true);
        chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        legend = chart.getLegend();
        legend.setTextColor(ResourceHelper.getColor(getActivity(), R.color.color_primary));
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).setDrawValueAboveBar(false);
        
        chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        Float value = 25F;
        chart.setExtraRightOffset(value);
        chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        value = 10F;
        chart.setExtraBottomOffset(value);
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).setPadding(5, 5, 5, 5);
        findCachedView(ViewIds.exerciseBarGraph).setHovered(false);
        ((BarChart) findCachedView(ViewIds.exerciseBarGraph)).animateY(1000);
        
        chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        value = 5F;
        chart.setExtraTopOffset(value);
        // A non-empty page gets a top offset of 5, an empty one 20.
        if (!list.isEmpty()) {
            chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
            value = 5F;
            chart.setExtraTopOffset(value);
        } else {
            chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
            value = 20F;
            chart.setExtraTopOffset(value);
        }
        chart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        value = 20F;
        chart.setExtraRightOffset(value);
        
        BarLineChartBase mChart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        YAxis axisRight = mChart.getAxisRight();
        // Only the left axis carries the percent scale; the right one is hidden.
        axisRight.setEnabled(false);
        
        mChart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        XAxis xAxis = mChart.getXAxis();
        // Day labels sit under the bars, offset 12 below the axis line.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1.5F);
        xAxis.setAxisLineColor(ResourceHelper.getColor(getActivity(), R.color.color_primary));
        xAxis.setTextSize(12F);
        xAxis.setTextColor(ResourceHelper.getColor(getActivity(), R.color.color_primary));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setYOffset(12F);
        
        mChart = (BarChart) findCachedView(ViewIds.exerciseBarGraph);
        YAxis lYaxis = mChart.getAxisLeft();
        lYaxis.setTextSize(12F);
        lYaxis.setTextColor(ResourceHelper.getColor(getActivity(), R.color.color_primary));
        lYaxis.setAxisLineWidth(1.5F);
        lYaxis.setAxisLineColor(ResourceHelper.getColor(getActivity(), R.color.color_primary));
        lYaxis.setShowOnlyMinMax(false);
        // The 0 to 100 range and a step of 25 give labels at 0, 25, 50, 75 and 100, formatted by
        // PercentValueFormatter, matching the cap in drawBars.
        lYaxis.setAxisMinValue(0F);
        lYaxis.setAxisMaxValue(100F);
        lYaxis.setDrawGridLines(false);
        lYaxis.setXOffset(5F);
        lYaxis.setGranularity(25F);
        lYaxis.setSpaceTop(12F);
        lYaxis.setValueFormatter(PercentValueFormatter.INSTANCE);
        lYaxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }
    
    /**
     * Needs a non-empty list: the first and last items give the start and end dates, formatted
     * with the second argument 0 and 1 and joined by " - ".
     */
    public final void setDateRangeLabel(List<LstGraphViewModel> chunkedDataList) {
        String startDate = ((LstGraphViewModel) chunkedDataList.get(0)).getDate();
        String endDate = ((LstGraphViewModel) chunkedDataList.get(chunkedDataList.size() - 1)).getDate();
        String label = DateFormatUtils.Companion.formatDate(startDate, 0) + " - " + DateFormatUtils.Companion.formatDate(endDate, 1);
        ConsensusTextView textView = (ConsensusTextView) findCachedView(ViewIds.startEndLabel);
        textView.setText(label);
    }
    
    @Override
    public void onGraphDataLoaded(ArrayList<LstGraphViewModel> graphViewModel, List<? extends List<LstGraphViewModel>> weekChunk, List<? extends List<LstGraphViewModel>> monthChunk, Date surgeryDate) {
        this.graphViewModels = graphViewModel;
        this.weeklyChunks = weekChunk;
        this.monthlyChunks = monthChunk;
        this.surgeryDate = surgeryDate;
        
        RadioButton radioButton = (AppCompatRadioButton) findCachedView(ViewIds.rWeekGraphView);
        // When the weekly button is not checked, the monthly view is assumed.
        if (radioButton.isChecked()) {
            showWeeklyPage(weeklyChunks.size() - 1);
        } else {
            showMonthlyPage(monthlyChunks.size() - 1);
        }
    }
    
    @Override
    public void onRepetitionResult(boolean success, String message, ExerciseRepetitionResult data) {
        if (success) {
            if (data != null) {
                presenter.prepareGraphData(data.getGraphViewModels(), data.getExerciseStartDate());
            } else {
                disableControls();
                showMessageDialog(getActivity(), message, true);
            }
        } else {
            disableControls();
            showMessageDialog(getActivity(), message, true);
        }
        // Runs on every branch, so the loading state ends whichever way the result went.
        hideLoading();
    }
    
    @Override
    public void onErrorMessage(String string) {
        // Only shows the dialog; the loading state and controls stay as they were.
        showErrorDialog(getActivity(), string);
    }
    
    /**
     * Each id is looked up once and then served from the map; if findViewById gave null, the null
     * is stored but the next call looks it up again, since a null entry reads the same as a
     * missing one.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        
        View view = (View) viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
