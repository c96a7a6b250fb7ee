package com.lanlero;

import app.support.ApiClient;
import app.support.ApiEndpoints;
import app.support.ApiRequest;
import app.support.GraphRepository;
import app.support.SecurePrefs;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.APILoginResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Signs patient1 in over the app's own client and leaves the preferences as sign-in does. */
public final class SignedInPatient {

    private SignedInPatient() {}

    public static SecurePrefs signIn() {
        TestBackend.start();
        ApiRequest login = new ApiRequest();
        login.setUrl(ApiEndpoints.LoginEndpoint.instance.getEndpointUrl());
        login.setMethod(1);
        login.setRequestCode(ApiEndpoints.LoginEndpoint.instance.getRequestCode());
        login.setTag("test");
        Map<String, String> form = new HashMap<>();
        form.put("username", "patient1@example.com");
        form.put("password", "Secret#1");
        form.put("grant_type", "password");
        login.setParams(form);
        AtomicReference<Object> reply = new AtomicReference<>();
        new GraphRepository(new ApiClient()).execute(login, (code, model, error) -> {
            reply.set(model != null ? model : error);
            return kotlin.Unit.INSTANCE;
        });
        TestBackend.waitFor(() -> reply.get() != null);
        SecurePrefs prefs = ConsensusApplication.getInstance().getSecurePreferences();
        prefs.setAuthKey(((APILoginResponse) reply.get()).accessToken);
        prefs.setUserId("5001");
        prefs.setPatientId(101);
        prefs.setProviderId(11);
        prefs.setTrackpatchOne("TPF_A1B2C3");
        prefs.setTrackpatchTwo("TPT_D4E5F6");
        return prefs;
    }
}
