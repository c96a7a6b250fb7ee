package com.lanlero.features.commonfeatures.kneetochest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.google.gson.JsonObject;
import com.lanlero.features.commonfeatures.PatchSession;
import com.lanlero.patient.R;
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
        JsonObject sent = session.twoRepetitions(activity, R.id.dialogRepetitionsCount, R.id.startStopExercise, "10");
        assertEquals(4, sent.get("exerciseID").getAsInt());
        assertEquals("Knee to Chest", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
    }
}
