/*
 * Runs the Status screen against a simulated paired patch. The first test stores 4321 steps on the
 * patch and presses sync. It then finds the DataSyncService intent that was started and runs that
 * service by hand. It waits until the Status step total equals the server's earlier total plus
 * 4321 and the server has received those steps. The second test sends a sensor alert from the
 * patch and checks the screen's alert count, then resets the shared alert state so later tests
 * start with none.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.lanlero.PostingResultReceiver;
import com.lanlero.TestBackend;
import com.lanlero.TestPatch;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.SignedIn;
import com.lanlero.models.qosalerts.QosSensorsModel;
import com.lanlero.patient.R;
import com.lanlero.shared.services.datasync.DataSyncService;
import java.util.Optional;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;
import stubs.device.PatchDevice;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingResultReceiver.class)
public class StatusSyncTest {

    /**
     * Stops the simulated patch after every test so no pairing outlives its test.
     */
    @After
    public void stop() {
        TestPatch.stop();
    }

    @Test
    public void syncSendsThePatchsStepsThroughDataSyncServiceAndStatusReloads() {
        BackendServer server = TestBackend.start();
        SignedIn.withFirebase();
        // Patch times are in seconds, so the stored steps span the last minute ending now.
        long now = System.currentTimeMillis() / 1000;
        TestPatch.pair(new PatchDevice("A1B2C3", "D4E5F6").pace(10)).storeSteps(now - 60, now, 4321);

        // The total is read before syncing, so the expected screen value is this plus 4321 however
        // many steps earlier tests added.
        int before = SignedIn.server("GET", "patient/Dashboard?PatientId=101", null)
                .getAsJsonObject().get("TotalStepsPerDay").getAsInt();
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        activity.findViewById(R.id.dashItemStatus).performClick();
        TestPatch.run(500);
        activity.findViewById(R.id.ivSyncData).performClick();
        // Services started during the test are collected in TestPatch.otherServices; this finds
        // the one aimed at DataSyncService.
        Supplier<Optional<Intent>> sync = () -> TestPatch.otherServices.stream()
                .filter(i -> DataSyncService.class.getName().equals(i.getComponent().getClassName())).findFirst();
        TestPatch.until(() -> sync.get().isPresent());

        // The captured intent is handed to Robolectric's service controller, and starting the
        // command runs the sync.
        Robolectric.buildService(DataSyncService.class, sync.get().get()).create().startCommand(0, 1);
        TestBackend.waitFor(() -> String.valueOf(before + 4321).equals(((TextView) activity.findViewById(R.id.averageStepsDayText)).getText().toString()));
        assertTrue(server.posted("Patient/SetROMTempStepsDetails").toString().contains("\"steps\":4321"));
    }

    @Test
    public void aSensorAlertFromThePatchShowsOnTheStatusScreensAlertCount() {
        SignedIn.withFirebase();
        PatchDevice patch = TestPatch.pair(new PatchDevice("A1B2C3", "D4E5F6"));
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        activity.findViewById(R.id.dashItemStatus).performClick();
        TestPatch.run(500);
        // With no alert yet, the alert container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.qosAlertsContainer).getVisibility());
        try {
            // the tibia patch's gyroscope reads 0
            patch.notifyAlert("380100030303");
            TestPatch.run(200);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.qosAlertsContainer).getVisibility());
            assertEquals("1", ((TextView) activity.findViewById(R.id.qosAlertsText)).getText().toString());
        } finally {
            // The alert model is a shared singleton, so a leftover alert would raise the count
            // seen by later tests.
            QosSensorsModel.Companion.getInstance().resetAlerts();
        }
    }
}
