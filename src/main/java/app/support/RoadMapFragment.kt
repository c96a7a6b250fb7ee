/*
 * Shows the road map screen. onActivityCreated sets the host toolbar and the segment button, then
 * asks the presenter to load data. The result comes back through onRoadMapLoaded, which stores
 * roadMapData and weekRange and then calls updateRoadMap for the label, highlights and background,
 * and setupChart for the pager. viewMode (1 weeks, 2 months) is shared by the label, the chart and
 * the segment listener. The companion functions let outside code, such as Java callers, read and
 * change private members.
 */
package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.models.roadmap.RoadMapData
import com.lanlero.models.roadmap.RoadMapResponse
import com.lanlero.patient.R
import com.lanlero.shared.customviews.segment.SegmentedButton
import com.lanlero.shared.customviews.textview.ConsensusTextView
import com.lanlero.shared.reusable.components.GTImageView
import me.relex.circleindicator.CircleIndicator
import java.lang.ref.WeakReference

class RoadMapFragment : BaseFragment(), RoadMapView {

    /**
     * Stays null until a successful load; setupChart returns early while it is null, so no chart
     * is built before data arrives.
     */
    private var roadMapData: RoadMapData? = null
    /**
     * Read from the fragment arguments in onActivityCreated and used after loading to choose the
     * starting chart page.
     */
    var navigationId: Int = 0
        private set
    /**
     * Stays 0 until a load sets it; only the values 2, 3 and 4 change any highlight images in
     * updateRoadMap.
     */
    private var weekRange: Int = 0
    private val TAG = RoadMapFragment::class.java.simpleName
    /**
     * The presenter gets this fragment as its view, answers through onRoadMapLoaded, and is told
     * about onDestroy.
     */
    private val presenter = RoadMapPresenter(this)
    /**
     * 1 - WEEKS
     * 2 - MONTHS
     */
    private var viewMode = 1

    companion object {
        /** navigationId 3 opens the pager on the steps chart. */
        fun newInstance(navigationId: Int = 0): RoadMapFragment {
            // The id goes into the arguments Bundle under "navigation_id", which onActivityCreated
            // reads back with a default of 0.
            val fragment = RoadMapFragment()
            fragment.arguments = Bundle().apply { putInt("navigation_id", navigationId) }
            return fragment
        }

        @JvmStatic
        fun getLogger(fragment: RoadMapFragment): Logger = fragment.logger

        @JvmStatic
        fun getTAG(fragment: RoadMapFragment): String = fragment.TAG

        @JvmStatic
        fun getViewMode(fragment: RoadMapFragment): Int = fragment.viewMode

        @JvmStatic
        fun setViewMode(fragment: RoadMapFragment, viewMode: Int) {
            fragment.viewMode = viewMode
        }

        @JvmStatic
        fun refreshRoadMap(fragment: RoadMapFragment) = fragment.updateRoadMap()

        @JvmStatic
        fun updateChart(fragment: RoadMapFragment, currentPosition: Int, viewMode: Int) =
            fragment.setupChart(currentPosition, viewMode)
    }

