/*
 * Checks the pain score screen in its two modes against a stub backend started after an API
 * sign-in. Without a "painScoreFor" extra, the chosen score is posted to patient/PainScore with
 * the patient id, and a success dialog follows. With the extra, the score goes back to the caller
 * as an activity result. In either mode, submitting without a chosen score shows the error dialog;
 * in plain mode nothing is posted.
 */
package com.lanlero.features.patient.painscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.lanlero.Dialogs;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.patient.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PainScoreActivityTest {

    private BackendServer server;

    @Before
    public void signedIn() {
        SignedIn.overApi();
        server = TestBackend.start();
    }

    @Test
    public void theChosenScoreIsPostedForThePatient() {
        PainScoreActivity screen = Robolectric.buildActivity(PainScoreActivity.class).setup().get();
        // Counting earlier posts first lets the wait below detect the new one no matter how many
        // the server already recorded.
        int before = server.posted("patient/PainScore").size();
        screen.findViewById(R.id.layout_7).performClick();
        screen.findViewById(R.id.buttonEnterPainScore).performClick();
        TestBackend.waitFor(() -> server.posted("patient/PainScore").size() > before);
        List<JsonObject> posted = server.posted("patient/PainScore");
        // The last post is the one this click produced: the score travels as the string "7" for
        // layout_7, and PatientId must be "101".
        JsonObject sent = posted.get(posted.size() - 1);
        assertEquals("7", sent.get("painScore").getAsString());
        assertEquals("101", sent.get("PatientId").getAsString());
        TestBackend.waitFor(() -> Dialogs.latestShows("Pain score saved successfully."));
    }

    @Test
    public void anExerciseGetsTheScoreBackAndNoChoiceIsRefused() {
        Intent forExercise = new Intent(RuntimeEnvironment.getApplication(), PainScoreActivity.class)
                .putExtra("painScoreFor", "SittingLift");
        PainScoreActivity asked = Robolectric.buildActivity(PainScoreActivity.class, forExercise).setup().get();
        asked.findViewById(R.id.layout_3).performClick();
        asked.findViewById(R.id.buttonEnterPainScore).performClick();
        // In exercise mode the screen finishes itself with RESULT_OK and the score as the int
        // extra "PainScore"; -1 is only the fallback for a missing extra.
        assertTrue(asked.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(asked).getResultCode());
        assertEquals(3, shadowOf(asked).getResultIntent().getIntExtra("PainScore", -1));

        PainScoreActivity untouched = Robolectric.buildActivity(PainScoreActivity.class, forExercise).setup().get();
        untouched.findViewById(R.id.buttonEnterPainScore).performClick();
        // Idling lets the error dialog be shown before it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(untouched.isFinishing());
        assertTrue(Dialogs.latestShows(untouched.getString(R.string.pain_score_error_message)));

        int before = server.posted("patient/PainScore").size();
        PainScoreActivity plain = Robolectric.buildActivity(PainScoreActivity.class).setup().get();
        plain.findViewById(R.id.buttonEnterPainScore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Dialogs.latestShows(plain.getString(R.string.pain_score_error_message)));
        // An unchanged post count shows that a missing choice never reaches the server.
        assertEquals(before, server.posted("patient/PainScore").size());
    }
}
