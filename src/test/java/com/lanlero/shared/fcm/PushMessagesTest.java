/*
 * Drives AppFirebaseMessagingService and FireBaseKeyRegistrationService through Robolectric and
 * checks the notifications posted to the shadow NotificationManager and the posts to
 * Patient/SetDeviceToken. The message helper builds a data-only RemoteMessage. Reminder texts must
 * give a matching title and a dashboard tap intent with reminderType. A titled message must show
 * as a notification and as a dialog on the open screen. The token tests follow the stored token
 * and its registered flag through onNewToken, the registration service and TokenSuccessListener.
 */
package com.lanlero.shared.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.provider.Settings;
import app.support.SecurePrefs;
import app.support.TokenSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.lanlero.core.ConsensusApplication;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlero.Dialogs;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.about.AboutActivity;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static RemoteMessage message(String text, String title) {
        // The message carries data only: text always, title only when given.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("patient@fcm").addData("text", text);
        if (title != null) builder.addData("title", title);
        return builder.build();
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification is the last in the list; this throws if none has been posted.
        return all.get(all.size() - 1);
    }

    @Test
    public void aReminderPushOpensTheDashboardWithItsType() {
        TestBackend.start();
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        // The two arrays go together by index, e.g. "both" must give a title containing "pain
        // score and wound photo".
        String[] types = {"pain", "wound", "both", "medication"};
        String[] headers = {"pain score", "wound photo", "pain score and wound photo", "medication"};
        for (int i = 0; i < types.length; i++) {
            service.onMessageReceived(message(types[i], null));
            Notification n = lastNotification();
            String title = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
            // Matching is case-insensitive, and the title is shown if the check fails.
            assertTrue(title, title.toLowerCase().contains(headers[i]));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(PatientDashboardActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(types[i], tap.getStringExtra("reminderType"));
        }
    }

    @Test
    public void aProviderMessageIsNotifiedAndShownOnTheOpenScreen() {
        TestBackend.start();
        // An open AboutActivity gives the message a screen to show its dialog on.
        Robolectric.buildActivity(AboutActivity.class).setup();
        Robolectric.setupService(AppFirebaseMessagingService.class).onMessageReceived(message("See you Monday", "Dr. Lee"));
        // Draining the looper lets the posted dialog appear before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = lastNotification();
        assertEquals("See you Monday", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // a device refuses a channel without a name: the plain message takes the default header
        assertFalse(TextUtils.isEmpty(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The tap intent carries the message text in hpMessage.
        assertEquals("See you Monday", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("hpMessage"));
        assertTrue(Dialogs.latestShows("See you Monday"));
    }

    @Test
    public void aNewTokenIsStoredAndRegisteredWithTheBackend() {
        SecurePrefs prefs = SignedIn.overApi();
        BackendServer server = TestBackend.start();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // before Firebase hands a token there is nothing to register
        int none = server.posted("Patient/SetDeviceToken").size();
        Robolectric.setupService(FireBaseKeyRegistrationService.class).onHandleIntent(new Intent());
        assertEquals(none, server.posted("Patient/SetDeviceToken").size());
        // The flag is set true first, so the check below shows that a new token clears it.
        prefs.setFcmTokenRegistered(true);
        Robolectric.setupService(AppFirebaseMessagingService.class).onNewToken("fcm-token-42");
        assertEquals("fcm-token-42", prefs.getFcmToken());
        assertFalse(prefs.isFcmTokenRegistered());

        int before = server.posted("Patient/SetDeviceToken").size();
        Robolectric.setupService(FireBaseKeyRegistrationService.class).onHandleIntent(new Intent());
        // The flag turning true marks the end of registration; exactly one post must have been
        // added by then.
        TestBackend.waitFor(prefs::isFcmTokenRegistered);
        List<JsonObject> posted = server.posted("Patient/SetDeviceToken");
        assertEquals(before + 1, posted.size());
        JsonObject sent = posted.get(posted.size() - 1);
        assertEquals("fcm-token-42", sent.get("DeviceToken").getAsString());
        // ID is the signed-in patient's id, 101.
        assertEquals("101", sent.get("ID").getAsString());

        // registered: nothing more is sent
        Robolectric.setupService(FireBaseKeyRegistrationService.class).onHandleIntent(new Intent());
        // Draining the looper lets any queued request run, so an unchanged count means nothing was
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, server.posted("Patient/SetDeviceToken").size());
    }

    /**
     * A minimal InstanceIdResult with a fixed id; only the token varies between calls.
     */
    private static InstanceIdResult instanceId(String token) {
        return new InstanceIdResult() {
            public String getId() { return "fid-1"; }
            public String getToken() { return token; }
        };
    }

    @Test
    public void theTokenFirebaseHandsAtStartIsStoredAndANewOneIsMarkedForRegistration() {
        SecurePrefs prefs = SignedIn.overApi();
        prefs.setFcmToken("fcm-token-42");
        prefs.setFcmTokenRegistered(true);
        // the listener ConsensusApplication.initFcm hands to Firebase's instance-id task
        TokenSuccessListener listener = new TokenSuccessListener(ConsensusApplication.getInstance());
        // The same token as the one stored leaves the flag true; the different token that follows
        // is stored and clears the flag.
        listener.onSuccess(instanceId("fcm-token-42"));
        assertTrue(prefs.isFcmTokenRegistered());
        listener.onSuccess(instanceId("fcm-token-43"));
        assertEquals("fcm-token-43", prefs.getFcmToken());
        assertFalse(prefs.isFcmTokenRegistered());
    }
}
