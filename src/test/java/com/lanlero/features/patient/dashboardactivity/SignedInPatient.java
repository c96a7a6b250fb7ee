package com.lanlero.features.patient.dashboardactivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ServiceInfo;
import android.os.Bundle;
import app.support.ApiClient;
import app.support.ApiEndpoints;
import app.support.ApiRequest;
import app.support.GraphRepository;
import app.support.SecurePrefs;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.lanlero.TestBackend;
import com.lanlero.models.APILoginResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.RuntimeEnvironment;

/** Signs patient1 in at the backend stand-in and leaves the preferences as the sign-in screen does. */
public final class SignedInPatient {

    private SignedInPatient() {}

    public static SecurePrefs signIn() {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            // On a device the merged manifest lists Firebase's components and its start-up provider
            // initialises it from the build's google-services values.
            ServiceInfo discovery = new ServiceInfo();
            discovery.packageName = RuntimeEnvironment.getApplication().getPackageName();
            discovery.name = ComponentDiscoveryService.class.getName();
            discovery.metaData = new Bundle();
            for (String registrar : new String[] {"com.google.firebase.iid.Registrar",
                    "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                    "com.google.firebase.messaging.FirebaseMessagingRegistrar"}) {
                discovery.metaData.putString("com.google.firebase.components:" + registrar,
                        "com.google.firebase.components.ComponentRegistrar");
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateService(discovery);
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
        }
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
        SecurePrefs prefs = new SecurePrefs(RuntimeEnvironment.getApplication());
        prefs.setAuthKey(((APILoginResponse) reply.get()).accessToken);
        prefs.setUserId("5001");
        prefs.setPatientId(101);
        prefs.setProviderId(11);
        prefs.setTrackpatchOne("A1B2C3");
        prefs.setTrackpatchTwo("D4E5F6");
        prefs.setConsentAccepted(true);
        return prefs;
    }

    /** Asks the backend stand-in directly (as the signed-in patient) and returns the reply's Result. */
    public static JsonElement server(String method, String path, String json) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(ApiEndpoints.apiBaseUrl + path).openConnection();
            http.setRequestMethod(method);
            http.setRequestProperty("Authorization", "Bearer "
                    + new SecurePrefs(RuntimeEnvironment.getApplication()).getToken());
            if (json != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().get("Result");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
