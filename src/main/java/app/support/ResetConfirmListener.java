package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the reset warning: the goal meter is reset on the server (Patient/ResetGoalMeter).
 */
public final class ResetConfirmListener implements Function1<MaterialDialog, Unit> {
    public final GoalMeterActivity activity;

    public ResetConfirmListener(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        GoalMeterActivity.getPresenter(this.activity).startRomSession();
        return Unit.INSTANCE;
    }
}
