package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Cancel in the patch dialog closes it; nothing is sent.
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final MaterialDialog dialog;

    public DialogCancelClickListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
