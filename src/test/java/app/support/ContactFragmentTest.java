/*
 * Exercises the dashboard's Contact tab against the test backend. When signed in, the provider's
 * name and practice load, Call asks for CALL_PHONE before dialing, and Email opens a mail
 * composer. With a rejected token, an error dialog appears and no details are filled. Each test
 * reaches the tab by selecting the bottom navigation item only after the dashboard's startup work
 * has been drained from the main looper. Each test then polls with TestBackend.waitFor, because
 * the provider request completes asynchronously.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.SignedIn;
import com.lanlero.patient.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    /**
     * Session store returned by sign-in, kept so a test can overwrite the auth key before the
     * dashboard is built.
     */
    private SecurePrefs prefs;

    @Before
    public void signedIn() {
        prefs = SignedIn.withFirebase();
    }

    private PatientDashboardActivity openContactTab() {
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        // Drains the main looper so the dashboard's launch work has finished and its first
        // fragment is in place before the tab is switched.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_contact);
        return activity;
    }

    private static String name(PatientDashboardActivity activity) {
        TextView view = activity.findViewById(R.id.providerNameTextView);
        // Returns an empty string while the Contact view is not yet inflated, so the waitFor
        // condition can be polled before the view exists without a NullPointerException.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void theProvidersDetailsShowAndCallAsksForThePermissionThenCalls() {
        PatientDashboardActivity activity = openContactTab();
        TestBackend.waitFor(() -> name(activity).contains("Jordan Lee"));
        // The view holds the name and the practice on two lines joined by a newline; this checks
        // that the practice is the second line.
        assertTrue(name(activity).endsWith("\nSpringfield Orthopedics"));

        // Empties the started-activity queue so the next intent popped is the call and not
        // something launched during setup.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.providerCallButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric records the permission request but does not answer it, so the test grants
        // the permission itself and then delivers the granted result to the activity, which must
        // then start the call.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+1-555-0100", call.getDataString());

        // Registers a mail app that resolves the exact mailto SENDTO intent, so the email button
        // has a handler to launch and its intent reaches the started-activity queue.
        android.content.pm.ResolveInfo mailApp = new android.content.pm.ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:jordan.lee@example.com")), mailApp);
        activity.findViewById(app.support.ViewIds.providerEmailButton).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:jordan.lee@example.com", mail.getDataString());
    }

    @Test
    public void aRefusedRequestShowsTheMessageAndNoDetails() {
        // The expired token makes the backend refuse the provider request, so the tab gets an
        // error instead of details.
        prefs.setAuthKey("expired-token");
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Remembers whichever dialog was already showing, possibly none, so the wait below ends
        // only once a different dialog, the error, has appeared.
        Dialog shownBefore = ShadowDialog.getLatestDialog();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_contact);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != shownBefore);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        assertTrue(message.getText().length() > 0);
        // trim() makes a view that holds only whitespace count as showing no details.
        assertEquals("", name(activity).trim());
    }
}
