package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ResetDialogAction extends Lambda implements Function1 {

    public final StatusFragment presenter;

    public final void reset(MaterialDialog MaterialDialog) {
        Intrinsics.checkParameterIsNotNull(MaterialDialog, "it");
        // The loading state is cleared before refresh runs. Despite its name, the presenter field
        // holds the fragment, and the dialog argument is unused.
        StatusFragment.setLoadingState(this.presenter, false);
        StatusFragment.getPresenter(this.presenter).refresh(StatusFragment.getHost(this.presenter));
    }

    @Override public Object invoke(Object p1) {
        this.reset((MaterialDialog) p1);
        return Unit.INSTANCE;
    }

    public ResetDialogAction(StatusFragment fragment) {
        super(1);
        this.presenter = fragment;
    }
}
