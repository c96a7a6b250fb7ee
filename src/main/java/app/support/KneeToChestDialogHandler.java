/*
 * Dialog callback for the knee-to-chest screen. When invoked, it marks exit as requested and asks
 * the activity's controller to stop the ROM measurement, passing the activity; the dialog argument
 * is unused and Unit is returned.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class KneeToChestDialogHandler extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final KneeToChestActivity activity;

    public KneeToChestDialogHandler(KneeToChestActivity activity) {
        // Arity 1 matches the one-argument Function1 contract.
        super(1);
        this.activity = activity;
    }

    public final void onConfirmed(MaterialDialog it) {
        // The exit flag is set before the stop is sent, so the stop result closes the screen.
        KneeToChestActivity.setExitRequested(this.activity, true);
        KneeToChestActivity.getController(this.activity).stopRomMeasurement(this.activity);
    }

    @Override
    public Unit invoke(MaterialDialog var1) {
        onConfirmed(var1);
        return Unit.INSTANCE;
    }
}
