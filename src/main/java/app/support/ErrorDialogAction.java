/*
 * Serves as the OK callback of a MaterialDialog on SittingLiftActivity. It ignores the dialog
 * argument, clears the activity's message flags through its static helper, then calls resetUi.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the rollback message: clears the message flags and resets the screen.
 */
public final class ErrorDialogAction implements Function1<MaterialDialog, Unit> {
    public final SittingLiftActivity activity;

    public ErrorDialogAction(SittingLiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // The flags are cleared before resetUi, so the reset already sees them cleared.
        SittingLiftActivity.clearMessageFlags(this.activity);
        this.activity.resetUi();
        return Unit.INSTANCE;
    }
}
