package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.lanlero.features.patient.survey.SurveyActivity;
import com.lanlero.shared.customviews.viewpager.NonSwipeableViewPager;

/**
 * Moves the survey pager back one page.
 */
public final class SurveyPreviousClickListener implements View.OnClickListener {
    public final SurveyActivity activity;

    public SurveyPreviousClickListener(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SurveyActivity.access$getCurrentIndex$p(activity) > 0) {
            SurveyActivity.access$setCurrentIndex$p(activity, SurveyActivity.access$getCurrentIndex$p(activity) - 1);
            NonSwipeableViewPager viewPagerConsentScreens2 = (NonSwipeableViewPager) activity.cachedView(ViewIds.viewPagerConsentScreens);
            Intrinsics.a(viewPagerConsentScreens2, "viewPagerConsentScreens");
            viewPagerConsentScreens2.setCurrentItem(SurveyActivity.access$getCurrentIndex$p(activity));
            return;
        }
        if (SurveyActivity.access$getCurrentIndex$p(activity) == 0) {
            NonSwipeableViewPager viewPagerConsentScreens = (NonSwipeableViewPager) activity.cachedView(ViewIds.viewPagerConsentScreens);
            Intrinsics.a(viewPagerConsentScreens, "viewPagerConsentScreens");
            viewPagerConsentScreens.setCurrentItem(SurveyActivity.access$getCurrentIndex$p(activity));
        }
    }
}
