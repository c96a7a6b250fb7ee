package com.lanlero.features.commonfeatures.dynamiccalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;
import stubs.device.PatchDevice;

/** Dynamic calibration with the patch stand-in: tibia info, start, progress, processing, complete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingResultReceiver.class)
public class DynamicCalibrationActivityTest {
    /**
     * The second test raises the pace to 200_000 so that no progress comes within its waits; the
     * percentages and run lengths in the first test assume this starting value.
     */
    private final PatchDevice patch = new PatchDevice("A1B2C3", "D4E5F6").pace(1000);
    private ActivityController<DynamicCalibrationActivity> screen;

    @Before
    public void open() {
        TestPatch.pair(patch);
        // Cleared first, so a true flag at the end can only come from this test's completed run.
        ConsensusApplication.getInstance().getSecurePreferences().setCalibrationFlag(false);
        screen = Robolectric.buildActivity(DynamicCalibrationActivity.class).setup();
        TestPatch.run(1000);
    }

    @After
    public void close() {
        screen.destroy();
        TestPatch.stop();
    }

    private static String dialogText(int id) {
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        // Returns null rather than "" when the latest dialog lacks the view, so the equals checks
        // written from the constant side stay false until the dialog shows it.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void progressRunsToCompleteAndStoresTheFlag() {
        screen.get().findViewById(R.id.btnStartStop).performClick();
        // Waits on the dialog's percentage rather than a fixed time, then steps time by fixed
        // amounts for the second phase and for completion.
        TestPatch.until(() -> "50%".equals(dialogText(R.id.tvCalibration)));
        TestPatch.run(7000);
        assertEquals(screen.get().getString(R.string.loading_2Phase_dyanamic), dialogText(R.id.dialogMessage));
        TestPatch.run(10_000);
        // Two commands over the whole run: 0B01 and 1F to start, and no stop command when
        // calibration completes normally.
        assertEquals(java.util.List.of("0B01", "1F"), patch.commands());
        assertEquals(screen.get().getString(R.string.dynamic_calibration_complete),
                dialogText(com.afollestad.materialdialogs.R.id.md_text_message));
        assertEquals(screen.get().getColor(R.color.green_500),
                ((TextView) screen.get().findViewById(R.id.tvDynamicCompleted)).getCurrentTextColor());
        assertTrue(ConsensusApplication.getInstance().getSecurePreferences().getCalibrationFlag());
    }

    @Test
    public void cancelStopsThePatchAndAStartWithoutProgressTimesOutAfterTwoMinutes() {
        View start = screen.get().findViewById(R.id.btnStartStop);
        start.performClick();
        TestPatch.until(() -> "20%".equals(dialogText(R.id.tvCalibration)));
        Dialog calibration = ShadowDialog.getLatestDialog();
        calibration.findViewById(R.id.cancelCalibrationButton).performClick();
        TestPatch.run(1000);
        // Cancel adds 0E after the two start commands and closes the progress dialog.
        assertEquals(List.of("0B01", "1F", "0E"), patch.commands());
        assertFalse(calibration.isShowing());

        patch.pace(200_000); // the patch starts but sends no progress
        start.performClick();
        // 119 s after the second Start is more than two minutes after the first Start, so a
        // timeout still armed by the first would already have sent 0E; the unchanged list shows
        // the cancel disarmed it.
        TestPatch.run(119_000); // past the first start's two minutes: the cancel stopped its timeout
        assertEquals(List.of("0B01", "1F", "0E", "0B01", "1F"), patch.commands());
        calibration = ShadowDialog.getLatestDialog();
        // Two more seconds take the second Start past its own two minutes, which sends 0E and
        // replaces the progress dialog with the timeout message.
        TestPatch.run(2000);
        assertEquals(List.of("0B01", "1F", "0E", "0B01", "1F", "0E"), patch.commands());
        assertEquals(screen.get().getString(R.string.cancel_calibration_timeout),
                dialogText(com.afollestad.materialdialogs.R.id.md_text_message));
        assertFalse(calibration.isShowing());
    }
}
