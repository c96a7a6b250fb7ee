/*
 * Shows a patient's step counts as a circular progress ring for the newest entry plus two bar
 * charts that page through weeks or months. After the activity is created, the fragment sets the
 * host toolbar, binds the radio and arrow listeners, and asks the presenter to load. The presenter
 * answers through onResult, which fills the ring and hands the list back through setGraphData, and
 * then through onDataReady, which stores the week and month chunks and draws the last chunk of
 * whichever view is checked. showWeek and showMonth share currentIndex and the stored chunks. They
 * draw targets in gray on one chart and actual steps in green or orange on the other, and set each
 * arrow by position; the companion exposes these fields and methods as static calls for code
 * outside the class.
 */
package app.support

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.models.allsteps.AllStepsGraphViewModel
import com.lanlero.models.allsteps.AllStepsResult
import com.lanlero.patient.R
import com.lanlero.shared.customviews.progressbar.CircularProgressBar
import com.lanlero.shared.customviews.textview.ConsensusTextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the view for the steps presenter, which is built with this fragment, so its results come
 * back through onResult, onDataReady and showError.
 */
class StepsFragment : BaseFragment(), AllStepsRehabView {
    private var graphViewModels: ArrayList<AllStepsGraphViewModel>? = null
    private val tag: String = StepsFragment::class.java.simpleName
    /**
     * Created with the fragment and released in onDestroy.
     */
    private val presenter: StepsGraphContract = StepsGraphPresenter(this)
    /**
     * abbreviate indexes this array, so index 0 is thousands and each step up is a further factor
     * of a thousand.
     */
    private val suffixes = charArrayOf('k', 'm', 'b', 't')

    /**
     * Formats a value in thousands, moving up one magnitude suffix (k, m, b, t)
     * for every further factor of a thousand.
     */
    fun Double.abbreviate(index: Int): String {
        // Dividing the Long by 100 and then by 10.0 keeps one decimal place in thousands: 12345.0
        // becomes 123 and then 12.3.
        val number = this.toLong() / 100 / 10.0
        // True when the tenths digit is zero: 2000.0 gives 2.0 and is round, while 12.3 is not.
        val isRound = number * 10 % 10 == 0.0
        return when {
            // 12.3 is above 9.99, so its whole part prints as "12k"; 1.5 (from 1500) prints as
            // "1.5k"; 2.0 prints as "2k". A value of 1000 or more recurses with the next suffix:
            // 1234567 gives 1234.5, then 1234 / 100 / 10.0 = 1.2, printed as "1.2m". The index
            // must stay within the four suffixes.
            number < 1000 -> "${if (number > 99.9 || isRound || !isRound && number > 9.99) (number.toInt() * 10 / 10).toString() else number.toString()}${suffixes[index]}"
            else -> number.abbreviate(index + 1)
        }
    }

    /**
     * Position of the chunk on screen, in the weekly or monthly list depending on which view was
     * drawn last. It is set only when a non-empty list is drawn.
     */
    private var currentIndex = 0
    /**
     * Set only in onDataReady, so the show methods and the peek accessors test isInitialized
     * before reading it.
     */
    private lateinit var weeklyData: List<List<AllStepsGraphViewModel>>
    private lateinit var monthlyData: List<List<AllStepsGraphViewModel>>
    /**
     * Days strictly before this date get the light shade in the actual chart.
     */
    private lateinit var exerciseDate: Date

