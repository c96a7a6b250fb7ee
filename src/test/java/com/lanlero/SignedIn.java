package com.lanlero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import app.support.ApiClient;
import app.support.ApiEndpoints;
import app.support.ApiRequest;
import app.support.GraphRepository;
import app.support.SecurePrefs;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.features.login.LoginActivity;
import com.lanlero.models.APILoginResponse;
import com.lanlero.patient.R;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signs patient1 in against the backend stand-in: through the app's own sign-in screen
 * ({@link #patient()}), or over the app's own client with the preferences set as sign-in sets them
 * ({@link #overApi()}, {@link #withFirebase()}).
 */
public final class SignedIn {

    public static final String USER = "patient1@example.com";
    public static final String PASSWORD = "Secret#1";

    private SignedIn() {}

    /** The preferences as sign-in leaves them (token, ids, name, patch names, consent). */
    public static SecurePrefs patient() {
        return patient(PASSWORD);
    }

    /** Signs in with the given password; the sign-in screen has opened its next screen. */
    public static SecurePrefs patient(String password) {
        TestBackend.start();
        // Robolectric's device has no ANDROID_ID; the app reads it (database key, logout)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(USER);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity(); // the dashboard: later screens' starts come next
        return new SecurePrefs(login);
    }

    /** Signs in over the app's client; the application's preferences as sign-in leaves them. */
    public static SecurePrefs overApi() {
        TestBackend.start();
        String token = accessToken();
        SecurePrefs prefs = ConsensusApplication.getInstance().getSecurePreferences();
        prefs.setAuthKey(token);
        prefs.setUserId("5001");
        prefs.setPatientId(101);
        prefs.setProviderId(11);
        prefs.setTrackpatchOne("TPF_A1B2C3");
        prefs.setTrackpatchTwo("TPT_D4E5F6");
        return prefs;
    }

    /** As {@link #overApi()} with Firebase initialised as on a device, bare patch names and consent given. */
    public static SecurePrefs withFirebase() {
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
        String token = accessToken();
        SecurePrefs prefs = new SecurePrefs(RuntimeEnvironment.getApplication());
        prefs.setAuthKey(token);
        prefs.setUserId("5001");
        prefs.setPatientId(101);
        prefs.setProviderId(11);
        prefs.setTrackpatchOne("A1B2C3");
        prefs.setTrackpatchTwo("D4E5F6");
        prefs.setConsentAccepted(true);
        return prefs;
    }

    /** patient1's access token from the login endpoint, asked over the app's client (stand-in started). */
    public static String accessToken() {
        ApiRequest login = new ApiRequest();
        login.setUrl(ApiEndpoints.LoginEndpoint.instance.getEndpointUrl());
        login.setMethod(1);
        login.setRequestCode(ApiEndpoints.LoginEndpoint.instance.getRequestCode());
        login.setTag("test");
        Map<String, String> form = new HashMap<>();
        form.put("username", USER);
        form.put("password", PASSWORD);
        form.put("grant_type", "password");
        login.setParams(form);
        AtomicReference<Object> reply = new AtomicReference<>();
        new GraphRepository(new ApiClient()).execute(login, (code, model, error) -> {
            reply.set(model != null ? model : error);
            return kotlin.Unit.INSTANCE;
        });
        TestBackend.waitFor(() -> reply.get() != null);
        return ((APILoginResponse) reply.get()).accessToken;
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

    /** The message of the latest dialog shown, or "". */
    public static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null
                : dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Presses the positive button of the latest dialog. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_button_positive).performClick();
    }
}
