/*
 * Dialog callback for the goal meter screen. When invoked, it clears the activity's started,
 * running and paused flags, resets the meter, and returns Unit; the dialog argument itself is
 * never read.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class GoalMeterDialogHandler extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final GoalMeterActivity activity;

    public GoalMeterDialogHandler(GoalMeterActivity activity) {
        // Arity 1 matches the single dialog parameter of Function1.
        super(1);
        this.activity = activity;
    }

    public final void onResetConfirmed(MaterialDialog it) {
        GoalMeterActivity.setStarted(this.activity, false);
        GoalMeterActivity.setRunning(this.activity, false);
        GoalMeterActivity.setPaused(this.activity, false);
        GoalMeterActivity.resetMeter(this.activity);
    }

    @Override
    public Unit invoke(MaterialDialog var1) {
        this.onResetConfirmed(var1);
        return Unit.INSTANCE;
    }


}
