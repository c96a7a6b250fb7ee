package com.lanlero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import app.support.SecurePrefs;
import com.lanlero.features.login.LoginActivity;
import com.lanlero.patient.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signs the patient in through the app's own sign-in screen, against the backend stand-in. */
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
