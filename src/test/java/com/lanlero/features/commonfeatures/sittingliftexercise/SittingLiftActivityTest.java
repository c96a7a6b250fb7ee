/*
 * Drives the sitting lift screen against a simulated patch that plays back a fixed run of knee
 * angles, and checks what the screen counts and posts. Each test builds a PatchSession around a
 * PatchDevice, opens the activity, taps Start and Stop through the session and reads the result.
 * The session owns the simulated clock and is closed after every test. The tests cover repetition
 * quality, a reconnect after the run, and the pain score dialog that follows it.
 */
package com.lanlero.features.commonfeatures.sittingliftexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.lanlero.features.commonfeatures.PatchSession;
import com.lanlero.patient.R;
import java.time.Duration;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.device.PatchDevice;

@RunWith(RobolectricTestRunner.class)
public class SittingLiftActivityTest {

    /**
     * Every test sets this, either directly or through sessionOf, because close() uses it without
     * a null check.
     */
    private PatchSession session;

    @After
    public void close() {
        session.close();
    }

    @Test
    public void highFlexionWithoutTheBandCountsAfterAnExtension() {
        // Targets 5/15 and 70/90: 3° then 95° (no sample in the 70-90 band) arms and completes a high-quality repetition; 10° then 75°, 80° a low-quality one.
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6").romRun(3, 95, 40, 3, 95, 40, 10, 75, 80, 40));
        SittingLiftActivity activity = Robolectric.buildActivity(SittingLiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SittingLiftActivity.class)).setup().get();
        // twoRepetitions is handed the ids of the repetition counter and the Start/Stop button.
        // The JsonObject it returns is the exercise record checked below.
        JsonObject sent = session.twoRepetitions(activity, R.id.sittingLiftRepetitions, R.id.startStopSLExercise, "10");
        assertEquals(1, sent.get("exerciseID").getAsInt());
        assertEquals("Sitting Lift", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
    }

    /** The screen with the patch's run: Start while the link is still coming up, 6 s, then Stop. */
    private SittingLiftActivity sessionOf(float... angles) {
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6").romRun(angles));
        SittingLiftActivity activity = Robolectric.buildActivity(SittingLiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SittingLiftActivity.class)).setup().get();
        // Start is tapped only once the week label reads "WEEK ...", so the click lands on a
        // screen that has already filled that label in.
        session.until(() -> PatchSession.text(activity, R.id.weekInformation).startsWith("WEEK "));
        activity.findViewById(R.id.startStopSLExercise).performClick();
        session.run(Duration.ofSeconds(6));
        activity.findViewById(R.id.startStopSLExercise).performClick();
        // One more simulated second after Stop lets whatever Stop triggers run before the caller
        // looks at the screen.
        session.run(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void aReconnectAfterTheSessionDoesNotStartARunAgain() {
        sessionOf(3, 95, 40);
        // This is the baseline: how many "15" commands the patch has received by the end of the
        // session.
        int starts = Collections.frequency(session.patch.commands(), "15");

        // The patch drops out of range for 2 s and comes back for 6 s. An equal count afterwards
        // means the reconnect sent no further "15".
        session.patch.setInRange(false);
        session.run(Duration.ofSeconds(2));
        session.patch.setInRange(true);
        session.run(Duration.ofSeconds(6));
        assertEquals(starts, Collections.frequency(session.patch.commands(), "15"));
    }

    @Test
    public void yesAsksForBothPainScoresAndPostsThemWithTheSession() {
        SittingLiftActivity activity = sessionOf(3, 95, 40, 3, 95, 40, 10, 75, 80, 40);

        PatchSession.clickInDialog(R.id.exerciseYes);
        // The last argument is the score picked for each field. The values 4 and 7 come back below
        // as the beginning and finishing pain scores.
        PatchSession.painScore(activity, R.id.paineScoreOne, 2001, 4);
        PatchSession.painScore(activity, R.id.paineScoreTwo, 2002, 7);
        // postedBy returns the body posted to Patient/DailyExerciseDetails while the lambda runs.
        // The lambda submits and then waits for the saved message, so the post has happened before
        // it returns.
        JsonObject sent = PatchSession.postedBy("Patient/DailyExerciseDetails", () -> {
            PatchSession.clickInDialog(R.id.painScoreSubmit);
            session.until(() -> PatchSession.dialogText(com.afollestad.materialdialogs.R.id.md_text_message).startsWith("Exercise details saved"));
        });
        assertEquals("Sitting Lift", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(4, sent.get("beginningPainScore").getAsInt());
        assertEquals(7, sent.get("finishingPainScore").getAsInt());
        // Confirming the saved message ends the screen with RESULT_OK and finishes it.
        PatchSession.clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
