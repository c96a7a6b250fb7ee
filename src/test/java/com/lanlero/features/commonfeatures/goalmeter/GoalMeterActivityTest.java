package com.lanlero.features.commonfeatures.goalmeter;

import static com.lanlero.features.commonfeatures.PatchSession.clickInDialog;
import static com.lanlero.features.commonfeatures.PatchSession.dialogText;
import static com.lanlero.features.commonfeatures.PatchSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import com.google.gson.JsonObject;
import com.lanlero.SignedIn;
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
public class GoalMeterActivityTest {

    /**
     * Created inside each test because each needs a differently scripted patch; close() relies on
     * the test having got that far.
     */
    private PatchSession session;

    @After
    public void close() {
        session.close();
    }

    private static int weekColour(GoalMeterActivity activity) {
        // Assumes the background is a plain ColorDrawable; the cast fails otherwise.
        return ((ColorDrawable) activity.findViewById(R.id.week_container).getBackground()).getColor();
    }

    @Test
    public void aStoredRomTestIsPostedAndTheGoalsReloaded() {
        // Goals: flexion 110, extension 5; the run reaches both.
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6").romRun(3, 60, 115, 60, 8));
        GoalMeterActivity activity = Robolectric.buildActivity(GoalMeterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoalMeterActivity.class)).setup().get();
        // The week data comes from the server; only after it arrives does the colour reflect the
        // stored goals.
        session.until(() -> text(activity, R.id.weekInformation).startsWith("WEEK "));
        // White at first, since no stored test meets the goals yet.
        assertEquals(activity.getColor(R.color.color_white), weekColour(activity));

        activity.findViewById(R.id.startStopSLExercise).performClick();
        session.run(Duration.ofSeconds(6));
        // After six seconds the angle view shows 8°, the run's last sample.
        assertEquals("8\u00B0", text(activity, R.id.inclinationAngle));

        JsonObject sent = PatchSession.postedBy("patient/SetROMTest", () -> {
            activity.findViewById(R.id.startStopSLExercise).performClick();
            session.until(() -> dialogText(com.afollestad.materialdialogs.R.id.md_text_message).startsWith("ROM test saved"));
        });
        // PatientID is 101 here, although PatchSession stores the user id 5001.
        assertEquals(101, sent.get("PatientID").getAsInt());
        // Flexion is the run's maximum, 115, and extension its minimum, 3, rather than the last
        // angle shown.
        assertEquals(115, sent.get("Flexion").getAsInt());
        assertEquals(3, sent.get("Extension").getAsInt());
        clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        // After OK the goals reload, and with flexion 115 past 110 and extension 3 within 5, the
        // week turns green.
        session.until(() -> weekColour(activity) == activity.getColor(R.color.green_500));
        // The button reads Start again once the save has finished.
        assertEquals(activity.getString(R.string.start), text(activity, R.id.startStopSLExercise));
    }

    @Test
    public void resetTracPatchClearsTheGoalMeterOnTheServer() {
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6"));
        SignedIn.server("POST", "Patient/SetROMTest", "{\"PatientID\":101,\"Flexion\":115,\"Extension\":3}");
        GoalMeterActivity activity = Robolectric.buildActivity(GoalMeterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoalMeterActivity.class)).setup().get();
        session.until(() -> text(activity, R.id.weekInformation).startsWith("WEEK "));
        assertEquals(activity.getColor(R.color.green_500), weekColour(activity));

        // Reset asks first; the OK on that confirmation sends the reset, and the OK on the result
        // dialog lets the reloaded goals turn the week white.
        activity.findViewById(R.id.resetTPButton).performClick();
        assertEquals(activity.getString(R.string.message_reseet_tp), dialogText(com.afollestad.materialdialogs.R.id.md_text_message));
        clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        session.until(() -> dialogText(com.afollestad.materialdialogs.R.id.md_text_message).equals("Goal meter reset"));
        clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        session.until(() -> weekColour(activity) == activity.getColor(R.color.color_white));
    }

    @Test
    public void leavingDuringATestStopsItOnThePatchSavesItAndClosesTheScreen() {
        // Short of the goals (flexion 110, extension 5), so that the goal meter stays unreached.
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6").romRun(12, 40, 60, 40, 12));
        GoalMeterActivity activity = Robolectric.buildActivity(GoalMeterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoalMeterActivity.class)).setup().get();
        session.until(() -> text(activity, R.id.weekInformation).startsWith("WEEK "));
        activity.findViewById(R.id.startStopSLExercise).performClick();
        session.run(Duration.ofSeconds(6));

        // A back press during a running test only warns: stop command 16 is not sent until the
        // warning is confirmed.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.goal_meter_exit_warning), dialogText(com.afollestad.materialdialogs.R.id.md_text_message));
        assertFalse(session.patch.commands().contains("16"));
        JsonObject sent = PatchSession.postedBy("patient/SetROMTest", () -> {
            clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
            session.until(() -> dialogText(com.afollestad.materialdialogs.R.id.md_text_message).startsWith("ROM test saved"));
        });
        assertTrue(session.patch.commands().contains("16"));
        // Flexion 60 is the run's highest angle, short of the 110 goal.
        assertEquals(60, sent.get("Flexion").getAsInt());
        clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        // The last OK closes the screen instead of returning to it.
        assertTrue(activity.isFinishing());
    }
}
