/*
 * Runs the static calibration screen against a paired simulated patch and checks its two-step
 * flow. Before each test the stored calibration flag is cleared, and the screen is opened and
 * given simulated time to connect. The tests then tap the start/stop button and advance the
 * simulated clock. They check the commands the patch received, the on-screen message and the
 * stored flag, or the timeout dialog when the patch is slowed down.
 */
package com.lanlero.features.commonfeatures.staticcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.lanlero.PostingResultReceiver;
import com.lanlero.TestPatch;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.patient.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import stubs.device.PatchDevice;

/** Static calibration with the patch stand-in: the screen opens, connects, and each tap runs one step. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingResultReceiver.class)
public class StaticCalibrationActivityTest {
    /**
     * Setup and the tests share this patch. The timeout test slows it further with pace(3000)
     * before tapping.
     */
    private final PatchDevice patch = new PatchDevice("A1B2C3", "D4E5F6").pace(100);
    private ActivityController<StaticCalibrationActivity> screen;

    @Before
    public void open() {
        TestPatch.pair(patch);
        // The flag is cleared so that the flag assertions show what this run of the screen stores.
        ConsensusApplication.getInstance().getSecurePreferences().setCalibrationFlag(false);
        screen = Robolectric.buildActivity(StaticCalibrationActivity.class).setup();
        TestPatch.run(1000);
    }

    @After
    public void close() {
        screen.destroy();
        TestPatch.stop();
    }

    private String message() {
        return ((TextView) screen.get().findViewById(R.id.staticCalibrationMessageText)).getText().toString();
    }

    @Test
    public void femurThenTibiaCompletesAndStoresTheFlag() {
        screen.get().findViewById(R.id.btnStartStop).performClick();
        TestPatch.run(2000);
        assertTrue(patch.femurCalibrated());
        assertEquals(screen.get().getString(R.string.lable_static_step_two), message());
        screen.get().findViewById(R.id.btnStartStop).performClick();
        TestPatch.run(2000);
        // Exactly these two commands must arrive, in this order, one per tap, with nothing else
        // sent to the patch.
        assertEquals(java.util.List.of("1B", "1D"), patch.commands());
        assertEquals(screen.get().getString(R.string.static_calibration_complete), message());
        assertTrue(ConsensusApplication.getInstance().getSecurePreferences().getCalibrationFlag());
    }

    @Test
    public void aStepThatDoesNotFinishIn20SecondsFails() {
        patch.pace(3000);
        screen.get().findViewById(R.id.btnStartStop).performClick();
        // 21 000 of simulated time runs past the 20-second limit named by the test, using the
        // slowed pace set above.
        TestPatch.run(21_000);
        assertFalse(patch.femurCalibrated());
        TextView shown = org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        assertEquals(screen.get().getString(R.string.calibration_step_timeout), shown.getText().toString());
        // A failed step leaves the calibration flag unset.
        assertFalse(ConsensusApplication.getInstance().getSecurePreferences().getCalibrationFlag());
    }
}
