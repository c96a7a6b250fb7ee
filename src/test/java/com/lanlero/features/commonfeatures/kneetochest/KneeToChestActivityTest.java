/*
 * Runs KneeToChestActivity against a PatchSession with scripted angles. One test takes a
 * two-repetition session through PatchSession.twoRepetitions and checks the saved exercise record,
 * including how this screen counts a repetition whose flexion jumps past the band. The other
 * leaves mid-session by the back button and checks that the exit warning holds the screen open
 * until confirmed, and that confirming sends stop command 16 and finishes the activity.
 */
package com.lanlero.features.commonfeatures.kneetochest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.gson.JsonObject;
import com.lanlero.features.commonfeatures.PatchSession;
import com.lanlero.patient.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.device.PatchDevice;

@RunWith(RobolectricTestRunner.class)
public class KneeToChestActivityTest {

    private PatchSession session;

    @After
    public void close() {
        session.close();
    }

    @Test
    public void highFlexionWithoutTheBandCountsAfterAnExtension() {
        // Targets 5/15 and 90/110: 3° then 115° (no sample in the 90-110 band) arms and completes a high-quality repetition; 10° then 95°, 100° a low-quality one.
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6").romRun(3, 115, 40, 3, 115, 40, 10, 95, 100, 40));
        KneeToChestActivity activity = Robolectric.buildActivity(KneeToChestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KneeToChestActivity.class)).setup().get();
        // Passes this screen's count view and Start/Stop button ids and a total of 10; the helper
        // handles start, stop, the No answer and the confirmation.
        JsonObject sent = session.twoRepetitions(activity, R.id.dialogRepetitionsCount, R.id.startStopExercise, "10");
        assertEquals(4, sent.get("exerciseID").getAsInt());
        assertEquals("Knee to Chest", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        // One of each, as traced in the comment on the scripted run.
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
    }

    @Test
    public void leavingDuringASessionStopsItOnThePatchAndClosesTheScreen() {
        // A short run that stays well below the 90 to 110 flexion band; the test only needs a
        // session that is running.
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6").romRun(40, 50, 40));
        KneeToChestActivity activity = Robolectric.buildActivity(KneeToChestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KneeToChestActivity.class)).setup().get();
        session.until(() -> PatchSession.text(activity, R.id.weekInformation).startsWith("WEEK "));
        activity.findViewById(R.id.startStopExercise).performClick();
        session.run(Duration.ofSeconds(6));
        // Stop on the button shows the session is running before the screen is left.
        assertEquals(activity.getString(R.string.stop), PatchSession.text(activity, R.id.startStopExercise));

        activity.findViewById(R.id.ivBackButton).performClick();
        assertEquals(activity.getString(R.string.exercise_exit_warning),
                PatchSession.dialogText(com.afollestad.materialdialogs.R.id.md_text_message));
        // The warning keeps the screen open until it is confirmed.
        assertFalse(activity.isFinishing());
        PatchSession.clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        // One simulated second lets the stop command reach the patch before the check.
        session.run(Duration.ofSeconds(1));
        assertTrue(session.patch.commands().contains("16"));
        assertTrue(activity.isFinishing());
    }
}
