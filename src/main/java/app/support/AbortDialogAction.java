package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the abort message: clears the message flags, then offers the completion dialog when
 * repetitions were counted, else resets the screen.
 */
public final class AbortDialogAction implements Function1<MaterialDialog, Unit> {
    public final SittingLiftActivity activity;
    public final int repetitions;
    public final int target;

    public AbortDialogAction(SittingLiftActivity activity, int repetitions, int target) {
        this.activity = activity;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        SittingLiftActivity.clearMessageFlags(this.activity);
        if (this.repetitions > 0) {
            this.activity.showExerciseCompleteDialog(this.repetitions, this.target);
        } else {
            this.activity.resetUi();
        }
        return Unit.INSTANCE;
    }
}
