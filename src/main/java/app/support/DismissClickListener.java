/*
 * Click listener that dismisses the MaterialDialog given at construction whenever the view it is
 * attached to is clicked.
 */
package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final MaterialDialog dialog;

    public DismissClickListener(MaterialDialog materialDialog) {
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