    companion object Factory {
        fun newInstance(navigateBackTo: Int): StepsFragment {
            val bundle = Bundle()
            // navigationId reads this key back, and falls back to 0 when it is absent.
            bundle.putInt("NavigateBackTo", navigateBackTo)

            val fragment = StepsFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * JvmStatic makes these callable from Java without going through Factory. This one returns
         * null until onDataReady has run.
         */
        @JvmStatic
        fun peekWeeklyData(fragment: StepsFragment): List<List<AllStepsGraphViewModel>>? =
                if (fragment::weeklyData.isInitialized) fragment.weeklyData else null

        /**
         * Reads the lateinit field directly, so it throws UninitializedPropertyAccessException
         * before data arrives; use peekWeeklyData when that can happen.
         */
        @JvmStatic
        fun getWeeklyData(fragment: StepsFragment): List<List<AllStepsGraphViewModel>> = fragment.weeklyData

        @JvmStatic
        fun peekMonthlyData(fragment: StepsFragment): List<List<AllStepsGraphViewModel>>? =
                if (fragment::monthlyData.isInitialized) fragment.monthlyData else null

        @JvmStatic
        fun getMonthlyData(fragment: StepsFragment): List<List<AllStepsGraphViewModel>> = fragment.monthlyData

        @JvmStatic
        fun getCurrentIndex(fragment: StepsFragment): Int = fragment.currentIndex

        @JvmStatic
        fun setCurrentIndex(fragment: StepsFragment, index: Int) {
            // Changes only the field and redraws nothing; call showWeekAt or showMonthAt to
            // refresh the charts.
            fragment.currentIndex = index
        }

        @JvmStatic
        fun showWeekAt(fragment: StepsFragment, index: Int) = fragment.showWeek(index)

        @JvmStatic
        fun showMonthAt(fragment: StepsFragment, index: Int) = fragment.showMonth(index)

        @JvmStatic
        fun getHostActivity(fragment: StepsFragment): BaseActivity = fragment.hostActivity
    }

    /** Where Back leads, as given to newInstance. */
    val navigationId: Int
        get() = arguments?.getInt("NavigateBackTo") ?: 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_steps, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The toolbar and listeners need the host and the inflated view; loadData runs last, and
        // the charts stay empty until its callbacks arrive.
        setupToolbar()
        bindListeners()

        updateQosAlerts(false)

        presenter.loadData()
    }

    private fun bindListeners() {

        // Each listener receives this fragment, so the listener can reach the stored chunks and
        // the index through the fragment.
        requireView().findViewById<AppCompatRadioButton>(R.id.rStepsWeekGraphView).setOnCheckedChangeListener(StepsCheckedListener(this))
        requireView().findViewById<AppCompatRadioButton>(R.id.rStepsMonthGraphView).setOnCheckedChangeListener(MonthToggleListener(this))
        requireView().findViewById<AppCompatButton>(R.id.navStepsPrevious)
                .setOnClickListener(StepsWeekClickListener(this))

        requireView().findViewById<AppCompatButton>(R.id.navStepsNext).setOnClickListener(StepsNextClickListener(this))
    }

    /**
     * Every step casts hostActivity to PatientDashboardActivity, so this fragment only works under
     * that host; any other host throws ClassCastException.
     */
    private fun setupToolbar() {
        (hostActivity as PatientDashboardActivity).findViewById<ConsensusTextView>(R.id.screenTitle)?.text = getString(R.string.steps)
        (hostActivity as PatientDashboardActivity).setProfileImageVisible(true)
        (hostActivity as PatientDashboardActivity).setSyncIconVisible(false)
        (hostActivity as PatientDashboardActivity).updateQosAlerts(false)
        (hostActivity as PatientDashboardActivity).setBackButtonVisible(true)
    }

    override fun onResult(success: Boolean, errorMessage: String, data: AllStepsResult?) {
        if (success) {
            if (data != null) {
                // The ring uses the last entry's actual and targeted values, so the list must hold
                // at least one entry or this index throws.
                updateProgress(data.stepsGraphViewModels[data.stepsGraphViewModels.size - 1].actualValue, data.stepsGraphViewModels[data.stepsGraphViewModels.size - 1].targetedValue)

                // The presenter splits the list into chunks and calls onDataReady; on this path
                // the progress indicator stays up until then.
                presenter.setGraphData(data.stepsGraphViewModels, data.exerciseStartDate)

            } else {
                // A success with no data is handled the same way as a failure.
                hideProgress()
                showMessageDialog(hostActivity, errorMessage, true)
            }
        } else {
            hideProgress()
            showMessageDialog(hostActivity, errorMessage, true)
        }
    }

    override fun onDataReady(graphViewModels: ArrayList<AllStepsGraphViewModel>, weekChunk: List<List<AllStepsGraphViewModel>>, monthChunk: List<List<AllStepsGraphViewModel>>, exerciseDate: Date) {
        // The fields are stored before drawing because showWeek and showMonth read them.
        this.graphViewModels = graphViewModels
        this.weeklyData = weekChunk
        this.monthlyData = monthChunk
        this.exerciseDate = exerciseDate

        // The checked radio button picks the view, and size - 1 opens the last chunk. An empty
        // list passes -1, but the show methods skip drawing when the list is empty.
        if (find<AppCompatRadioButton>(R.id.rStepsWeekGraphView).isChecked)
            showWeek(weeklyData.size - 1)
        else
            showMonth(monthlyData.size - 1)

        hideProgress()
    }

