/*
 * Function1 for a dialog action on a StatusFragment. Invoking it clears the fragment's loading
 * state, then asks the fragment's presenter to refresh with the fragment's host. The dialog is
 * only null-checked; it is not dismissed here.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final StatusFragment presenter;

    public final void reset(MaterialDialog MaterialDialog) {
        Intrinsics.checkParameterIsNotNull(MaterialDialog, "it");
        StatusFragment.setLoadingState(this.presenter, false);
        StatusFragment.getPresenter(this.presenter).refresh(StatusFragment.getHost(this.presenter));
    }

    @Override public Unit invoke(MaterialDialog p1) {
        this.reset(p1);
        return Unit.INSTANCE;
    }

    public ResetDialogAction(StatusFragment fragment) {
        super(1);
        this.presenter = fragment;
    }
}
