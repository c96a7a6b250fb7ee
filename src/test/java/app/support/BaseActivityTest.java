/*
 * Checks under Robolectric that logout on the About screen sends the BLE service its
 * stop-foreground action, clears the stored auth key and patient id, starts the sign-in screen on
 * a cleared task and finishes the screen.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.features.login.LoginActivity;
import com.lanlero.features.patient.about.AboutActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void logoutStopsThePatchServiceForgetsTheSessionAndReturnsToSignIn() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A session is stored first, so the null token and zero patient id asserted later show
        // that logout cleared them rather than that they were never set.
        screen.getUserSecurePreferences().setAuthKey("token");
        screen.getUserSecurePreferences().setPatientId(101);

        screen.logout(screen);

        // Robolectric queues started services and started activities separately, so checking the
        // service before the sign-in intent does not depend on which one logout issued first.
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(BLEManagerService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.lanlero.action.stopforeground", service.getAction());
        assertNull(screen.getUserSecurePreferences().getToken());
        assertEquals(0, screen.getUserSecurePreferences().getPatientId());
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the signed-in screens from the back stack, so Back from
        // sign-in cannot return to them.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }
}
