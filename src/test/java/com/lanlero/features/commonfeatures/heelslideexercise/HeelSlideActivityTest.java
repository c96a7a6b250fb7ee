/*
 * Drives HeelSlideActivity with a PatchSession whose patch plays the angles scripted in setup,
 * covering a full session, a second session on the same screen and a lost link. The full path
 * goes: week targets load, the instruction dialog appears after ten seconds and can be switched
 * off, Start sends command 15, the patch's angles become repetitions, and Stop sends 16 and opens
 * the completion dialog. Two pain scores then come back from PainScoreActivity, and Submit posts
 * Patient/DailyExerciseDetails before OK finishes the screen with RESULT_OK. Each test gets a
 * fresh session and activity from @Before, and @After closes the session.
 */
package com.lanlero.features.commonfeatures.heelslideexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import app.support.SecurePrefs;
import com.google.gson.JsonObject;
import com.lanlero.TestBackend;
import com.lanlero.features.commonfeatures.PatchSession;
import com.lanlero.patient.R;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.device.PatchDevice;

@RunWith(RobolectricTestRunner.class)
public class HeelSlideActivityTest {

    private PatchSession session;
    /**
     * Opened in setup and shared by the helpers below, which all read their views from it.
     */
    private HeelSlideActivity activity;

    @Before
    public void openFromTheExerciseTab() {
        // One high-quality repetition (extension 3°, through the flexion band to 105° and back
        // into it), one low-quality (10° → 85°, 90°), then back down: targets are 5/15 and 80/100.
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6")
                .romRun(3, 85, 105, 85, 40, 10, 85, 90, 85, 40, 10));
        activity = Robolectric.buildActivity(HeelSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HeelSlideActivity.class)).setup().get();
    }

    @After
    public void close() {
        session.close();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        // Returns "" when the latest dialog has no message view, so until conditions can poll it
        // while other dialogs are showing.
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void aSessionWithThePatchCountsTheRepetitionsAndPostsThem() {
        session.until(() -> text(R.id.weekInformation).startsWith("WEEK "));
        // 0/12: no repetitions yet, out of twelve for the week.
        assertEquals("0/12", text(R.id.heelSlideRepetitions));

        // The instruction dialog after 10 s; its check box turns it off.
        session.run(Duration.ofSeconds(10));
        Dialog instruction = ShadowDialog.getLatestDialog();
        ((CheckBox) instruction.findViewById(R.id.instructionCheckBox)).setChecked(true);
        instruction.findViewById(R.id.instructionButton).performClick();
        // The checked box is stored in SecurePrefs; a new instance on the activity reads it back
        // as off.
        assertFalse(new SecurePrefs(activity).isShowExerciseDialog());

        activity.findViewById(R.id.startStopExercise).performClick();
        session.run(Duration.ofSeconds(3));
        assertTrue(session.patch.commands().contains("15"));
        // Three seconds play the whole scripted run, which yields two repetitions.
        assertEquals("2/12", text(R.id.heelSlideRepetitions));
        assertEquals(activity.getString(R.string.stop), text(R.id.startStopExercise));

        activity.findViewById(R.id.startStopExercise).performClick();
        session.run(Duration.ofSeconds(1));
        // Stop sends 16, after the 15 that Start sent.
        assertTrue(session.patch.commands().contains("16"));
        Dialog complete = ShadowDialog.getLatestDialog();
        // The completion dialog repeats the count reached at Stop.
        assertEquals("2/12", ((TextView) complete.findViewById(R.id.dialogRepetitions)).getText().toString());
        complete.findViewById(R.id.exerciseYes).performClick();
        // Yes leads to pain scoring: the first button asks with request code 2001 and gets 3, the
        // second asks with 2002 and gets 6.
        PatchSession.painScore(activity, R.id.paineScoreOne, 2001, 3);
        PatchSession.painScore(activity, R.id.paineScoreTwo, 2002, 6);
        // Counts earlier posts so that the single post from this session can be picked out below.
        int before = TestBackend.start().posted("Patient/DailyExerciseDetails").size();
        ShadowDialog.getLatestDialog().findViewById(R.id.painScoreSubmit).performClick();
        session.until(() -> message().equals("Exercise details saved successfully."));
        ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_button_positive).performClick();
        assertTrue(activity.isFinishing());

        List<JsonObject> posted = TestBackend.start().posted("Patient/DailyExerciseDetails");
        assertEquals(before + 1, posted.size());
        JsonObject sent = posted.get(before);
        assertEquals(101, sent.get("patientID").getAsInt());
        assertEquals(2, sent.get("exerciseID").getAsInt());
        assertEquals("Heel Slide", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        // One of each: the first repetition's 3° and 105° get past the 5 and 100 marks, the
        // second's 10° and 90° do not.
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
        // Flexion and extension are the session's extremes, 105 and 3.
        assertEquals(105, sent.get("flexion").getAsInt());
        assertEquals(3, sent.get("extension").getAsInt());
        assertEquals(3, sent.get("beginningPainScore").getAsInt());
        assertEquals(6, sent.get("finishingPainScore").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Once the targets are in, the instruction dialog is closed and Start tapped. */
    private void startPastTheInstruction() {
        session.until(() -> text(R.id.weekInformation).startsWith("WEEK "));
        session.run(Duration.ofSeconds(10));
        ShadowDialog.getLatestDialog().findViewById(R.id.instructionButton).performClick();
        activity.findViewById(R.id.startStopExercise).performClick();
    }

    /** 3 s of the patch's run, then Stop. */
    private void runThenStop() {
        session.run(Duration.ofSeconds(3));
        activity.findViewById(R.id.startStopExercise).performClick();
        session.run(Duration.ofSeconds(1));
    }

    @Test
    public void aSecondSessionOnTheScreenStartsFromNoRepetitions() {
        startPastTheInstruction();
        runThenStop();
        // Yes on the first session's completion dialog leads to the pain score dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.exerciseYes).performClick();
        // the pain score is put off: the patient stays on the screen
        ShadowDialog.getLatestDialog().findViewById(R.id.painScoreCancel).performClick();

        // Re-scripts the patch to stay at 40°, so the second session sees no repetition.
        session.patch.romRun(40);
        activity.findViewById(R.id.startStopExercise).performClick();
        runThenStop();
        // no repetition this time, so no completion dialog with the first session's count
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLinkLostBeforeAnyRepetitionEndsWithTheScreenReset() {
        startPastTheInstruction();
        session.run(Duration.ofMillis(100));
        // The link drops 100 ms after Start, before any repetition, and 25 simulated seconds give
        // the screen time to show the switched-off warning.
        session.patch.setInRange(false);
        session.run(Duration.ofSeconds(25));
        assertEquals(activity.getString(R.string.ble_switched_off_aborting_warning), message());

        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(com.afollestad.materialdialogs.R.id.md_button_positive).performClick();
        // nothing to save: no completion dialog, the screen is ready for a new session
        assertEquals(warning, ShadowDialog.getLatestDialog());
        // Counter and button are back to their starting state.
        assertEquals("0/12", text(R.id.heelSlideRepetitions));
        assertEquals(activity.getString(R.string.start), text(R.id.startStopExercise));
    }
}
