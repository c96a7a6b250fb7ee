package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Yes on the exit warning: marks the exit and stops the stream; the stop then leaves.
 */
public final class ExitConfirmListener implements Function1<MaterialDialog, Unit> {
    public final GoalMeterActivity activity;

    public ExitConfirmListener(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        GoalMeterActivity.setExitPending(this.activity, true);
        GoalMeterActivity.getPresenter(this.activity).stopBleService(this.activity);
        return Unit.INSTANCE;
    }
}
