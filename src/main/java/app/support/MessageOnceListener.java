package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the session end message: clears the message flags, then offers the completion
 * dialog when repetitions were counted, else resets the screen.
 */
public final class MessageOnceListener implements Function1<MaterialDialog, Unit> {
    public final KneeToChestActivity activity;
    public final int repetitions;
    public final int target;

    public MessageOnceListener(KneeToChestActivity activity, int repetitions, int target) {
        this.activity = activity;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        KneeToChestActivity.clearMessageFlags(this.activity);
        if (this.repetitions > 0) {
            KneeToChestActivity.invokeShowExerciseCompleteDialog(this.activity, this.repetitions, this.target);
        } else {
            KneeToChestActivity.invokeResetScreen(this.activity);
        }
        return Unit.INSTANCE;
    }
}
