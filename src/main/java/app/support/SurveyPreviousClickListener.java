/*
 * Back-button handler for the survey pager. It moves the activity's current index back by one and
 * shows that page, and it stays on the first page once it gets there.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.lanlero.features.patient.survey.SurveyActivity;
import com.lanlero.shared.customviews.viewpager.NonSwipeableViewPager;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyPreviousClickListener implements View.OnClickListener {
    public final SurveyActivity activity;

    public SurveyPreviousClickListener(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // For example, index 2 becomes 1 and the pager shows page 1. The pager is set after the
        // index changes, so it reads the new value.
        if (SurveyActivity.getCurrentIndex(activity) > 0) {
            SurveyActivity.setCurrentIndex(activity, SurveyActivity.getCurrentIndex(activity) - 1);
            NonSwipeableViewPager viewPagerConsentScreens2 = (NonSwipeableViewPager) activity.getCachedView(ViewIds.viewPagerConsentScreens);
            Intrinsics.checkNotNullExpressionValue(viewPagerConsentScreens2, "viewPagerConsentScreens");
            viewPagerConsentScreens2.setCurrentItem(SurveyActivity.getCurrentIndex(activity));
            return;
        }
        // At index 0 the index is left unchanged and the pager is set to page 0 again. A negative
        // index matches neither branch, so nothing happens.
        if (SurveyActivity.getCurrentIndex(activity) == 0) {
            NonSwipeableViewPager viewPagerConsentScreens = (NonSwipeableViewPager) activity.getCachedView(ViewIds.viewPagerConsentScreens);
            Intrinsics.checkNotNullExpressionValue(viewPagerConsentScreens, "viewPagerConsentScreens");
            viewPagerConsentScreens.setCurrentItem(SurveyActivity.getCurrentIndex(activity));
        }
    }
}