    /**
     * Any viewMode other than 1 shows monthName. The weekRange cases add up: 4 turns all three
     * images green, 3 turns two and 2 turns one. Other values change nothing, and this method
     * never turns an image back to its plain state. Any exception, such as a missing view, is only
     * logged and skips the remaining steps.
     */
    private fun updateRoadMap() {
        try {
            if (viewMode == 1) {
                requireView().findViewById<ConsensusTextView>(ViewIds.labelWeek).text =
                    roadMapData?.weekName
            } else {
                requireView().findViewById<ConsensusTextView>(ViewIds.labelWeek).text =
                    roadMapData?.monthName
            }
            // Highlight the week ranges that have been reached
            when (weekRange) {
                4 -> {
                    val drawable = ContextCompat.getDrawable(baseActivity!!, R.drawable.week6_12_green)
                    requireView().findViewById<GTImageView>(ViewIds.image_6_12).setImageDrawable(drawable)
                    val drawable2 =
                        ContextCompat.getDrawable(baseActivity!!, R.drawable.week2_6_green)
                    requireView().findViewById<GTImageView>(ViewIds.image_2_6).setImageDrawable(drawable2)
                    val drawable3 =
                        ContextCompat.getDrawable(baseActivity!!, R.drawable.week0_2_green)
                    requireView().findViewById<GTImageView>(ViewIds.image_0_2).setImageDrawable(drawable3)
                }
                3 -> {
                    val drawable2 =
                        ContextCompat.getDrawable(baseActivity!!, R.drawable.week2_6_green)
                    requireView().findViewById<GTImageView>(ViewIds.image_2_6).setImageDrawable(drawable2)
                    val drawable3 =
                        ContextCompat.getDrawable(baseActivity!!, R.drawable.week0_2_green)
                    requireView().findViewById<GTImageView>(ViewIds.image_0_2).setImageDrawable(drawable3)
                }
                2 -> {
                    val drawable3 =
                        ContextCompat.getDrawable(baseActivity!!, R.drawable.week0_2_green)
                    requireView().findViewById<GTImageView>(ViewIds.image_0_2).setImageDrawable(drawable3)
                }
            }

            // Background follows the number of whole weeks since the exercise start date
            roadMapData?.exerciseStartDate?.let {
                // A null start date reaches the throw after this block, which the catch below
                // logs, so the background stays as it was.
                DateFormatUtils.setStartDate(it)
                // Whole weeks elapsed, for example 15 days gives 15 / 7 = 2 and selects week_3.
                // Zero or negative elapsed days count as week 0, and 12 or more all map to
                // week_13.
                var quotient =
                    if (DateFormatUtils.elapsedDays() > 0) (DateFormatUtils.elapsedDays() / 7).toInt() else 0
                when (quotient) {
                    0 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_1)
                    }
                    1 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_2)
                    }
                    2 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_3)
                    }
                    3 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_4)
                    }
                    4 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_5)
                    }
                    5 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_6)
                    }
                    6 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_7)
                    }
                    7 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_8)
                    }
                    8 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_9)
                    }
                    9 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_10)
                    }
                    10 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_11)
                    }
                    11 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_12)
                    }
                    12, 13 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_13)
                    }
                    else -> {
                        requireView().findViewById<FrameLayout>(ViewIds.roadMapLayout)
                            .setBackgroundResource(R.drawable.week_13)
                    }
                }
            } ?: throw NullPointerException()
        } catch (e: Exception) {
            // Only the message is logged, so the stack trace is lost and the fragment keeps
            // whatever was drawn before the failure.
            logger.error(TAG, "${e.message}")
        }
    }

    private fun setupSegmentButton() {
        // reset runs before the titles are set. Pushing index 0 matches the initial viewMode of 1
        // (weeks).
        requireView().findViewById<SegmentedButton>(ViewIds.segmentButton).reset()
        requireView().findViewById<SegmentedButton>(ViewIds.segmentButton).setTitles(
            getString(R.string.segment_button_week),
            getString(R.string.segment_button_month)
        )
        requireView().findViewById<SegmentedButton>(ViewIds.segmentButton).setPushedButtonIndex(0)
        // The listener holds only a weak reference, so the button does not keep the fragment
        // alive.
        requireView().findViewById<SegmentedButton>(ViewIds.segmentButton)
            .setOnClickListener(SegmentSelectListener(this))
    }

    private fun setupViews() {
        setupSegmentButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Casting baseActivity to PatientDashboardActivity throws unless this fragment sits in that
     * activity. The toolbar is set up first, then navigationId, the views and finally the load
     * request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (baseActivity as PatientDashboardActivity).findViewById<ConsensusTextView>(ViewIds.screenTitle)
            ?.text =
            getString(R.string.bottom_bar_menu_roadmap)
        (baseActivity as PatientDashboardActivity).setProfileImageVisible(false)
        (baseActivity as PatientDashboardActivity).setSyncIconVisible(false)
        (baseActivity as PatientDashboardActivity).updateQosAlerts(false)
        // A missing key yields 0, but a null arguments Bundle throws here, outside any catch.
        navigationId = (arguments?.getInt("navigation_id", 0))
            ?: throw NullPointerException()
        setupViews()
        showLoading(false)
        // The answer arrives in onRoadMapLoaded, which uses requireView, so the view must still
        // exist at that point.
        presenter.loadRoadMap()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_road_map, container, false)
    }

    /**
     * On success with no data or weekRange, the method returns early after dismissing progress. On
     * failure, message must be non-null, or the !! throws before the dialog shows.
     */
    override fun onRoadMapLoaded(status: Boolean, message: String?, response: RoadMapResponse?) {
        if (status) {
            this.roadMapData = response?.roadMapData
            // When the response has no data or week range, the progress indicator is dismissed
            // and nothing else is updated.
            this.weekRange = this.roadMapData?.weekRange ?: run {
                dismissProgress()
                return
            }
            updateRoadMap()
            // The pager's current page is read before setupChart replaces the adapter, so a reload
            // keeps the same page.
            val currentPosition =
                requireView().findViewById<ViewPager>(ViewIds.chartViewPager).currentItem
            setupChart(currentPosition, viewMode)
            // This runs after setupChart so that restoring currentPosition does not overwrite the
            // jump to page 6.
            if (navigationId == 3) {
                requireView().findViewById<ViewPager>(ViewIds.chartViewPager).currentItem = 6
            }
        } else {
            showMessageDialog(baseActivity, message!!, true)
        }
        // Reached on both success and failure; only the early-return path dismisses progress on
        // its own.
        dismissProgress()
    }

    private fun setupChart(currentPosition: Int, viewMode: Int) {
        // childFragmentManager is read only while the fragment is added. Otherwise the method
        // returns without touching the pager.
        val fragmentManager = if (isAdded) childFragmentManager else null
        val activity = activity
        if (fragmentManager == null || roadMapData == null || activity == null) return
        // Each call builds a new adapter from the given viewMode and the current roadMapData,
        // replacing any earlier one.
        val pageAdapter = RoadMapPagerAdapter(fragmentManager, activity, viewMode, roadMapData!!)
        requireView().findViewById<ViewPager>(ViewIds.chartViewPager).adapter = pageAdapter
        // The indicator is bound again to the pager so its dots match the new adapter's page
        // count.
        requireView().findViewById<CircleIndicator>(ViewIds.circleIndicator)
            .setViewPager(requireView().findViewById<ViewPager>(ViewIds.chartViewPager))
        // Puts the pager back on the page it showed before, so a mode switch keeps the user's
        // place.
        requireView().findViewById<ViewPager>(ViewIds.chartViewPager).currentItem = currentPosition
    }

    /**
     * A nested class, not inner, so it keeps no strong hidden reference to the fragment; every use
     * goes through the weak reference.
     */
    class SegmentSelectListener : SegmentedButton.OnClickListener {

        private val roadMapFragmentRef: WeakReference<RoadMapFragment>

        constructor(fragment: RoadMapFragment) {
            roadMapFragmentRef = WeakReference(fragment)
        }

        override fun onClick(index: Int) {
            // Index 0 maps to view mode 1 (weeks) and index 1 to mode 2 (months). The chart is
            // rebuilt with the mode passed here, before the field is updated, and keeps its
            // current page.
            roadMapFragmentRef.get()?.let {
                // Falls back to page 0 when the fragment has no view.
                val position =
                    it.view?.findViewById<ViewPager>(ViewIds.chartViewPager)?.currentItem ?: 0
                it.setupChart(position, index + 1)
            }
            // Each get() is checked on its own, so a collected fragment just skips the remaining
            // steps.
            roadMapFragmentRef.get()?.viewMode = index + 1
            roadMapFragmentRef.get()?.updateRoadMap()
        }
    }
}