    /**
     * Draws weeklyData[index]; index is expected to lie in 0..size-1.
     */
    fun showWeek(index: Int) {
        if (!this::weeklyData.isInitialized)
            return

        find<BarChart>(R.id.stepsBarGraph).clear()
        find<BarChart>(R.id.stepsTargetBarGraph).clear()
        // A new renderer is installed each time, with radius 60 for weeks; showMonth uses 15.
        find<BarChart>(R.id.stepsBarGraph).renderer = RoundedBarRenderer(find<BarChart>(R.id.stepsBarGraph), find<BarChart>(R.id.stepsBarGraph).animator, find<BarChart>(R.id.stepsBarGraph).viewPortHandler, 60f)
        find<BarChart>(R.id.stepsTargetBarGraph).renderer = RoundedBarRenderer(find<BarChart>(R.id.stepsTargetBarGraph), find<BarChart>(R.id.stepsTargetBarGraph).animator, find<BarChart>(R.id.stepsTargetBarGraph).viewPortHandler, 60f)

        if (weeklyData.isNotEmpty()) {
            currentIndex = index
            // With 4 chunks, index 0 disables Previous and index 3 disables Next, while 1 and 2
            // enable both arrows; with a single chunk both arrows are disabled.
            if (index == 0) {
                find<AppCompatButton>(R.id.navStepsPrevious).setBackgroundResource(R.drawable.ic_svg_previous_disabled)
                find<AppCompatButton>(R.id.navStepsPrevious).isEnabled = false
            } else {
                find<AppCompatButton>(R.id.navStepsPrevious).setBackgroundResource(R.drawable.ic_svg_previous)
                find<AppCompatButton>(R.id.navStepsPrevious).isEnabled = true
            }
            if (index >= weeklyData.size - 1) {
                find<AppCompatButton>(R.id.navStepsNext).setBackgroundResource(R.drawable.ic_svg_next_disabled)
                find<AppCompatButton>(R.id.navStepsNext).isEnabled = false
            } else {

                find<AppCompatButton>(R.id.navStepsNext).setBackgroundResource(R.drawable.ic_svg_next)
                find<AppCompatButton>(R.id.navStepsNext).isEnabled = true
            }
            // Each render step below builds its own dataset and sets the axes of its own chart.
            val data = weeklyData[index]

            updateDateRange(data)
            renderTargetBars(data)
            renderActualBars(data)
        }

        // Forces the actual chart to draw its new data.
        find<BarChart>(R.id.stepsBarGraph).invalidate()

    }

    /**
     * Follows the same flow as showWeek, but over the monthly chunks and with a corner radius of
     * 15.
     */
    fun showMonth(index: Int) {
        if (!this::monthlyData.isInitialized)
            return

        find<BarChart>(R.id.stepsBarGraph).clear()
        find<BarChart>(R.id.stepsBarGraph).renderer = RoundedBarRenderer(find<BarChart>(R.id.stepsBarGraph), find<BarChart>(R.id.stepsBarGraph).animator, find<BarChart>(R.id.stepsBarGraph).viewPortHandler, 15f)
        find<BarChart>(R.id.stepsTargetBarGraph).renderer = RoundedBarRenderer(find<BarChart>(R.id.stepsTargetBarGraph), find<BarChart>(R.id.stepsTargetBarGraph).animator, find<BarChart>(R.id.stepsTargetBarGraph).viewPortHandler, 15f)

        if (monthlyData.isNotEmpty()) {
            currentIndex = index
            if (index == 0) {
                find<AppCompatButton>(R.id.navStepsPrevious).setBackgroundResource(R.drawable.ic_svg_previous_disabled)
                find<AppCompatButton>(R.id.navStepsPrevious).isEnabled = false
            } else {
                find<AppCompatButton>(R.id.navStepsPrevious).setBackgroundResource(R.drawable.ic_svg_previous)
                find<AppCompatButton>(R.id.navStepsPrevious).isEnabled = true
            }
            if (index >= monthlyData.size - 1) {
                find<AppCompatButton>(R.id.navStepsNext).setBackgroundResource(R.drawable.ic_svg_next_disabled)
                find<AppCompatButton>(R.id.navStepsNext).isEnabled = false
            } else {
                find<AppCompatButton>(R.id.navStepsNext).setBackgroundResource(R.drawable.ic_svg_next)
                find<AppCompatButton>(R.id.navStepsNext).isEnabled = true
            }

            val data = monthlyData[index]

            updateDateRange(data)
            renderTargetBars(data)
            renderActualBars(data)
        }

        find<BarChart>(R.id.stepsBarGraph).invalidate()
    }

