/*
 * A Kotlin Function1 callback for MaterialDialog: invoking it clears the held activity's
 * device-alert flag and returns Unit.INSTANCE, the value a Kotlin lambda of this type must give.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the fall/detach dialog shown while idle: allows the next one.
 */
public final class OkDialogListener implements Function1<MaterialDialog, Unit> {
    public final SitToStandActivity activity;

    public OkDialogListener(SitToStandActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // The dialog argument is not used; only the flag on the captured activity changes.
        SitToStandActivity.setDeviceAlertShown(this.activity, false);
        return Unit.INSTANCE;
    }
}
