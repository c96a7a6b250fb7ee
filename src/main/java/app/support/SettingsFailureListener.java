/*
 * Passes a failed location-settings check to the controller's listener, together with a status
 * code, the message and the exception itself.
 */
package app.support;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The location settings do not allow updates: the screen is told why.
 */
public final class SettingsFailureListener implements OnFailureListener {

    public final LocationUpdateController controller;

    public SettingsFailureListener(LocationUpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        // An ApiException supplies its status code; any other exception is reported as -1.
        int code = exception instanceof ApiException ? ((ApiException) exception).getStatusCode() : -1;
        controller.getListener().onLocationError(code, exception.getMessage(), exception);
    }
}