    private fun updateDateRange(data: List<AllStepsGraphViewModel>) {
        // Builds the label from the first and last dates of the chunk, which must not be empty;
        // the two calls pass different format arguments.
        find<ConsensusTextView>(R.id.startEndStepsLabel).text =
                DateFormatUtils.format(data[0].date, 0) + " - " +
                        DateFormatUtils.format(data[data.size - 1].date, 1)
    }

    /**
     * Draws one gray bar per day at its targeted value; the largest target becomes the axis
     * maximum.
     */
    private fun renderTargetBars(data: List<AllStepsGraphViewModel>) {

        val color = IntArray(data.size)
        var index = 0
        // Despite their names, xValuesArray holds the bar heights and yValuesArray holds the
        // x-axis labels. Each label is the day of the month, such as "7", in the same order as the
        // entries, so label i sits under bar i.
        val xValuesArray = ArrayList<BarEntry>() // Value of bar and index(X-axis) - 0 for first bar. 1 for second bar etc.
        val yValuesArray = ArrayList<String>()
        var maxValue = 0

        for (viewModel in data) {
            if (maxValue < viewModel.targetedValue) {
                maxValue = viewModel.targetedValue
            }

            color[index] = ContextCompat.getColor(hostActivity, R.color.bar_graph_shadow_gray)
            xValuesArray.add(BarEntry(viewModel.targetedValue.toFloat(), index))
            yValuesArray.add(DateFormat.format("d", viewModel.dateFormat).toString())

            ++index
        }
        val set1 = BarDataSet(xValuesArray, "")

        val bardata = BarData(yValuesArray, set1)

        // set the chart flags
        setupTargetChart(data, maxValue)

        bardata.setValueTextColor(ContextCompat.getColor(hostActivity, R.color.color_primary))

        find<BarChart>(R.id.stepsTargetBarGraph).data = bardata

        // One color per entry, matched by position.
        set1.setColors(color)

        // Value labels and tap highlighting are both turned off on the target chart.
        set1.setDrawValues(false)
        set1.setHighlightEnabled(false)
        set1.valueFormatter = StepsTargetValueFormatter(this, set1, bardata)
    }

    /**
     * Draws the actual steps for each day, capped at that day's target, and colors each bar by
     * whether the goal was met and whether the day falls before exerciseDate.
     */
    private fun renderActualBars(data: List<AllStepsGraphViewModel>) {
        val color = IntArray(data.size)

        val xValuesArray = ArrayList<BarEntry>() // Value of bar and index(X-axis) - 0 for first bar. 1 for second bar etc.
        val yValuesArray = ArrayList<String>()

        var index = 0
        var maxValue = 0
        // The axis uses the largest target rather than the largest actual value. Since bars are
        // capped at the target, this gives both charts the same scale.
        var maxTargetValue = 0
        for (viewModel in data) {
            if (maxValue < viewModel.actualValue) {
                maxValue = viewModel.actualValue
            }
            if (maxTargetValue < viewModel.targetedValue) {
                maxTargetValue = viewModel.targetedValue
            }

            val value: Float
            // With a target of 6000, an actual of 7200 draws a 6000 green bar, while an actual of
            // 4500 draws a 4500 orange bar. A bar never rises above its target.
            if (viewModel.actualValue >= viewModel.targetedValue) {
                value = viewModel.targetedValue.toFloat()
                // Date.before is strict, so the exerciseDate day itself gets the dark shade.
                if (viewModel.dateFormat.before(exerciseDate)) {
                    color[index] = ContextCompat.getColor(hostActivity, R.color.light_green)
                } else {
                    color[index] = ContextCompat.getColor(hostActivity, R.color.dark_green)
                }
            } else {
                value = viewModel.actualValue.toFloat()
                if (viewModel.dateFormat.before(exerciseDate)) {
                    color[index] = ContextCompat.getColor(hostActivity, R.color.light_orange)
                } else {
                    color[index] = ContextCompat.getColor(hostActivity, R.color.dark_orange)
                }
            }

            xValuesArray.add(BarEntry(value, index))
            yValuesArray.add(DateFormat.format("d", viewModel.dateFormat).toString())
            ++index
        }

        val set1 = BarDataSet(xValuesArray, "")

        val barData = BarData(yValuesArray, set1)

        // set the chart flags
        setupActualChart(data, maxTargetValue)

        barData.setValueTextColor(ContextCompat.getColor(hostActivity, R.color.color_primary))

        // The chart holds this BarData; its colors and flags are set on the dataset just after.
        find<BarChart>(R.id.stepsBarGraph).data = barData

        set1.setColors(color)

        set1.setDrawValues(false)
        set1.setHighlightEnabled(false)

        set1.valueFormatter = StepsGraphValueFormatter(this, set1, barData)
    }

