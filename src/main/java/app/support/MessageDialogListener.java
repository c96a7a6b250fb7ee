package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the result message: the screen finishes with RESULT_OK.
 */
public final class MessageDialogListener implements Function1<MaterialDialog, Unit> {
    public final KneeToChestActivity activity;

    public MessageDialogListener(KneeToChestActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        this.activity.setResult(android.app.Activity.RESULT_OK);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
