/*
 * A Kotlin-callable OK handler for GoalMeterActivity that works only through the activity's static
 * setters and its resetMeter hook, and then returns Unit.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the abort message: clears the message flags and resets the meter.
 */
public final class CancelableOkListener implements Function1<MaterialDialog, Unit> {
    public final GoalMeterActivity activity;

    public CancelableOkListener(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        GoalMeterActivity.setStarted(this.activity, false);
        GoalMeterActivity.setRunning(this.activity, false);
        // The reset runs after both flags are set to false, so the meter is reset while the
        // activity no longer counts as started or running.
        GoalMeterActivity.resetMeter(this.activity);
        return Unit.INSTANCE;
    }
}
