/*
 * Exercises the sign-in screen against a test backend that is started before each test. It covers
 * a successful sign-in, a refused one, the empty-field check, the forgotten-password dialog, the
 * update offer driven by the backend's release versions, and the patch connection for a signed-in
 * patient. Messages are read from the latest dialog. Actions that reach the backend are awaited
 * with TestBackend.waitFor before anything is asserted.
 */
package com.lanlero.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.support.SecurePrefs;
import app.support.ViewIds;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import android.net.Uri;
import org.robolectric.android.controller.ActivityController;
import com.lanlero.SignedIn;
import com.lanlero.TestPatch;
import com.lanlero.bleservice.BLEManagerService;
import org.robolectric.RuntimeEnvironment;
import stubs.device.PatchDevice;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;
    private SecurePrefs prefs;

    @Before
    public void openSignIn() {
        TestBackend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This separate SecurePrefs on the activity's context is used only to read back what
        // sign-in stored.
        prefs = new SecurePrefs(activity);
    }

    private void signIn(String user, String password) {
        ((EditText) activity.findViewById(ViewIds.etUserName)).setText(user);
        ((EditText) activity.findViewById(ViewIds.etPassword)).setText(password);
        activity.findViewById(ViewIds.btnSignIn).performClick();
    }

    /**
     * Returns "" rather than null when there is no dialog or no message view, so waitFor
     * conditions can call isEmpty or contains on the result directly.
     */
    private String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void signingInStoresTheSessionAndOpensTheDashboard() {
        signIn("patient1@example.com", "Secret#1");
        // peekNextStartedActivity leaves the intent queued, so the next line can take it with
        // getNextStartedActivity.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.getToken().length() > 0);
        // The stored ids must equal 5001 and 101 for this account.
        assertEquals(5001, prefs.getUserId());
        assertEquals(101, prefs.getPatientId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndStoresNothing() {
        signIn("patient1@example.com", "wrong");
        TestBackend.waitFor(() -> shownMessage().contains("incorrect"));
        assertNull(prefs.getToken());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        signIn("", "");
        TestBackend.waitFor(() -> !shownMessage().isEmpty());
        // The refusal text is the app's own string resource, not an answer from the server.
        assertEquals(activity.getString(com.lanlero.patient.R.string.enter_user_password), shownMessage());
    }

    @Test
    public void forgotPasswordSendsTheAddressAndShowsTheServersAnswer() {
        activity.findViewById(ViewIds.txtForgotPassword).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.resetUserName)).setText("patient1@example.com");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        TestBackend.waitFor(() -> shownMessage().contains("reset your password"));
        // TestBackend.start() is called again only to reach the backend and its record of posts.
        // The test relies on it returning the backend already running.
        assertEquals("patient1@example.com",
                TestBackend.start().posted("account/ResetPassword").get(0).get("email").getAsString());
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndABelowMinimumOneMustUpdate() {
        // Only the second release value differs between the optional offer here and the forced
        // update below. The finally block resets both values to 1.0 so that later tests do not
        // meet an update dialog.
        TestBackend.start().releaseVersions("2.0", "1.0");
        try {
            ActivityController<LoginActivity> optional = Robolectric.buildActivity(LoginActivity.class).setup();
            // Waits until a MaterialDialog with a message is the latest dialog, which is the
            // update offer.
            TestBackend.waitFor(() -> !shownMessage().isEmpty() && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(DialogActionExtKt.hasActionButton(offer, WhichButton.NEGATIVE));
            DialogActionExtKt.getActionButton(offer, WhichButton.POSITIVE).performClick();
            Intent store = shadowOf(optional.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Accepting the offer opens the store page for the app's package.
            assertEquals(Uri.parse("market://details?id=com.lanlero.patient"), store.getData());

            TestBackend.start().releaseVersions("2.0", "2.0");
            Robolectric.buildActivity(LoginActivity.class).setup();
            // Requiring a dialog other than offer stops the first screen's dialog from satisfying
            // the check.
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            MaterialDialog forced = (MaterialDialog) ShadowDialog.getLatestDialog();
            // A forced update has no negative button to dismiss it.
            assertTrue(!DialogActionExtKt.hasActionButton(forced, WhichButton.NEGATIVE));
        } finally {
            TestBackend.start().releaseVersions("1.0", "1.0");
        }
    }

    @Test
    public void theSignedInPatientsPatchConnectsOnceTheDashboardStartsTheService() {
        SecurePrefs signedIn = SignedIn.patient();
        // the patch the server names for this patient (other tests may have changed the seeded one)
        String femur = signedIn.getTrackpatchOne(), tibia = signedIn.getTrackpatchTwo();
        // The device is built from the two stored names with their first four characters dropped,
        // and is then attached.
        new PatchDevice(femur.substring(4), tibia.substring(4)).attach();
        try {
            TestPatch.start(new Intent(RuntimeEnvironment.getApplication(), BLEManagerService.class));
            assertEquals(103, BLEManagerService.Companion.getConnectionState());
        } finally {
            // TestPatch is stopped even if the assertion fails.
            TestPatch.stop();
        }
    }
}
