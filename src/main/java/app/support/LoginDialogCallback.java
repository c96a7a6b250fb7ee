/*
 * Kotlin one-argument function object used as a MaterialDialog callback. It calls
 * AppUtils.openPlayStorePage with the login activity's context. The generic invoke casts its
 * argument to MaterialDialog, so other types throw ClassCastException, and a null fails the
 * parameter check. It returns Unit.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.login.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginDialogCallback extends Lambda implements Function1 {
    public final LoginActivity activity;

    public final void invoke(MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        AppUtils.INSTANCE.openPlayStorePage(this.activity.getContext());
    }

    @Override
    public Object invoke(Object o) {
        invoke((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    public LoginDialogCallback(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
