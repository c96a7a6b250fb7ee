/*
 * Kotlin one-argument function object for MaterialDialog callbacks. It dismisses the dialog it was
 * built with, not the dialog passed in. The argument is only null-checked, and a null throws.
 * invoke runs onDismiss and returns Unit.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final MaterialDialog dialog;

    public final void onDismiss(MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        this.dialog.dismiss();
    }

    @Override
    public Unit invoke(MaterialDialog o) {
        onDismiss(o);
        return Unit.INSTANCE;
    }

    public DialogDismissCallback(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
