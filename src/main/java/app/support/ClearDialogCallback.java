/*
 * One-argument Kotlin function given to a material dialog. When invoked, it ignores the dialog
 * passed in, sets the stored dialog on its StatusFragment to null and returns Unit.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearDialogCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public ClearDialogCallback(StatusFragment fragment) {
        // Arity 1 matches the single MaterialDialog parameter of invoke.
        super(1);
        this.callback = fragment;
    }

    public final void onConfirm(MaterialDialog it) {
        StatusFragment.setDialog(callback
                ,  null);
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        this.onConfirm(dialog);
        return Unit.INSTANCE ;
    }

    public final StatusFragment callback;
}
