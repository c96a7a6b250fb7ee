/*
 * Dialog callback for the sit-to-stand screen. When invoked, it marks exit as requested and asks
 * the activity's controller to stop the ROM run, passing the activity; the dialog argument is
 * unused and Unit is returned.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class SitToStandDialogHandler extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final SitToStandActivity activity;

    public SitToStandDialogHandler(SitToStandActivity activity) {
        // Arity 1 matches the one-argument Function1 contract.
        super(1);
        this.activity = activity;
    }

    public final void onConfirmed(MaterialDialog it) {
        // The exit flag is set before the stop is sent, so the stop result closes the screen.
        SitToStandActivity.setExitRequested(this.activity, true);
        SitToStandActivity.getController(this.activity).stopRom(this.activity);
    }

    @Override
    public Unit invoke(MaterialDialog var1) {
        onConfirmed(var1);
        return Unit.INSTANCE;
    }
}
