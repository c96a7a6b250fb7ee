/*
 * Click handler for a permission dialog that may show the prompt again, then always dismisses the
 * dialog and reports a false result to the callback.
 */
package app.support;

import android.content.DialogInterface;

public final class DialogCountClickListener implements DialogInterface.OnClickListener {

    public final PermissionManager.PromptListener promptListener;
    public final PermissionManager.Callback resultCallback;
    public final int which;


    public DialogCountClickListener(PermissionManager.PromptListener promptListener, PermissionManager.Callback resultCallback, int which) {
        this.promptListener = promptListener;
        this.resultCallback = resultCallback;
        this.which = which;
    }
    @Override
    public final void onClick(DialogInterface it, int button) {
        // The attempt count lives in PermissionManager and is shared, so from 0 the counts 0, 1
        // and 2 each re-prompt and raise it, and from 3 on only the dismissal and result happen.
        if (3 > PermissionManager.INSTANCE.getAttempts()) {
            PermissionManager.showPrompt(PermissionManager.INSTANCE, promptListener);
            PermissionManager.INSTANCE.setAttempts(PermissionManager.INSTANCE.getAttempts() + 1);
        }
        it.dismiss();
        // The code reported is the which given at construction, not the button argument.
        resultCallback.onResult(false, which);
    }
}
