/*
 * Shows a patient's daily status: battery bars for the tibia and femur devices, a signal-strength
 * icon, flexion, extension, steps and exercise figures, and a flexion/extension line chart. Once
 * the host activity exists, the fragment sets up its views and hands itself to the presenter,
 * which starts connecting and later calls back through the DeviceView overrides. A connection
 * change starts a data upload, and upload or dashboard results flow into populateSummary and then
 * populateGraphs. Views are fetched with requireView(), so every view method must run while the
 * fragment's view exists. The dashboard receiver is registered in onResume and removed in onPause
 * or onDestroy.
 */
package app.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.lanlero.core.ConsensusApplication
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.models.appversioning.AppVersionResult
import com.lanlero.models.patientdashboard.PatientDashboardResult
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import com.lanlero.shared.services.datasync.DataSyncService
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import java.util.ArrayList
import java.util.TreeMap

/**
 * Implements DeviceView so the presenter can push device, sync and dashboard events back into this
 * screen; every cast of baseActivity() assumes the host is a PatientDashboardActivity and throws
 * ClassCastException otherwise.
 */
class StatusFragment : BaseFragment(),DeviceView {
     /**
      * Log tag used by onDataUploadResult.
      */
     private val TAG = StatusFragment::class.java.simpleName
    /**
     * Built once per fragment with this fragment as its view; onDestroy forwards to
     * presenter.onDestroy().
     */
    private val presenter: ConnectionListener = DevicePresenter(this)
    companion object {
        // Attaches an empty arguments bundle, so the fragment reads no creation parameters.
        fun newInstance(): StatusFragment {
            val bundle = Bundle()
            val statusFragment = StatusFragment()
            statusFragment.arguments = bundle
            return statusFragment
        }

        // These @JvmStatic helpers give code outside the class, including Java callers, access to
        // the private presenter, dialog, loading state and host activity.
        @JvmStatic
        fun setLoadingState(fragment: StatusFragment, isLoading: Boolean) = fragment.setLoading(isLoading)

        @JvmStatic
        fun getPresenter(fragment: StatusFragment): ConnectionListener = fragment.presenter

        @JvmStatic
        fun getHost(fragment: StatusFragment): BaseActivity = fragment.baseActivity()

        // Replaces the cached message dialog; passing null makes the next showMessageDialog build
        // a fresh dialog.
        @JvmStatic
        fun setDialog(fragment: StatusFragment, dialog: MaterialDialog?) {
            fragment.dialog = dialog
        }
    }

