/*
 * Handles a segmented-button choice on the road map fragment by logging the index, storing it as
 * the view mode, refreshing the road map and redrawing the chart on the pager's current page.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewpager.widget.ViewPager;

import com.lanlero.shared.customviews.segment.SegmentedButton;

public final class SegmentSelectListener implements SegmentedButton.OnSegmentSelectedListener {
    public final RoadMapFragment owner;

    public SegmentSelectListener(RoadMapFragment roadMapFragment) {
        this.owner = roadMapFragment;
    }

    @Override
    public final void onSegmentSelected(int i) {
        Logger logger = RoadMapFragment.getLogger(this.owner);
        String TAG = RoadMapFragment.getTAG(this.owner);
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        logger.debug(TAG, "Segment Button Index " + i);
        // The stored mode is the segment index plus one, so segment 0 sets mode 1 and segment 2
        // sets mode 3.
        RoadMapFragment.setViewMode(this.owner, i + 1);
        RoadMapFragment.refreshRoadMap(this.owner);
        RoadMapFragment roadMapFragment = this.owner;
        ViewPager viewPager = (ViewPager) roadMapFragment.findViewCached(ViewIds.chartViewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "chartViewPager");
        // The mode is read back after setViewMode above, so the chart is drawn for the segment
        // just chosen.
        RoadMapFragment.updateChart(roadMapFragment, viewPager.getCurrentItem(), RoadMapFragment.getViewMode(this.owner));
    }
}
