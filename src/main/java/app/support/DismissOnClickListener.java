/*
 * Click listener that dismisses the MaterialDialog it was built with, whatever view is clicked.
 */
package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissOnClickListener implements View.OnClickListener {
  public final MaterialDialog dialog;

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }

  public DismissOnClickListener(MaterialDialog dialog) {
    this.dialog = dialog;
  }
}
