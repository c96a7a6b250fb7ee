package com.lanlero.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.support.SecurePrefs;
import com.lanlero.TestBackend;
import com.lanlero.features.login.LoginActivity;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void pointAtBackend() {
        // Started before every test so that the app's network calls have a server to answer them.
        TestBackend.start();
    }

    private Intent afterSplash(Intent launch) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Three seconds of looper time must cover the splash's delayed routing, since the next
        // started activity is read right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void withoutATokenTheSplashOpensSignIn() {
        Intent next = afterSplash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withATokenTheSplashOpensTheDashboardWithTheNotificationsMessage() {
        // Storing a token through SecurePrefs is what switches the route from sign-in to the
        // dashboard.
        new SecurePrefs(RuntimeEnvironment.getApplication()).setAuthKey("stored-token");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("title", "Your provider").putExtra("text", "See you Monday");
        Intent next = afterSplash(launch);
        assertEquals(PatientDashboardActivity.class.getName(), next.getComponent().getClassName());
        // The notification extras are renamed on the way: text arrives as hpMessage and title as
        // hpMessageTitle.
        assertEquals("See you Monday", next.getStringExtra("hpMessage"));
        assertEquals("Your provider", next.getStringExtra("hpMessageTitle"));

        // A second launch in the same test, with the token still stored, shows reminderType passed
        // through under its own name.
        Intent reminder = afterSplash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("reminderType", "pain"));
        assertEquals("pain", reminder.getStringExtra("reminderType"));
    }
}
