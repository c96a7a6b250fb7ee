package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on a session message (reset done): the goal meter is loaded again.
 */
public final class DialogOkListener implements Function1<MaterialDialog, Unit> {
    public final GoalMeterActivity activity;

    public DialogOkListener(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        GoalMeterActivity.getPresenter(this.activity).startCalibrationSession();
        return Unit.INSTANCE;
    }
}
