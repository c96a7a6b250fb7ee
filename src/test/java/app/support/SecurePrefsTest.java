/*
 * Checks three things about SecurePrefs. Values stored by one instance are read by a new instance
 * over the same application. Setters and getters with different names and types meet: setAuthKey
 * with getToken, a string user id read back as an int, and setFemurPatchName with
 * getTrackpatchOne. clearAll on one instance empties what the other reads.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {

    @Test
    public void valuesSetUnderOneNameAreReadUnderTheOtherAndClearAllForgetsThem() {
        SecurePrefs prefs = new SecurePrefs(RuntimeEnvironment.getApplication());
        prefs.setAuthKey("token-1");
        prefs.setUserId("5001");
        prefs.setConsentAccepted(true);
        prefs.setFemurPatchName("TPF_1");

        // a second instance reads what the first stored
        SecurePrefs again = new SecurePrefs(RuntimeEnvironment.getApplication());
        assertEquals("token-1", again.getToken());
        assertEquals(5001, again.getUserId());
        assertTrue(again.isLoggedIn());
        assertEquals("TPF_1", again.getTrackpatchOne());

        again.clearAll();
        assertNull(prefs.getToken());
        assertFalse(prefs.isLoggedIn());
        assertEquals(0, prefs.getUserId());
    }
}
