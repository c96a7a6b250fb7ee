/*
 * On click, shows the loading state, reads the user-name and password fields as strings, and
 * passes both to the login presenter.
 */
package app.support;

import android.view.View;

import com.lanlero.features.login.LoginActivity;
import com.lanlero.shared.customviews.edittext.ConsensusEditText;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Loading is shown before the presenter call, so it is already visible while the login
        // runs.
        this.activity.showLoading(true);
        LoginContract presenter = LoginActivity.getPresenter(this.activity);
        ConsensusEditText consensusEditText = (ConsensusEditText) this.activity.findViewCached(ViewIds.etUserName);
        Intrinsics.checkExpressionValueIsNotNull(consensusEditText, "etUserName");
        // String.valueOf turns a null field text into the string "null" rather than throwing.
        String valueOf = String.valueOf(consensusEditText.getText());
        ConsensusEditText consensusEditText2 = (ConsensusEditText) this.activity.findViewCached(ViewIds.etPassword);
        Intrinsics.checkExpressionValueIsNotNull(consensusEditText2, "etPassword");
        presenter.login(valueOf, String.valueOf(consensusEditText2.getText()));
    }
}
