package app.support;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on a message dialog: dismisses it and, when asked to, closes the screen too.
 */
public final class AlertDismissListener implements Function1<MaterialDialog, Unit> {
    public final Activity activity;
    public final boolean closeActivity;

    public AlertDismissListener(Activity activity, boolean closeActivity) {
        this.activity = activity;
        this.closeActivity = closeActivity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        dialog.dismiss();
        if (closeActivity) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
