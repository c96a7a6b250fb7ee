package app.support;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.lanlero.core.ConsensusApplication;

/**
 * Stores the push token that Firebase hands the application at start; a token that differs from
 * the stored one must be registered with the server again.
 */
public final class TokenSuccessListener implements OnSuccessListener<InstanceIdResult> {
    public final ConsensusApplication application;

    public TokenSuccessListener(ConsensusApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        if (result == null || result.getToken() == null) {
            return;
        }
        SecurePrefs prefs = application.getSecurePreferences();
        if (!result.getToken().equals(prefs.getFcmToken())) {
            prefs.setFcmToken(result.getToken());
            prefs.setFcmTokenRegistered(false);
        }
    }
}
