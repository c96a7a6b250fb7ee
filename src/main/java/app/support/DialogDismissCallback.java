package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dismisses the captured dialog, which need not be the one passed in as it.
 */
public final class DialogDismissCallback extends Lambda implements Function1 {
    public final MaterialDialog dialog;

    public final void invoke(MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        this.dialog.dismiss();
    }

    @Override
    public Object invoke(Object o) {
        invoke((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    public DialogDismissCallback(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
