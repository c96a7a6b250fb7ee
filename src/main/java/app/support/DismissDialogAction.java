/*
 * Stateless Function1 singleton that dismisses whichever MaterialDialog it is invoked with. invoke
 * casts its argument, so a non-dialog throws ClassCastException and null fails the parameter
 * check.
 */
package app.support;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissDialogAction extends Lambda implements Function1 {

    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    public final void dismiss(MaterialDialog MaterialDialog) {
        Intrinsics.checkParameterIsNotNull(MaterialDialog, "it");
        MaterialDialog.dismiss();
    }

    @Override public Object invoke(Object p1) {
        this.dismiss((MaterialDialog) p1);
        return Unit.INSTANCE;
    }

    public DismissDialogAction() {
        super(1);
    }
}
