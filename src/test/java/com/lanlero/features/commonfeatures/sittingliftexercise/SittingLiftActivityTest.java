package com.lanlero.features.commonfeatures.sittingliftexercise;

import static com.lanlero.features.commonfeatures.PatchSession.clickInDialog;
import static com.lanlero.features.commonfeatures.PatchSession.dialogText;
import static com.lanlero.features.commonfeatures.PatchSession.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class SittingLiftActivityTest {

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
        session.until(() -> text(activity, R.id.weekInformation).startsWith("WEEK "));
        assertEquals("0/10", text(activity, R.id.sittingLiftRepetitions));

        // Start while the link is still coming up: the connect path, then ROM start.
        activity.findViewById(R.id.startStopSLExercise).performClick();
        session.run(Duration.ofSeconds(6));
        assertEquals("2/10", text(activity, R.id.sittingLiftRepetitions));

        activity.findViewById(R.id.startStopSLExercise).performClick();
        session.run(Duration.ofSeconds(1));
        assertEquals("2/10", dialogText(R.id.dialogRepetitions));
        JsonObject sent = PatchSession.postedBy("Patient/DailyExerciseDetails", () -> {
            clickInDialog(R.id.exerciseNo);
            session.until(() -> dialogText(com.afollestad.materialdialogs.R.id.md_text_message).startsWith("Exercise details saved"));
        });
        assertEquals(1, sent.get("exerciseID").getAsInt());
        assertEquals("Sitting Lift", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
        clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
