/*
 * Steps the consent pager back by one page. The listener also records the new page on the
 * activity, so the activity's page count stays in step with the pager.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.consent.ConsentActivity;
import com.lanlero.shared.customviews.viewpager.NonSwipeableViewPager;

/**
 * Previous on the consent pager: the page before, if any.
 */
public final class ConsentPreviousClickListener implements View.OnClickListener {
    public final ConsentActivity activity;

    public ConsentPreviousClickListener(ConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NonSwipeableViewPager pager = (NonSwipeableViewPager) activity.findViewCached(ViewIds.viewPagerConsentScreens);
        int page = pager.getCurrentItem();
        // On the first page, page 0, the click does nothing.
        if (page > 0) {
            pager.setCurrentItem(page - 1);
            ConsentActivity.setCurrentPage(activity, page - 1);
        }
    }
}
