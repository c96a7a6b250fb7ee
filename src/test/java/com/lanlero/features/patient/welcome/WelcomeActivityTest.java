/*
 * Checks that WelcomeActivity greets the stored user name and that Next starts ConsentActivity
 * with isFromLogin true, then finishes itself.
 */
package com.lanlero.features.patient.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import app.support.SecurePrefs;
import com.lanlero.SignedIn;
import com.lanlero.features.patient.consent.ConsentActivity;
import com.lanlero.patient.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void greetsTheStoredUserAndNextOpensConsentFromLogin() {
        SecurePrefs prefs = SignedIn.patient();
        // as PatientDashboardActivity.openWelcomeScreen opens it when no consent is stored
        Intent welcome = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        String greeting = ((TextView) activity.findViewById(R.id.txt_hello)).getText().toString();
        // The greeting is passed as the failure message, so a mismatch shows the actual text.
        assertTrue(greeting, greeting.contains(prefs.getUserName()));

        activity.findViewById(R.id.txt_next).performClick();
        // Returns the next recorded start intent; it would be null if Next started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), next.getComponent().getClassName());
        // The default false means a missing extra fails the check.
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        assertTrue(activity.isFinishing());
    }
}
