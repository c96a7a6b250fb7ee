/*
 * Opens the About screen and checks that its version text contains the build's version name and
 * that the back button finishes the screen.
 */
package com.lanlero.features.patient.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.lanlero.patient.BuildConfig;
import com.lanlero.patient.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionNameAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String shown = ((TextView) activity.findViewById(R.id.txt_version)).getText().toString();
        // The shown text is passed as the failure message, so a mismatch prints what the screen
        // displayed.
        assertTrue(shown, shown.contains(BuildConfig.VERSION_NAME));
        activity.findViewById(R.id.ivBackButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
