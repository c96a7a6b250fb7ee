package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the session end message: clears the message flags, then offers the completion
 * dialog when repetitions were counted, else resets the screen.
 */
public final class ResultDialogListener implements Function1<MaterialDialog, Unit> {
    public final SitToStandActivity activity;
    public final int repetitions;
    public final int target;

    public ResultDialogListener(SitToStandActivity activity, int repetitions, int target) {
        this.activity = activity;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        SitToStandActivity.clearMessageFlags(this.activity);
        if (this.repetitions > 0) {
            SitToStandActivity.showExerciseComplete(this.activity, this.repetitions, this.target);
        } else {
            SitToStandActivity.resetExerciseView(this.activity);
        }
        return Unit.INSTANCE;
    }
}