    /**
     * The single reusable message dialog that showMessageDialog reuses or creates.
     */
    private var dialog: MaterialDialog? = null
    /**
     * Non-null only between onResume and onPause (or onDestroy), which lets onDestroy tell whether
     * the receiver is still registered.
     */
    private var broadcastHelper: BroadcastHelper? = null
    /**
     * One receiver instance is created per fragment and the same object is registered and
     * unregistered on each resume/pause cycle.
     */
    private var receiver: BroadcastReceiver = DashboardReceiver(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_status, viewGroup, false)
    }

    /**
     * Runs after the view is inflated, so requireView() is valid for all helpers called here. The
     * order matters: listeners are set, the icons are enabled, the indicators are reset, and only
     * then is the presenter attached to the activity before it is asked to connect.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (baseActivity() as PatientDashboardActivity).findViewById<ConsensusTextView>(ViewIds.screenTitle)?.let {
            it.text = getString(R.string.todays_status)
        }

        with(baseActivity() as PatientDashboardActivity) {
            setProfileImageVisible(false)
            setSyncIconVisible(true)
            updateQosAlerts(true)
            setBackButtonVisible(true)
        }

        // setLoading(false) right after this leaves both navigation icons enabled and the overlay
        // hidden.
        setupClickListeners()
        setLoading(false)
        updateSignalStrength(0)
        resetBatteryIndicators()
        presenter.attachActivity(baseActivity())
        presenter.connectTibia(baseActivity())
        presenter.fetchFirebaseToken()
        startBleScanAnimation()
    }

    /**
     * Spins the scan icon one full turn about its centre every 800 ms. The linear interpolator
     * keeps the speed constant and INFINITE repeats it until the view is removed or the animation
     * is cleared.
     */
    fun startBleScanAnimation() {
        val rotateAnimation = RotateAnimation(
            0F, 360F,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 800
        requireView().findViewById<AppCompatImageView>(ViewIds.bleScanProgress).animation =
            rotateAnimation
        requireView().findViewById<AppCompatImageView>(ViewIds.bleScanProgress)
            .startAnimation(rotateAnimation)
    }

    /**
     * Both icons navigate through the host activity; setLoading disables them while the overlay is
     * shown, so taps are ignored during loading.
     */
    fun setupClickListeners() {
        requireView().findViewById<RelativeLayout>(ViewIds.exerciseIcon).setOnClickListener {
            val dashboardActivity = baseActivity() as PatientDashboardActivity
            dashboardActivity.selectExerciseTab()
        }
        requireView().findViewById<RelativeLayout>(ViewIds.stepsIcon).setOnClickListener {
            val dashboardActivity = baseActivity() as PatientDashboardActivity
            // Passes the fixed value 2 to the activity's openTypedFragment.
            dashboardActivity.openTypedFragment(2)
        }
    }

    /**
     * Shows fixed levels without reading deviceState(): tibia at 75 with the normal drawable and
     * femur at 25 with the red drawable. This matches the threshold in updateFemurBattery, where
     * 25 or less is drawn red.
     */
    fun resetBatteryIndicators() {
        requireView().findViewById<ProgressBar>(ViewIds.tibiaBattery).progressDrawable =
            baseActivity().getDrawable(R.drawable.tibia_battery_progress_indicator)
        requireView().findViewById<ProgressBar>(ViewIds.tibiaBattery).progress = 75
        requireView().findViewById<ConsensusTextView>(ViewIds.tibiaBatteryText).text =
            getString(R.string.percent_75)

        requireView().findViewById<ProgressBar>(ViewIds.femurBattery).progressDrawable =
            baseActivity().getDrawable(R.drawable.femur_battery_progress_indicator_red)
        requireView().findViewById<ProgressBar>(ViewIds.femurBattery).progress = 25
        requireView().findViewById<ConsensusTextView>(ViewIds.femurBatteryText).text =
            getString(R.string.percent_25)
    }

    /**
     * A date/time sync is requested only when both device addresses are non-empty. If either is
     * empty, the user gets the unable-to-find dialog instead.
     */
    fun startDeviceConnection() {
        if (!deviceState().firstDeviceAddress.isEmpty() && !deviceState().secondDeviceAddress.isEmpty()) {
            presenter.syncDateTime(baseActivity())
            return
        }
        val dialogMessage = getString(R.string.unable_to_find)
        showMessageDialog(baseActivity(), dialogMessage, true)
    }

    /**
     * Maps a signal reading to one of six bar icons. 0 is checked first, so it shows zero bars
     * instead of falling into the >= -30 case. Worked values: -20 gives five bars, -50 four, -68
     * three, -80 two, -85 one, and -90 or lower zero. Any positive reading shows five bars.
     */
    fun updateSignalStrength(signal: Int) {
        when {
           signal == 0 ->
                requireView().findViewById<AppCompatImageView>(ViewIds.signalStrength).setImageResource(R.drawable.ic_signal_bars_zero)

           signal >= -30 ->
                requireView().findViewById<AppCompatImageView>(ViewIds.signalStrength).setImageResource(R.drawable.ic_signal_bars_five)

            signal >= -67 && signal < -30 ->
                requireView().findViewById<AppCompatImageView>(ViewIds.signalStrength).setImageResource(R.drawable.ic_signal_bars_four)

            signal >= -70 && signal < -67 ->
                requireView().findViewById<AppCompatImageView>(ViewIds.signalStrength).setImageResource(
                    R.drawable.ic_signal_bars_three
                )

            (signal >= -80 && signal < -70) ->
                requireView().findViewById<AppCompatImageView>(ViewIds.signalStrength).setImageResource(R.drawable.ic_signal_bars_two)

            (signal > -90 && signal < -80) ->
                requireView().findViewById<AppCompatImageView>(ViewIds.signalStrength).setImageResource(R.drawable.ic_signal_bars_one)

            signal <= -90 ->
                requireView().findViewById<AppCompatImageView>(ViewIds.signalStrength).setImageResource(R.drawable.ic_signal_bars_zero)
        }
    }

    /**
     * Shows or hides the in-fragment progress overlay and disables the exercise and steps icons
     * while it is visible.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<LinearLayout>(ViewIds.circularProgressBar).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.exerciseIcon).isEnabled = false
            requireView().findViewById<RelativeLayout>(ViewIds.stepsIcon).isEnabled = false
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.circularProgressBar).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.exerciseIcon).isEnabled = true
            requireView().findViewById<RelativeLayout>(ViewIds.stepsIcon).isEnabled = true
        }
    }

    /**
     * Clears the shared battery level in deviceState() as well as the on-screen indicators, so
     * later reads of batteryLevel see 0.
     */
    override fun resetDevices() {
        deviceState().batteryLevel = 0
        updateSignalStrength(0)
        resetBatteryIndicators()
    }

    /**
     * Status 1 is sent only when ConnectivityHelper reports the activity as connected; otherwise
     * enabling Bluetooth has no effect here.
     */
    override fun onBluetoothEnabled() {
        if (ConnectivityHelper.isConnected(baseActivity())) {
            presenter.sendStatus(1)
        }
    }

    /**
     * Unlike onBleConnectionDropped, a full disconnect also resets the signal icon and both
     * battery bars.
     */
    override fun onDeviceDisconnected() {
        hideProgressDialog()
        val dialogMessage = getString(R.string.device_disconnected)
        showMessageDialog(baseActivity(), dialogMessage, true)
        updateSignalStrength(0)
        resetBatteryIndicators()
    }



    /**
     * Only tells the user the link dropped; the signal and battery indicators keep their last
     * values.
     */
    override fun onBleConnectionDropped() {
        hideProgressDialog()
        val dialogMessage = getString(R.string.blue_ble_connection_dropped)
        showMessageDialog(baseActivity(), dialogMessage, true)
    }

    /**
     * Battery updates are ignored while deviceState() reports no connection, so late readings
     * cannot overwrite the reset indicators. Values above 25 use the normal drawable and 25 or
     * less the red one (26 is normal, 25 is red). The label shows the raw value, such as "40%".
     */
    override fun updateTibiaBattery(value: Int) {
        if (!deviceState().isConnected)
            return
        if (value > 25) {
            requireView().findViewById<ProgressBar>(ViewIds.tibiaBattery).progressDrawable =
                baseActivity().getDrawable(R.drawable.tibia_battery_progress_indicator)
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.tibiaBattery).progressDrawable =
                baseActivity().getDrawable(R.drawable.tibia_battery_progress_indicator_red)
        }
        requireView().findViewById<ProgressBar>(ViewIds.tibiaBattery).progress = value
        requireView().findViewById<ConsensusTextView>(ViewIds.tibiaBatteryText).text =
            "$value%"
    }

    /**
     * Same rules as updateTibiaBattery, applied to the femur bar and label.
     */
    override fun updateFemurBattery(value: Int) {
        if (!deviceState().isConnected) return
        if (value > 25) {
            requireView().findViewById<ProgressBar>(ViewIds.femurBattery).progressDrawable =
                baseActivity().getDrawable(R.drawable.femur_battery_progress_indicator)
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.femurBattery).progressDrawable =
                baseActivity().getDrawable(R.drawable.femur_battery_progress_indicator_red)
        }
        requireView().findViewById<ProgressBar>(ViewIds.femurBattery).progress = value
        requireView().findViewById<ConsensusTextView>(ViewIds.femurBatteryText).text =
            "$value%"
    }

    /**
     * Clears the progress dialog and overlay and passes true to setSyncInProgress before showing
     * the not-found message.
     */
    override fun onTpNotFound() {
        hideProgressDialog()
        setLoading(false)
        (baseActivity() as PatientDashboardActivity).setSyncInProgress(true)
        val dialogMessage = getString(R.string.tp_not_found)
        showMessageDialog(baseActivity(), dialogMessage, true)
    }

    override fun onError(errorMessage: String) {
        showErrorDialog(baseActivity(), errorMessage)
    }

    /**
     * Null results are ignored and only messageCategory 1 is acted on. For that category the
     * progress dialog is always hidden. Flag 2 shows a non-cancelable dialog with Cancel and
     * Update, flag 3 shows one with Update only, and any other flag shows nothing.
     */
    override fun handleVersionResult(result: AppVersionResult?) {
        result ?: return

        if (1 == result.messageCategory) {
            hideProgressDialog()

            when (result.messageFlag) {
                2 -> {
                    MaterialDialog(getActivityContext())
                        .message(text = result.message)
                        .cancelable(false)
                        .negativeButton(R.string.cancel)
                        .positiveButton(R.string.dialog_update, null, CancelUpdateListener(this))
                        .show()
                }
                3 -> {
                    MaterialDialog(getActivityContext())
                        .message(text = result.message)
                        .cancelable(false)
                        .positiveButton(R.string.dialog_update, null, UpdateClickListener(this))
                        .show()
                }
            }
        }
    }

    /**
     * A successful sync needs no action here; only a failure hides the progress dialog and shows
     * the message.
     */
    override fun onDataSyncResult(
        success: Boolean,
        message: String
    ) {
        if (!success) {
            hideProgressDialog()
            showMessageDialog(baseActivity(), message, true)
        }
    }





    override fun hideLoading() {
        hideProgressDialog()
    }

    /**
     * Hides the inline overlay and any earlier progress dialog, then shows a progress dialog with
     * the given message through showProgress2.
     */
    override fun showSyncing(message: String) {
        setLoading(false)
        (baseActivity() as PatientDashboardActivity).setSyncInProgress(true)
        hideProgressDialog()
        showProgress2(false,message)
    }

    /**
     * Switches from a progress dialog to the in-fragment overlay and passes false to
     * setSyncInProgress, the opposite of showSyncing.
     */
    override fun showLoadingWithMessage(message: String) {
        hideProgressDialog()
        setLoading(true)
        (baseActivity() as PatientDashboardActivity).setSyncInProgress(false)
    }

    override fun showPatientDashboard() {
        (baseActivity() as PatientDashboardActivity).updateQosAlerts(true)
    }


    override fun showMessageDialog(message: String) {
        // Only one message dialog is kept. If one already exists, its text is replaced and it is
        // shown again if it is no longer visible.
        if (dialog != null) {
            dialog?.message(text = message)
            dialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        } else {
            // Built only when no cached dialog exists; it can be cancelled, and its OK button is
            // wired to ClearDialogCallback with this fragment.
            dialog = MaterialDialog(baseActivity())
                .title(R.string.general_app_name)
                .message(text = message)
                .cancelable(true)
                .positiveButton(R.string.ok, null, ClearDialogCallback(this))

            dialog?.let {
                if (!it.isShowing) {
                    dialog?.show()
                }
            }
        }
    }

    /**
     * A new busy dialog is built on every call and is not stored in dialog, so repeated calls can
     * stack dialogs.
     */
    override fun showBusyDialog() {
        hideProgressDialog()
        MaterialDialog(baseActivity())
            .title(R.string.general_app_name)
            .message(R.string.trac_patch_is_busy)
            .positiveButton(R.string.ok, null, ResetDialogAction(this))
            .show()
    }

    override fun showErrorDialog(message: String) {
        hideProgressDialog()
        showMessageDialog(baseActivity(), message, true)
    }

    /**
     * The syncing UI is shown before the service starts. The intent uses the application context,
     * so the service start does not depend on this fragment's lifecycle.
     */
    override fun startDataSync() {
        val message = getString(R.string.syncing_data)
        showSyncing(message)
        val dataSyncServiceIntent = Intent(baseActivity().applicationContext, DataSyncService::class.java)
        baseActivity().startService(dataSyncServiceIntent)
    }

    /**
     * When the device is connected and the application reports it is not initialized, battery
     * status is requested first. This happens whether or not the upload succeeded. Afterwards a
     * failure hides the progress dialog, shows the message and returns, while a success fills the
     * summary.
     */
    override fun onDataUploadResult(
        success: Boolean,
        message: String,
        patientDashboardResult: PatientDashboardResult?
    ) {
        val consensusInstance = ConsensusApplication.getInstance()
        var isInitialized: Boolean? = null
        if (consensusInstance != null) {
            isInitialized = consensusInstance.isInitialized()
        }
        logger().debug(TAG,"Is Data Upload Started: ${isInitialized}")
        if (deviceState().isConnected && !isInitialized!!) {
            presenter.requestBatteryStatus(baseActivity())
        }
        if (!success) {

            hideProgressDialog()
            showMessageDialog(baseActivity(), message, true)
            return
        }
        populateSummary(patientDashboardResult)
    }

    /**
     * Same result handling as onDataUploadResult, without the battery request.
     */
    override fun onDashboardResult(
        success: Boolean,
        message: String,
        patientDashboardResult: PatientDashboardResult?
    ) {
        if (!success) {
            hideProgressDialog()
            showMessageDialog(baseActivity(), message, true)
            return
        }

        populateSummary(patientDashboardResult)
    }



    /**
     * Writes the flexion and extension values with a degree sign and the steps-per-day figure. It
     * then fills the four exercise bars and their rounded average, draws the chart and finally
     * hides the progress dialog. The four exercise values and the result itself are forced
     * non-null with !!.
     */
    fun populateSummary(result: PatientDashboardResult?) {
        val degreeSign = '\u00B0'
        requireView().findViewById<AppCompatTextView>(ViewIds.txtFlexionValue).text =
            "${result?.flexion}$degreeSign"

        requireView().findViewById<AppCompatTextView>(ViewIds.txtExtension).text =
            "${result?.extension}$degreeSign"

        requireView().findViewById<TextView>(ViewIds.averageStepsDayText).text = result?.stepsPerDay.toString()

        val sittingLiftPercentage = result?.exercisesPerformedPerDay?.sittingLift
        val heelSlidePercentage = result?.exercisesPerformedPerDay?.heelSlide
        val sitToStandPercentage = result?.exercisesPerformedPerDay?.sitToStand
        val kneeToChestPercentage = result?.exercisesPerformedPerDay?.kneeToChest

        requireView().findViewById<ProgressBar>(ViewIds.sittingLiftPB1).progress = sittingLiftPercentage!!

        requireView().findViewById<ProgressBar>(ViewIds.heelSlidePB2).progress = heelSlidePercentage!!

        requireView().findViewById<ProgressBar>(ViewIds.sitToStandPB3).progress = sitToStandPercentage!!

        requireView().findViewById<ProgressBar>(ViewIds.kneeToChestPB4).progress = kneeToChestPercentage!!



        // Rounded average of the four exercise values: for 50, 75, 100 and 80 the sum 305 divided
        // by 4f is 76.25, which is shown as 76.
        val totalExercisePercentage = Math.round((sittingLiftPercentage + heelSlidePercentage + sitToStandPercentage + kneeToChestPercentage)/4f)


        requireView().findViewById<ConsensusTextView>(ViewIds.exerciseDayText).text =
            totalExercisePercentage.toString()

        populateGraphs(result!!)
        hideProgressDialog()
    }

    /**
     * Both graph maps are copied into TreeMaps ordered by EntryComparator; a TreeMap built from a
     * sorted map keeps that comparator. Each entry's position in that order becomes its x index,
     * and the x labels come only from the flexion keys. The extension line therefore lines up with
     * the right dates only when both maps hold the same keys.
     */
    fun populateGraphs(patientDashboardResult: PatientDashboardResult) {

        val dateList: MutableList<String> = ArrayList()
        val flexionGraphEntryList: MutableList<Entry?> = ArrayList()
        val extensionGraphEntryList: MutableList<Entry?> = ArrayList()

        val flexionData = TreeMap(patientDashboardResult.flexionGraphValues?.toSortedMap(EntryComparator()))
        val extensionData = TreeMap(patientDashboardResult.extensionGraphValues?.toSortedMap(EntryComparator()))

        val keySet1 = flexionData.entries
        for ((dayCounter, entry) in keySet1.withIndex()) {

            val date = entry.key
            val flexionForDate = entry.value.toFloat()

            // Uses the Entry(value, xIndex) form, so the x position is the entry's order in the
            // map, not a value taken from the date.
            val flexionEntry =
                Entry(flexionForDate, dayCounter)
            flexionGraphEntryList.add(flexionEntry)

            dateList.add(date)
        }

        val keySet2 = extensionData.entries
        for ((dayCounter, entry) in keySet2.withIndex()) {
            val extensionForDate = entry.value.toFloat()

            val extensionEntry =
                Entry(extensionForDate, dayCounter)
            extensionGraphEntryList.add(extensionEntry)
        }

        // Both datasets are styled the same way and differ only in their blue or red line and
        // circle-hole colour.
        val flexionSet =
            LineDataSet(flexionGraphEntryList, baseActivity().getString(R.string.flexion))
        val extensionSet =
            LineDataSet(extensionGraphEntryList, baseActivity().getString(R.string.extension))
        flexionSet.color = baseActivity().getColor(R.color.graph_blue_color)
        flexionSet.mode = LineDataSet.Mode.LINEAR
        flexionSet.lineWidth = 2.0f
        flexionSet.setDrawCircleHole(true)
        flexionSet.setDrawFilled(false)
        flexionSet.setCircleColor(baseActivity().getColor(R.color.color_white))
        flexionSet.setCircleColorHole(baseActivity().getColor(R.color.graph_blue_color))
        flexionSet.setDrawValues(true)
        flexionSet.valueFormatter = DegreeValueFormatter()
        flexionSet.valueTextColor = Color.WHITE
        flexionSet.circleRadius = 4.0f
        flexionSet.disableDashedHighlightLine()
        flexionSet.setHighlightEnabled(false)

        extensionSet.color = baseActivity().getColor(R.color.graph_red_color)
        extensionSet.mode = LineDataSet.Mode.LINEAR
        extensionSet.lineWidth = 2.0f
        extensionSet.setDrawCircleHole(true)
        extensionSet.setDrawFilled(false)
        extensionSet.setCircleColor(baseActivity().getColor(R.color.color_white))
        extensionSet.setCircleColorHole(baseActivity().getColor(R.color.graph_red_color))
        extensionSet.setDrawValues(true)
        extensionSet.valueFormatter = DegreeValueFormatter()
        extensionSet.valueTextColor = Color.WHITE
        extensionSet.circleRadius = 4.0f
        extensionSet.disableDashedHighlightLine()
        extensionSet.setHighlightEnabled(false)

        // If either line has a negative minimum, the left axis floor is set to -30. For example,
        // an extension value of -5 makes the axis start at -30, and with no negative values the
        // axis minimum is left as it was.
        if (flexionSet.yMin < 0 || extensionSet.yMin < 0) {
            requireView().findViewById<LineChart>(ViewIds.homeLineChartGraph).axisLeft.axisMinValue = -30.0f
        }


        val lineDataSets: MutableList<ILineDataSet> = ArrayList()
        lineDataSets.add(flexionSet)
        lineDataSets.add(extensionSet)
        // The date list supplies the x-axis labels and the two datasets are drawn against it in
        // the order they were added.
        val lineData = LineData(dateList, lineDataSets)
        requireView().findViewById<LineChart>(ViewIds.homeLineChartGraph).data = lineData


        // The styling runs after the data is attached because it reaches into lineData.dataSets;
        // indexes 0 and 1 are flexion and extension, in the order they were added.
        with(requireView().findViewById<LineChart>(ViewIds.homeLineChartGraph)) {
            axisRight.isEnabled = false
            axisLeft.granularity = 1.0f
            xAxis.valueFormatter = DotSuffixFormatter

            setScaleEnabled(false)
            setDrawGridBackground(false)

            xAxis.axisLineColor = ContextCompat.getColor(baseActivity(), R.color.color_primary_darker)
            xAxis.axisLineWidth = 2f
            axisLeft.axisLineColor = ContextCompat.getColor(baseActivity(), R.color.color_primary_darker)
            axisLeft.axisLineWidth = 2f

            xAxis.setDrawAxisLine(true)
            axisLeft.setDrawAxisLine(true)

            xAxis.gridColor = ContextCompat.getColor(baseActivity(), R.color.grid_line_color)
            axisLeft.gridColor = ContextCompat.getColor(baseActivity(), R.color.grid_line_color)

            xAxis.setDrawGridLines(true)
            axisLeft.setDrawGridLines(true)


            setDescription("")
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            axisLeft.textColor = Color.WHITE
            xAxis.textColor = Color.WHITE
            legend.textColor = Color.WHITE
            setExtraTopOffset(5.0f)
            setExtraRightOffset(35.0f)
            xAxis.yOffset = 8.0f
            (this.lineData.dataSets[0] as ILineDataSet).valueTextSize = 10f
            (this.lineData.dataSets[1] as ILineDataSet).valueTextSize = 10f
            // A skip count of 0 draws a label for every date.
            xAxis.setLabelsToSkip(0)
            // Overrides the earlier yOffset of 8, so the x-axis labels end up 5 units from the
            // axis.
            xAxis.yOffset = 5.0f
            axisLeft.xOffset = 15.0f

            val legendValue = legend
            legendValue.position = Legend.LegendPosition.ABOVE_CHART_CENTER

            legendValue.form = Legend.LegendForm.CIRCLE
            legendValue.xEntrySpace = 7f
            legendValue.yEntrySpace = 1f
            legendValue.yOffset = 0f
            legendValue.textSize = 10f
            legendValue.direction = Legend.LegendDirection.LEFT_TO_RIGHT
            legendValue.isWordWrapEnabled = true

            // Forces a redraw so the new data and styling appear at once.
            invalidate()
        }
    }


    /**
     * Registers the dashboard receiver for its update action on every resume and resets the
     * overlay before sending status 1 to the presenter.
     */
    override fun onResume() {
        super.onResume()
        with(baseActivity() as PatientDashboardActivity) {
            updateQosAlerts(true)
        }

        broadcastHelper = BroadcastHelper.getInstance(baseActivity())
        broadcastHelper?.register(
            receiver, IntentFilter(
                "com.lanlero.action.BROADCAST_FILTER_TO_UPDATE_DASHBOARD"
            )
        )
        setLoading(false)
        presenter.sendStatus(1)
    }



    /**
     * Unregisters before super.onPause() and clears the helper, which tells onDestroy there is
     * nothing left to unregister.
     */
    override fun onPause() {
        broadcastHelper?.unregister(receiver)
        broadcastHelper = null
        super.onPause()
    }



    /**
     * Clears the overlay, passes true to setSyncInProgress and cancels the presenter's connect
     * timer.
     */
    fun returnToDashboard() {
        setLoading(false)
        (baseActivity() as PatientDashboardActivity).setSyncInProgress(true)
        presenter.cancelConnectTimer()
    }




    /**
     * The bar icon is drawn from deviceState().signalStrength, and only while a device is
     * connected.
     */
    override fun onSignalUpdate(signal: Int) {
        if (!deviceState().isConnected) return
        updateSignalStrength(deviceState().signalStrength)
    }

    /**
     * A new connection starts the data upload. A lost one hides any progress dialog and asks the
     * presenter for faults.
     */
    override fun onConnectionChanged(connected: Boolean) {
        if (connected) {
            presenter.startDataUpload(baseActivity())
        } else {
            hideProgressDialog()
            presenter.requestFaults(baseActivity())
        }
    }




    /**
     * Lets the presenter release its resources and unregisters the receiver only if onPause has
     * not already done so.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        if (broadcastHelper != null) {
            broadcastHelper?.unregister(receiver)
            broadcastHelper = null
        }
    }


    /**
     * Returns the application context rather than the activity; dialogs use getActivityContext,
     * because they need an activity context.
     */
    override fun getContext(): Context {
        return baseActivity().applicationContext
    }

    override fun getActivityContext(): Context {
        return baseActivity()
    }

}
