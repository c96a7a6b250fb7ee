/*
 * Serves as the OK callback of a MaterialDialog on KneeToChestActivity. It ignores the dialog
 * argument and uses two static helpers on the activity: first it clears the message flags, then it
 * resets the screen.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the rollback message: clears the message flags and resets the screen.
 */
public final class ErrorDialogListener implements Function1<MaterialDialog, Unit> {
    public final KneeToChestActivity activity;

    public ErrorDialogListener(KneeToChestActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // This order matters: the screen reset runs only after the flags are cleared.
        KneeToChestActivity.clearMessageFlags(this.activity);
        KneeToChestActivity.invokeResetScreen(this.activity);
        return Unit.INSTANCE;
    }
}
