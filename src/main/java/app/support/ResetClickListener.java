/*
 * Click handler that passes every tap to GoalMeterActivity.showResetWarning for the activity it
 * was built with, ignoring the tapped view.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

/**
 * Reset TracPatch button of the goal meter: asks first.
 */
public final class ResetClickListener implements View.OnClickListener {
    /**
     * Held so the click can reach the activity's static helper.
     */
    public final GoalMeterActivity activity;

    public ResetClickListener(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GoalMeterActivity.showResetWarning(this.activity);
    }
}
