package com.lanlero.features.commonfeatures.sittostandexercise;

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
public class SitToStandActivityTest {

    private PatchSession session;

    @After
    public void close() {
        session.close();
    }

    @Test
    public void highFlexionWithoutTheBandCountsAfterAnExtension() {
        // Targets 5/15 and 75/95: 3° then 200° (shown as 110°, no sample in the 75-95 band) arms and completes a high-quality repetition; 10° then 80°, 85° a low-quality one.
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6").romRun(3, 200, 40, 3, 200, 40, 10, 80, 85, 40));
        SitToStandActivity activity = Robolectric.buildActivity(SitToStandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SitToStandActivity.class)).setup().get();
        session.until(() -> text(activity, R.id.weekInformation).startsWith("WEEK "));
        assertEquals("0/8", text(activity, R.id.exerciseRepetitionsCount));

        // Start while the link is still coming up: the connect path, then ROM start.
        activity.findViewById(R.id.startStopSSExercise).performClick();
        session.run(Duration.ofSeconds(6));
        assertEquals("2/8", text(activity, R.id.exerciseRepetitionsCount));

        activity.findViewById(R.id.startStopSSExercise).performClick();
        session.run(Duration.ofSeconds(1));
        assertEquals("2/8", dialogText(R.id.dialogRepetitions));
        JsonObject sent = PatchSession.postedBy("Patient/DailyExerciseDetails", () -> {
            clickInDialog(R.id.exerciseNo);
            session.until(() -> dialogText(com.afollestad.materialdialogs.R.id.md_text_message).startsWith("Exercise details saved"));
        });
        assertEquals(3, sent.get("exerciseID").getAsInt());
        assertEquals("Sit to Stand", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
        clickInDialog(com.afollestad.materialdialogs.R.id.md_button_positive);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
