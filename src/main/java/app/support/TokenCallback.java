/*
 * Runs when the instance-id task finishes, whether or not it succeeded. The token is saved and the
 * key service started only for a successful result while the application instance exists.
 */
package app.support;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.lanlero.core.ConsensusApplication;

/**
 * DevicePresenter's Firebase token listener: stores the new token in secure preferences, then
 * starts the key registration service.
 */
public final class TokenCallback implements OnCompleteListener<InstanceIdResult> {
    public final DevicePresenter owner;

    public TokenCallback(DevicePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        // getResult is read only after isSuccessful, because on a failed task getResult throws
        // instead of returning null.
        InstanceIdResult result = task.isSuccessful() ? task.getResult() : null;
        ConsensusApplication application = ConsensusApplication.Companion.getInstance();
        if (result != null && application != null) {
            application.getSecurePreferences().setFcmToken(result.getToken());
            DevicePresenter.accessStartFirebaseKeyService(owner);
        }
    }
}