    fun updateProgress(stepsCount: Int, goalCount: Int) {
        // 4500 steps against a goal of 6000 gives 75. A goal of 0 gives Infinity, which is capped
        // to 100, or NaN when steps are also 0. NaN fails the cap test, and rint(NaN).toInt()
        // becomes 0.
        var percentage = stepsCount.toFloat() / goalCount.toFloat() * 100

        if (percentage > 100) percentage = 100f;

        find<CircularProgressBar>(R.id.stepsProgressBar).setTitle(stepsCount.toString())
        // Math.rint rounds to the nearest integer, with ties going to the even one, so 62.5
        // becomes 62.
        find<CircularProgressBar>(R.id.stepsProgressBar).setProgress(Math.rint(percentage.toDouble()).toFloat().toInt())
        find<CircularProgressBar>(R.id.stepsProgressBar).setTitle(stepsCount.toString())

        // Animates the ring from 0 up to the same rounded percentage.
        find<CircularProgressBar>(R.id.stepsProgressBar).animateProgress(0, Math.rint(percentage.toDouble()).toFloat().toInt(), ProgressAnimationListener())

        if (stepsCount < goalCount) {
            // The remaining steps are formatted with US grouping, so 6000 - 4500 becomes "1,500",
            // which then fills the template text.
            val subValue = NumberFormat.getNumberInstance(Locale.US).format(goalCount.toFloat() - stepsCount.toFloat())
            find<AppCompatTextView>(R.id.tvStepsGaolStatus).text = String.format(getString(R.string.steps_taget_message), subValue)
        } else {
            // Reaching or passing the goal shows the congratulation string instead.
            find<AppCompatTextView>(R.id.tvStepsGaolStatus).text = getString(R.string.greate_job)
        }


    }

    /**
     * Displays a prompt with the given error text.
     *
     * @param message text to display in prompt
     */
    override fun showError(message: String) {
        // The error dialog is attached to the host activity.
        showErrorDialog(hostActivity, message)
    }

