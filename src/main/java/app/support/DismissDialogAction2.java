/*
 * A one-argument Kotlin lambda that dismisses the MaterialDialog captured at construction, not the
 * one passed in. invoke casts its argument, throws if it is null, dismisses the captured dialog,
 * then returns Unit.
 */
package app.support;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissDialogAction2 extends Lambda implements UnaryFunction {
    public final MaterialDialog dialog;

    @Override
    public Object invoke(Object obj) {
        dismissDialog((MaterialDialog) obj);
        return KotlinUnit.INSTANCE;
    }

    public DismissDialogAction2(MaterialDialog materialDialog) {
        super(1);
        this.dialog = materialDialog;
    }

    public final void dismissDialog(MaterialDialog materialDialog) {
        Intrinsics.checkParameterIsNotNull(materialDialog, "it");
        this.dialog.dismiss();
    }
}
