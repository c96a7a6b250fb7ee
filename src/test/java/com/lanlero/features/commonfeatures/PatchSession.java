package com.lanlero.features.commonfeatures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.support.SecurePrefs;
import com.google.gson.JsonObject;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.TestPatch;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.qosalerts.QosSensorsModel;
import java.time.Duration;
import stubs.device.PatchDevice;

/**
 * Test host for the exercise screens: the patient signed in against the backend stand-in (prefs as
 * sign-in leaves them) and the patch stand-in paired, BLEManagerService run by {@link TestPatch}.
 */
public final class PatchSession {

    public final PatchDevice patch;

    public PatchSession(PatchDevice patch) {
        this.patch = patch;
        TestBackend.start();
        QosSensorsModel.Companion.getInstance().setAdpWhiteAttached(true);
        QosSensorsModel.Companion.getInstance().setAdpBlueAttached(true);
        TestPatch.pair(patch);
        SecurePrefs prefs = ConsensusApplication.getInstance().getSecurePreferences();
        prefs.setAuthKey(SignedIn.accessToken());
        prefs.setUserId("5001");
        prefs.setProviderId(11);
    }

    /** Hands the started-service intents to the service until none is pending; runs the main looper. */
    public void pump() {
        TestPatch.pump();
    }

    /** Lets time pass in small steps, the service answering what the app starts meanwhile. */
    public void run(Duration time) {
        TestPatch.run(time.toMillis());
    }

    /** Runs until the condition holds (network answers arrive on other threads). */
    public void until(java.util.function.BooleanSupplier condition) {
        TestBackend.waitFor(() -> {
            pump();
            return condition.getAsBoolean();
        });
    }

    /**
     * The ROM exercise screens' session: the screen shows 0/total, Start (while the link is still
     * coming up: the connect path, then ROM start) and 6 s of the patch's run count 2/total, Stop shows
     * 2/total in the summary, and "No" saves: returns that save's POST, after which the confirmation's
     * OK closes the screen with RESULT_OK.
     */
    public JsonObject twoRepetitions(Activity activity, int countId, int startStopId, String total) {
        until(() -> text(activity, com.lanlero.patient.R.id.weekInformation).startsWith("WEEK "));
        assertEquals("0/" + total, text(activity, countId));
        activity.findViewById(startStopId).performClick();
        run(Duration.ofSeconds(6));
        assertEquals("2/" + total, text(activity, countId));

        activity.findViewById(startStopId).performClick();
        run(Duration.ofSeconds(1));
        assertEquals("2/" + total, dialogText(com.lanlero.patient.R.id.dialogRepetitions));
        JsonObject sent = postedBy("Patient/DailyExerciseDetails", () -> {
            clickInDialog(com.lanlero.patient.R.id.exerciseNo);
            until(() -> dialogText(com.afollestad.materialdialogs.R.id.md_text_message).startsWith("Exercise details saved"));
        });
        clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return sent;
    }

    public static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest dialog's view with this id ("" when it has none). */
    public static String dialogText(int id) {
        android.widget.TextView view = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    public static void clickInDialog(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Clicks a pain score button of the latest dialog: the pain score screen, asked for with this request code, answers the score. */
    public static void painScore(Activity activity, int button, int requestCode, int score) {
        clickInDialog(button);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.lanlero.features.patient.painscore.PainScoreActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("PainScore", score));
    }

    /** The app's only POST of the session, made while the action ran. */
    public static com.google.gson.JsonObject postedBy(String path, Runnable action) {
        int before = TestBackend.start().posted(path).size();
        action.run();
        java.util.List<com.google.gson.JsonObject> posted = TestBackend.start().posted(path);
        org.junit.Assert.assertEquals(before + 1, posted.size());
        return posted.get(before);
    }

    public void close() {
        patch.detach();
        TestPatch.stop();
    }
}
