/*
 * Handles the survey's next button. While the button's label equals the "next" string, it moves
 * the pager forward one page until the current index reaches position, and at index 6 it re-sets
 * the pager to that page without advancing. With any other label it calls showLoading(false) and
 * submits the survey.
 */
package app.support;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.lanlero.features.patient.survey.SurveyActivity;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.ConsensusTextView;
import com.lanlero.shared.customviews.viewpager.NonSwipeableViewPager;

import java.util.Objects;

public final class SurveyNextClickListener implements View.OnClickListener {
    public final SurveyActivity activity;
    public final int position;


    @Override
    public final void onClick(View view) {
        AppCompatTextView textViewNext = (ConsensusTextView) activity.getCachedView(ViewIds.textViewNext);
        // The button's label, not the index, decides between moving through pages and submitting.
        if (Objects.equals(textViewNext.getText(), activity.getString(R.string.button_next))) {
            // The index is stored on the activity before the pager is moved to it. For example,
            // with position 5 and index 3, the index becomes 4 and the pager shows page 4.
            if (SurveyActivity.getCurrentIndex(activity) < this.position) {
                SurveyActivity surveyActivity = activity;
                SurveyActivity.setCurrentIndex(
                        surveyActivity,
                        SurveyActivity.getCurrentIndex(surveyActivity) + 1
                );
                ViewPager viewPagerConsentScreens = (NonSwipeableViewPager) activity.getCachedView(ViewIds.viewPagerConsentScreens);
                viewPagerConsentScreens.setCurrentItem(SurveyActivity.getCurrentIndex(activity));
            } else if (SurveyActivity.getCurrentIndex(activity) == 6) {

                ViewPager viewPagerConsentScreens = (NonSwipeableViewPager) activity.getCachedView(ViewIds.viewPagerConsentScreens);
                viewPagerConsentScreens.setCurrentItem(SurveyActivity.getCurrentIndex(activity));
            }
        } else {
            activity.showLoading(false);
            SurveyActivity.submitSurveyFor(activity);
        }
    }

    public SurveyNextClickListener(SurveyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
