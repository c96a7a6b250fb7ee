/*
 * Checks the dashboard's Status screen against the backend's dashboard data, and that its message
 * dialog can be shown again after one was cancelled. The first test posts a knee reading, fetches
 * the dashboard JSON itself and opens Status. It waits until the flexion value from that JSON is
 * displayed, then compares text views, two exercise progress bars and the flexion line chart with
 * the same JSON.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.SignedIn;
import com.lanlero.patient.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {

    @Test
    public void theStatusScreenShowsTheServersDashboard() {
        SignedIn.withFirebase();
        // The reading is posted before the dashboard is fetched, so the JSON used for comparison
        // is read after the reading is stored.
        SignedIn.server("POST", "Patient/SetROMTempStepsDetails", "{\"LstPatientKneeROMViewModel\":[{\"flexion\":97,"
                + "\"extension\":6,\"recordedStartDateTime\":\"" + System.currentTimeMillis() + "\"}]}");
        JsonObject dashboard = SignedIn.server("GET", "patient/Dashboard?PatientId=101", null).getAsJsonObject();

        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.dashItemStatus).performClick();
        // Matched by prefix only, so any text after the degree sign does not matter; the null
        // check covers the view not yet being inflated.
        TestBackend.waitFor(() -> activity.findViewById(R.id.txtFlexionValue) != null
                && ((TextView) activity.findViewById(R.id.txtFlexionValue)).getText().toString().startsWith(
                        dashboard.get("Flexion").getAsInt() + "\u00B0"));
        assertEquals(dashboard.get("Extension").getAsInt() + "\u00B0", text(activity, R.id.txtExtension));
        assertEquals(dashboard.get("TotalStepsPerDay").getAsString(), text(activity, R.id.averageStepsDayText));
        JsonObject performed = dashboard.getAsJsonObject("ExercisesPerformedPerDay");
        assertEquals(performed.get("HeelSlide").getAsInt(), ((ProgressBar) activity.findViewById(R.id.heelSlidePB2)).getProgress());
        assertEquals(performed.get("KneeToChest").getAsInt(), ((ProgressBar) activity.findViewById(R.id.kneeToChestPB4)).getProgress());

        LineChart chart = activity.findViewById(R.id.homeLineChartGraph);
        JsonObject flexionByDay = dashboard.getAsJsonObject("FlexionGraphValues");
        int days = flexionByDay.size();
        assertEquals(days, chart.getLineData().getDataSets().get(0).getEntryCount());
        // reduce((a, b) -> b) takes the last day in the JSON object's key order, which must match
        // the chart's last entry; e.g. with 7 days it is compared with entry 6.
        assertEquals(flexionByDay.entrySet().stream().reduce((a, b) -> b).get().getValue().getAsFloat(),
                chart.getLineData().getDataSets().get(0).getEntryForIndex(days - 1).getValue(), 0f);
    }

    @Test
    public void aMessageAfterADismissedOneIsShownAgain() {
        SignedIn.withFirebase();
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.dashItemStatus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StatusFragment status = (StatusFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        status.showMessageDialog("TracPatch not found");
        // Cancelling closes the dialog without its OK button, the path after which a later message
        // must still appear.
        ShadowDialog.getLatestDialog().cancel(); // back, instead of OK
        shadowOf(Looper.getMainLooper()).idle();
        status.showMessageDialog("TracPatch connected");
        // The second text must reach a showing dialog and not be dropped because an earlier dialog
        // existed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("TracPatch connected", SignedIn.shownMessage());
    }

    private static String text(PatientDashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
