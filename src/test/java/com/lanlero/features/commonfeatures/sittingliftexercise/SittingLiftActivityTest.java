package com.lanlero.features.commonfeatures.sittingliftexercise;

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
        JsonObject sent = session.twoRepetitions(activity, R.id.sittingLiftRepetitions, R.id.startStopSLExercise, "10");
        assertEquals(1, sent.get("exerciseID").getAsInt());
        assertEquals("Sitting Lift", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
    }
}
