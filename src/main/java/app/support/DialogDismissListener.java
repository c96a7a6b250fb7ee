/*
 * A dialog button handler that reports false to the given result listener and then dismisses the
 * dialog, whichever button was pressed.
 */
package app.support;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final DialogHelper.DialogResultListener listener;

    public DialogDismissListener(DialogHelper.DialogResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onResult(false);
        dialog.dismiss();
    }
}
