package app.support;

import android.view.View;

import com.lanlero.features.patient.consent.ConsentActivity;
import com.lanlero.shared.customviews.viewpager.NonSwipeableViewPager;

/**
 * Next on the consent pager: the next page; on the last page, when opened from sign-in, Accept
 * sends the consent (the button is enabled only once all five pages are agreed to).
 */
public final class ConsentNextClickListener implements View.OnClickListener {
    public final ConsentActivity activity;

    public ConsentNextClickListener(ConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NonSwipeableViewPager pager = (NonSwipeableViewPager) activity.findViewCached(ViewIds.viewPagerConsentScreens);
        int page = pager.getCurrentItem();
        if (page < 4) {
            pager.setCurrentItem(page + 1);
            ConsentActivity.setCurrentPage(activity, page + 1);
        } else if (ConsentActivity.isFromLoginOf(activity)) {
            activity.showLoading(false);
            ConsentActivity.presenterOf(activity).submitConsent(activity.getUserSecurePreferences().getPatientId());
        }
    }
}
