/*
 * Tests the change-password screen as it is opened from sign-in, with a signed-in patient and the
 * test backend. Local checks refuse empty, spaced and mismatched entries without posting anything.
 * A valid change is accepted by the server and leads on to the patch scan screen. It is then
 * reversed with the new password, so the shared account keeps the password other tests use.
 */
package com.lanlero.features.patient.changepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.features.patient.scantrakpatch.ScanTrakPatchActivity;
import com.lanlero.patient.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private ChangePasswordActivity activity;

    @Before
    public void signedInFromLogin() {
        SignedIn.patient();
        activity = open();
    }

    /**
     * Every test opens the screen with isFromLogin set, which is the case whose Skip button and
     * back handling are checked below.
     */
    private static ChangePasswordActivity open() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("isFromLogin", true);
        return Robolectric.buildActivity(ChangePasswordActivity.class, launch).setup().get();
    }

    private static void submit(ChangePasswordActivity screen, String current, String next, String confirm) {
        ((EditText) screen.findViewById(R.id.edt_currentPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.edt_newPassword)).setText(next);
        ((EditText) screen.findViewById(R.id.edt_confirmPwd)).setText(confirm);
        screen.findViewById(R.id.btn_confirm).performClick();
        // Idling the main looper runs the work posted by the click, so the message can be read
        // straight afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptySpacedOrMismatchedPasswordsAreRefusedWithoutARequest() {
        // Baseline count of change-password posts. It must be unchanged after the three refused
        // submissions.
        int sent = TestBackend.start().posted("account/changepassword").size();
        submit(activity, "", "", "");
        assertEquals(activity.getString(R.string.error_change_pwd_empty), SignedIn.shownMessage());
        // The new password contains a space, and the screen refuses it with its own message.
        submit(activity, SignedIn.PASSWORD, "New pass1", "New pass1");
        assertEquals(activity.getString(R.string.err_change_pwd), SignedIn.shownMessage());
        submit(activity, SignedIn.PASSWORD, "NewPass#2", "NewPass#3");
        assertEquals(activity.getString(R.string.error_pwd_match), SignedIn.shownMessage());
        assertEquals(sent, TestBackend.start().posted("account/changepassword").size());

        // When opened from sign-in, the cancel button reads Skip and a back press leaves the
        // screen open.
        assertEquals(activity.getString(R.string.btn_skip), ((Button) activity.findViewById(R.id.btn_cancel)).getText().toString());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aValidChangeIsStoredByTheServerAndOpensScanTracPatch() {
        // The new password includes a non-ASCII letter.
        submit(activity, SignedIn.PASSWORD, "NewPäss#2", "NewPäss#2");
        TestBackend.waitFor(() -> !SignedIn.shownMessage().isEmpty());
        SignedIn.confirmDialog();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanTrakPatchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLogin", false));

        // Signing in with the new password proves the server stored it. The screen is then
        // reopened to change the password back to SignedIn.PASSWORD.
        SignedIn.patient("NewPäss#2"); // the new password signs in
        ChangePasswordActivity back = open();
        submit(back, "NewPäss#2", SignedIn.PASSWORD, SignedIn.PASSWORD);
        TestBackend.waitFor(() -> shadowOf(back).peekNextStartedActivity() != null || !SignedIn.shownMessage().isEmpty());
        assertEquals("Password changed successfully.", SignedIn.shownMessage());
    }
}
