package app.support;

import com.lanlero.core.ConsensusApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Completion listener that stores the new Firebase instance ID token in secure preferences and
 * then starts key registration on its owner.
 */
public final class TokenSaveCallback<TResult> implements OnCompleteListener<InstanceIdResult> {
    public TokenSaveCallback(BleConnectionPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> it) {
        InstanceIdResult result = it.isSuccessful() ? it.getResult() : null;
        // A failed request or a null result skips both saving and registration. The token is stored before
        // startKeyRegistration is called. A missing application instance throws
        // NullPointerException.
        if (result != null) {
            ConsensusApplication application = ConsensusApplication.Companion.getInstance();
            if (application != null) {
                SecurePrefs preferences = application.getSecurePreferences();
                String token = result.getToken();
                preferences.setFcmToken(token);
                BleConnectionPresenter.startKeyRegistration(TokenSaveCallback.this.owner);
            } else {
                throw new NullPointerException();
            }
        }

    }

    public final BleConnectionPresenter owner;
}
