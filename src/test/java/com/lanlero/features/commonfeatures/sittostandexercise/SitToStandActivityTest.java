package com.lanlero.features.commonfeatures.sittostandexercise;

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
        JsonObject sent = session.twoRepetitions(activity, R.id.exerciseRepetitionsCount, R.id.startStopSSExercise, "8");
        assertEquals(3, sent.get("exerciseID").getAsInt());
        assertEquals("Sit to Stand", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
    }
}
