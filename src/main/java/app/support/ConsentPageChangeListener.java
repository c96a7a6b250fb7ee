/*
 * Keeps the consent screen's Previous and Next buttons in step with the ViewPager page; only
 * onPageSelected acts. Page 0 hides and greys Previous. Page 4 shows Previous and either turns
 * Next into an Accept button or hides it. Every other page shows both buttons enabled in white.
 * Each branch rewrites visibility, label, enabled state and colour rather than relying on the
 * prior state, because coming back from page 4 may have left Next hidden, disabled or reading
 * Accept. Most view lookups are checked with Intrinsics.checkNotNullExpressionValue, which throws
 * on a null view.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewpager.widget.ViewPager;

import kotlin.collections.ArraysKt;

import com.lanlero.features.patient.consent.ConsentActivity;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.ConsensusTextView;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ConsentActivity activity;

    public ConsentPageChangeListener(ConsentActivity consentActivity) {
        this.activity = consentActivity;
    }

    /**
     * Scroll progress is ignored; button states change only once a page is selected.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        // Visibility values 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE hides a button
        // but keeps its space in the layout.
        if (i == 0) {
            ConsensusTextView nextView = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
            Intrinsics.checkNotNullExpressionValue(nextView, "textViewNext");
            nextView.setVisibility(0);
            ConsensusTextView nextLabel = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
            Intrinsics.checkNotNullExpressionValue(nextLabel, "textViewNext");
            // The label is reset here because the page 4 branch may have changed it to Accept.
            nextLabel.setText("Next");
            ConsensusTextView nextToggle = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
            Intrinsics.checkNotNullExpressionValue(nextToggle, "textViewNext");
            nextToggle.setEnabled(true);
            ((ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext)).setTextColor(ColorResolver.getColor(this.activity, R.color.colorWhite));
            ConsensusTextView previousView = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious);
            Intrinsics.checkNotNullExpressionValue(previousView, "textViewPrevious");
            // Previous is hidden, disabled and greyed together, so on the first page it neither
            // shows nor responds to taps.
            previousView.setVisibility(4);
            ConsensusTextView previousToggle = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious);
            Intrinsics.checkNotNullExpressionValue(previousToggle, "textViewPrevious");
            previousToggle.setEnabled(false);
            ((ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious)).setTextColor(ColorResolver.getColor(this.activity, R.color.warmGrey));
        } else if (i != 4) {
            ConsensusTextView nextView = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
            Intrinsics.checkNotNullExpressionValue(nextView, "textViewNext");
            nextView.setVisibility(0);
            ConsensusTextView nextLabel = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
            Intrinsics.checkNotNullExpressionValue(nextLabel, "textViewNext");
            nextLabel.setText("Next");
            ConsensusTextView nextToggle = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
            Intrinsics.checkNotNullExpressionValue(nextToggle, "textViewNext");
            nextToggle.setEnabled(true);
            ((ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext)).setTextColor(ColorResolver.getColor(this.activity, R.color.colorWhite));
            ConsensusTextView previousView = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious);
            Intrinsics.checkNotNullExpressionValue(previousView, "textViewPrevious");
            previousView.setVisibility(0);
            ConsensusTextView previousToggle = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious);
            Intrinsics.checkNotNullExpressionValue(previousToggle, "textViewPrevious");
            previousToggle.setEnabled(true);
            ((ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious)).setTextColor(ColorResolver.getColor(this.activity, R.color.colorWhite));
        } else {
            // Page 4 always shows and enables Previous; what happens to Next depends on
            // ConsentActivity.isFromLoginOf.
            ConsensusTextView previousView = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious);
            Intrinsics.checkNotNullExpressionValue(previousView, "textViewPrevious");
            previousView.setVisibility(0);
            ConsensusTextView previousToggle = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious);
            Intrinsics.checkNotNullExpressionValue(previousToggle, "textViewPrevious");
            previousToggle.setEnabled(true);
            ((ConsensusTextView) this.activity.findViewCached(ViewIds.textViewPrevious)).setTextColor(ColorResolver.getColor(this.activity, R.color.colorWhite));
            // When this is true, Next stays visible but is relabelled Accept, and whether it is
            // enabled depends on the agreements array checked below.
            if (ConsentActivity.isFromLoginOf(this.activity)) {
                // Any page not yet agreed to disables Accept; all five agreed falls through to
                // the enabled Accept state below.
                if (ArraysKt.contains(ConsentActivity.agreementsOf(this.activity), Boolean.valueOf(false))) {
                    ConsensusTextView nextLabel = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
                    Intrinsics.checkNotNullExpressionValue(nextLabel, "textViewNext");
                    nextLabel.setText("Accept");
                    ConsensusTextView nextToggle = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
                    Intrinsics.checkNotNullExpressionValue(nextToggle, "textViewNext");
                    nextToggle.setEnabled(false);
                    ((ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext)).setTextColor(ColorResolver.getColor(this.activity, R.color.warmGrey));
                    return;
                }
                ConsensusTextView nextLabel = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
                Intrinsics.checkNotNullExpressionValue(nextLabel, "textViewNext");
                nextLabel.setText("Accept");
                ConsensusTextView nextToggle = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
                Intrinsics.checkNotNullExpressionValue(nextToggle, "textViewNext");
                // Every agreement is true at this point, so Accept is enabled and drawn in white.
                nextToggle.setEnabled(true);
                ((ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext)).setTextColor(ColorResolver.getColor(this.activity, R.color.colorWhite));
                return;
            }
            // When it is false, Next is only hidden: its label, enabled state and colour keep
            // whatever the previous page set, and the other branches make it visible again on the
            // way back.
            ConsensusTextView nextView = (ConsensusTextView) this.activity.findViewCached(ViewIds.textViewNext);
            Intrinsics.checkNotNullExpressionValue(nextView, "textViewNext");
            nextView.setVisibility(4);
        }
    }

    /**
     * Scroll-state changes are ignored as well.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }
}
