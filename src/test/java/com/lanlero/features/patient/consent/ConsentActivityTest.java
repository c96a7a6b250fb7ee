/*
 * Tests the five-page consent screen in its two modes. After sign-in, every page must be ticked
 * before Accept is enabled, and accepting posts the consent and leads to change password. From the
 * profile, the screen is read-only. The pager is driven through the Next and Previous labels, and
 * the main looper is idled after page changes so the pager settles before its index is checked.
 */
package com.lanlero.features.patient.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.support.ConsentPageOneFragment;
import app.support.SecurePrefs;
import com.google.gson.JsonObject;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.changepassword.ChangePasswordActivity;
import com.lanlero.patient.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    private ConsentActivity open(boolean fromLogin) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ConsentActivity.class);
        // The extra is added only when true, so the profile case launches without the key at all.
        if (fromLogin) launch.putExtra("isFromLogin", true);
        return Robolectric.buildActivity(ConsentActivity.class, launch).setup().get();
    }

    private static CheckBox box(ConsentPageOneFragment page) {
        return page.getView().findViewById(R.id.checkBoxAccept);
    }

    private static void tick(CheckBox box) {
        // Pressed is set around the click so that isPressed() reads true while the click is
        // handled, as it would with a touch.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    @Test
    public void agreeingToAllFivePagesPostsTheConsentAndOpensChangePassword() {
        SecurePrefs prefs = SignedIn.patient();
        prefs.setPatientConsent(false);
        int posted = TestBackend.start().posted("Patient/PatientConsent").size();
        ConsentActivity activity = open(true);
        ConsentPageOneFragment[] pages = {activity.screenOne, activity.screenTwo, activity.screenThree,
                activity.screenFour, activity.screenFive};
        ViewPager pager = activity.findViewById(R.id.viewPagerConsentScreens);
        TextView next = activity.findViewById(R.id.textViewNext);
        TextView previous = activity.findViewById(R.id.textViewPrevious);

        // Pages 0, 1 and 3 are ticked and page 2 is skipped. Four Next taps reach the last page,
        // index 4.
        for (int page = 0; page < 4; page++) {
            if (page != 2) tick(box(pages[page]));
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, pager.getCurrentItem());
        tick(box(pages[4]));
        assertEquals("Accept", next.getText().toString());
        assertFalse("page 3 is not agreed to yet", next.isEnabled());

        // Two Previous taps go back from page 4 to page 2, where the missing tick is added. Two
        // Next taps then return to page 4.
        previous.performClick();
        previous.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        tick(box(pages[2]));
        next.performClick();
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isEnabled());

        // With all five pages ticked, the Accept tap posts the consent and starts change password.
        next.performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent changePassword = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), changePassword.getComponent().getClassName());
        assertTrue(changePassword.getBooleanExtra("isFromLogin", false));
        assertTrue(prefs.isLoggedIn());
        List<JsonObject> consents = TestBackend.start().posted("Patient/PatientConsent");
        // There must be exactly one new consent post, carrying patient id "101", and the backend's
        // profile for 101 must record the acceptance.
        assertEquals(posted + 1, consents.size());
        assertEquals("101", consents.get(consents.size() - 1).get("patientid").getAsString());
        assertTrue(TestBackend.start().profile(101).get("IsConsentAccepted").getAsBoolean());
    }

    @Test
    public void fromTheProfileItIsReadOnlyWithACloseButton() {
        SignedIn.patient();
        ConsentActivity activity = open(false);
        // From the profile, the accept box is hidden.
        assertEquals(View.GONE, box(activity.screenOne).getVisibility());
        TextView next = activity.findViewById(R.id.textViewNext);
        // Four Next taps reach the last page, where the Next label is made invisible.
        for (int page = 0; page < 4; page++) next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, next.getVisibility());

        activity.findViewById(R.id.ivBackButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
