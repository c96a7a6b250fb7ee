package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

import app.support.Pva;
import app.support.jxa;
import app.support.wxa;

public final class GoalMeterDialogHandler extends wxa implements jxa {
    public final GoalMeterActivity activity;

    public GoalMeterDialogHandler(GoalMeterActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * All three flags are cleared before resetMeter runs, so the reset sees a stopped, unpaused
     * meter.
     */
    public final void onResetConfirmed(MaterialDialog it) {
        GoalMeterActivity.setStarted(this.activity, false);
        GoalMeterActivity.setRunning(this.activity, false);
        GoalMeterActivity.setPaused(this.activity, false);
        GoalMeterActivity.resetMeter(this.activity);
    }

    @Override
    public Object invoke(Object var1) {
        this.onResetConfirmed((MaterialDialog) var1);
        return Pva.a;
    }


}