    /**
     * Called from renderTargetBars after the dataset is built and before it is set on the chart.
     */
    private fun setupTargetChart(data: List<AllStepsGraphViewModel>, maxValue: Int) {
        // set the chart flags
        find<BarChart>(R.id.stepsTargetBarGraph).legend.isEnabled = false
        find<BarChart>(R.id.stepsTargetBarGraph).setScaleEnabled(false)
        find<BarChart>(R.id.stepsTargetBarGraph).setDrawGridBackground(false)
        find<BarChart>(R.id.stepsTargetBarGraph).setDescription("")

        find<BarChart>(R.id.stepsTargetBarGraph).setDrawBarShadow(false)

        find<BarChart>(R.id.stepsTargetBarGraph).legend.textColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        find<BarChart>(R.id.stepsTargetBarGraph).setDrawValueAboveBar(false)

        find<BarChart>(R.id.stepsTargetBarGraph).setExtraRightOffset(20f)

        find<BarChart>(R.id.stepsTargetBarGraph).setExtraBottomOffset(10f)

        find<BarChart>(R.id.stepsTargetBarGraph).setPadding(5, 5, 5, 5)

        find<BarChart>(R.id.stepsTargetBarGraph).setHovered(false)

        // Replays a 1000 ms vertical animation every time a chunk is shown.
        find<BarChart>(R.id.stepsTargetBarGraph).animateY(1000)

        find<BarChart>(R.id.stepsTargetBarGraph).setExtraTopOffset(5f)

        // An empty chunk gets a top offset of 20 instead of 5.
        if (data.isNotEmpty()) {
            find<BarChart>(R.id.stepsTargetBarGraph).setExtraTopOffset(5f)
        } else {
            find<BarChart>(R.id.stepsTargetBarGraph).setExtraTopOffset(20f)
        }

        find<BarChart>(R.id.stepsTargetBarGraph).axisRight.isEnabled = false

        val xAxis = find<BarChart>(R.id.stepsTargetBarGraph).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisLineWidth = 1.5f
        xAxis.axisLineColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        xAxis.textSize = 12f
        xAxis.textColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.yOffset = 12F

        val leftAxis = find<BarChart>(R.id.stepsTargetBarGraph).axisLeft
        leftAxis.textSize = 12f
        leftAxis.textColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        leftAxis.axisLineWidth = 1.5f
        leftAxis.axisLineColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        leftAxis.setShowOnlyMinMax(false)
        // The axis runs from 0 to the chunk's largest target; a chunk whose highest target is 8000
        // tops out at 8000.
        leftAxis.axisMinValue = 0F
        leftAxis.setDrawGridLines(false)
        leftAxis.xOffset = 5F

        leftAxis.axisMaxValue = maxValue.toFloat()
        leftAxis.spaceTop = 12F

        // Y-axis labels come from TargetYAxisFormatter, which receives this fragment.
        leftAxis.valueFormatter = TargetYAxisFormatter(this)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
    }

    /**
     * Applies the same settings as setupTargetChart to stepsBarGraph. maxValue here is the largest
     * target, so both charts share the same axis maximum.
     */
    private fun setupActualChart(data: List<AllStepsGraphViewModel>, maxValue: Int) {
        // set the chart flags
        find<BarChart>(R.id.stepsBarGraph).legend.isEnabled = false
        find<BarChart>(R.id.stepsBarGraph).setScaleEnabled(false)
        find<BarChart>(R.id.stepsBarGraph).setDrawGridBackground(false)
        find<BarChart>(R.id.stepsBarGraph).setDescription("")

        find<BarChart>(R.id.stepsBarGraph).setDrawBarShadow(false)

        find<BarChart>(R.id.stepsBarGraph).legend.textColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        find<BarChart>(R.id.stepsBarGraph).setDrawValueAboveBar(false)

        find<BarChart>(R.id.stepsBarGraph).setExtraRightOffset(20f)

        find<BarChart>(R.id.stepsBarGraph).setExtraBottomOffset(10f)

        find<BarChart>(R.id.stepsBarGraph).setPadding(5, 5, 5, 5)

        find<BarChart>(R.id.stepsBarGraph).setHovered(false)

        find<BarChart>(R.id.stepsBarGraph).animateY(1000)

        find<BarChart>(R.id.stepsBarGraph).setExtraTopOffset(5f)

        if (data.isNotEmpty()) {
            find<BarChart>(R.id.stepsBarGraph).setExtraTopOffset(5f)
        } else {
            find<BarChart>(R.id.stepsBarGraph).setExtraTopOffset(20f)
        }

        find<BarChart>(R.id.stepsBarGraph).axisRight.isEnabled = false

        val xAxis = find<BarChart>(R.id.stepsBarGraph).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisLineWidth = 1.5f
        xAxis.axisLineColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        xAxis.textSize = 12f
        xAxis.textColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.yOffset = 12F

        val leftAxis = find<BarChart>(R.id.stepsBarGraph).axisLeft
        leftAxis.textSize = 12f
        leftAxis.textColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        leftAxis.axisLineWidth = 1.5f
        leftAxis.axisLineColor = ContextCompat.getColor(hostActivity, R.color.color_primary)
        leftAxis.setShowOnlyMinMax(false)
        leftAxis.axisMinValue = 0F
        leftAxis.setDrawGridLines(false)
        leftAxis.xOffset = 5F

        leftAxis.axisMaxValue = maxValue.toFloat()
        leftAxis.spaceTop = 12F

        // Y-axis labels come from ActualYAxisFormatter, which receives this fragment.
        leftAxis.valueFormatter = ActualYAxisFormatter(this)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
    }

    override fun onDestroy() {
        // Releases the presenter before the fragment itself is torn down.
        presenter.onDestroy()
        super.onDestroy()
    }
}
