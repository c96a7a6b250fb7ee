/*
 * Drives the sit-to-stand screen against a simulated patch. One test plays a run of angles and
 * checks the posted repetition counts. The other draws the repetition arc and checks that the goal
 * wedges line up with the target bands. The session is created inside each test and closed
 * afterwards.
 */
package com.lanlero.features.commonfeatures.sittostandexercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import com.google.gson.JsonObject;
import com.lanlero.features.commonfeatures.PatchSession;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.exerciseviews.RepetitionsArcView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import stubs.device.PatchDevice;

@RunWith(RobolectricTestRunner.class)
public class SitToStandActivityTest {

    /**
     * Each test assigns this, because close() uses it without a null check.
     */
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
        // The "8" matches the denominator of the "0/8" counter awaited in the next test.
        JsonObject sent = session.twoRepetitions(activity, R.id.exerciseRepetitionsCount, R.id.startStopSSExercise, "8");
        assertEquals(3, sent.get("exerciseID").getAsInt());
        assertEquals("Sit to Stand", sent.get("exerciseName").getAsString());
        assertEquals(2, sent.get("repetitions").getAsInt());
        assertEquals(1, sent.get("highQualityRepetitions").getAsInt());
        assertEquals(1, sent.get("lowQualityRepetitions").getAsInt());
    }

    @Test
    public void theGoalWedgesSpanTheTargetBands() {
        // Targets 5/15 and 75/95, each angle a drawn at 90 - a.
        session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6"));
        SitToStandActivity activity = Robolectric.buildActivity(SitToStandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SitToStandActivity.class)).setup().get();
        // Waiting for the counter to read "0/8" lets the screen fill in before the arc is drawn.
        session.until(() -> PatchSession.text(activity, R.id.exerciseRepetitionsCount).equals("0/8"));
        RepetitionsArcView arc = activity.findViewById(R.id.sitToStandRepetition);
        // A fixed 200 by 200 rectangle is set directly, so the drawn arcs do not depend on the
        // view's measured size.
        arc.innerRect = new RectF(0, 0, 200, 200);
        Canvas canvas = new Canvas();
        arc.drawArcsForMode(canvas);
        // The shadow canvas records each drawArc call in order. Indexes 1 and 3 are the second and
        // fourth arcs that drawArcsForMode draws.
        ShadowCanvas drawn = shadowOf(canvas);
        // high-quality extension: 85 to 95
        assertEquals(85f, drawn.getDrawnArc(1).startAngle, 0f);
        // 85 is 90 - 5, the lower edge of the 5/15 target under the 90 - a rule. A sweep of 10
        // carries the wedge on to 95.
        assertEquals(10f, drawn.getDrawnArc(1).sweepAngle, 0f);
        // low-quality flexion: -5 to 15
        assertEquals(-5f, drawn.getDrawnArc(3).startAngle, 0f);
        // The 75/95 band maps to 90 - 95 = -5 and 90 - 75 = 15, which is a sweep of 20.
        assertEquals(20f, drawn.getDrawnArc(3).sweepAngle, 0f);
    }
}
