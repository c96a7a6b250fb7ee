package app.support;

import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.CommonAPIResponse;
import com.lanlero.shared.fcm.FireBaseKeyRegistrationService;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * The server's answer to Patient/SetDeviceToken: a request without error whose status, when the
 * answer carries one, is 2000 marks the stored push token as registered.
 */
public final class DeviceTokenCallback extends Lambda implements Function3 {
    public final FireBaseKeyRegistrationService service;

    public DeviceTokenCallback(FireBaseKeyRegistrationService service) {
        super(3);
        this.service = service;
    }

    @Override
    public Object invoke(Object code, Object response, Object error) {
        SecurePrefs prefs = ConsensusApplication.Companion.getInstance().getSecurePreferences();
        if (error != null) {
            Logger.getInstance().error(service.tag, ((ErrorMessageParser) error).getErrorMessage());
            prefs.setFcmTokenRegistered(false);
        } else if (response instanceof CommonAPIResponse) {
            Integer statusCode = ((CommonAPIResponse) response).getStatusCode();
            prefs.setFcmTokenRegistered(statusCode != null && statusCode == 2000);
        } else {
            // ResponseMapper has no model for this request code: no error means it was stored.
            prefs.setFcmTokenRegistered(true);
        }
        return Unit.INSTANCE;
    }
}
