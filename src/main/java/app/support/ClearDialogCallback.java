package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ClearDialogCallback extends LambdaBase implements UnaryFunction {

    public ClearDialogCallback(StatusFragment fragment) {
        super(1);
        this.callback = fragment;
    }

    /**
     * Only clears the fragment's dialog reference; the dialog is not dismissed here.
     */
    public final void onConfirm(MaterialDialog it) {
        StatusFragment.setDialog(callback
                ,  null);
    }

    @Override
    public Object invoke(Object dialog) {
        this.onConfirm((MaterialDialog) dialog);
        return KotlinUnit.INSTANCE ;
    }

    public final StatusFragment callback;
}
