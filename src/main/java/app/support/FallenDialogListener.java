/*
 * Acts as the OK callback of the fall/detach dialog. It clears the activity's dialog-shown flag so
 * that a later fall or detach can raise a fresh dialog, and it returns Unit as the Function1
 * contract requires.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the fall/detach dialog shown while idle: allows the next one.
 */
public final class FallenDialogListener implements Function1<MaterialDialog, Unit> {
    public final KneeToChestActivity activity;

    public FallenDialogListener(KneeToChestActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        KneeToChestActivity.setDetachedDialogShown(this.activity, false);
        return Unit.INSTANCE;
    }
}
