/*
 * Every tap goes to the activity's static handleStartStop. The listener holds only the activity
 * and keeps no state, so the choice between start and stop rests with that method.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

/**
 * Start/stop button of the goal meter.
 */
public final class GoalMeterStartStopListener implements View.OnClickListener {
    public final GoalMeterActivity activity;

    public GoalMeterStartStopListener(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GoalMeterActivity.handleStartStop(this.activity);
    }
}
