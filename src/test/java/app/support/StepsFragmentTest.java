package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.SignedIn;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.progressbar.CircularProgressBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepsFragmentTest {

    @Test
    public void theStepsGraphsHoldTheServersNumbers() {
        SignedIn.withFirebase();
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        SignedIn.server("POST", "Patient/SetROMTempStepsDetails", "{\"LstPatientDailyStepsLog\":["
                + "{\"steps\":1800,\"recordedTimeStamp\":\"" + now + "\"},"
                + "{\"steps\":4200,\"recordedTimeStamp\":\"" + (now - day) + "\"}]}");
        JsonArray days = SignedIn.server("GET", "patient/AllRehabSteps?patientID=101", null)
                .getAsJsonObject().getAsJsonArray("LstGraphViewModels");

        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.dashItemSteps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BarChart actual = activity.findViewById(R.id.stepsBarGraph);
        BarChart target = activity.findViewById(R.id.stepsTargetBarGraph);
        TestBackend.waitFor(() -> actual != null && actual.getData() != null);

        IDataSet actualBars = actual.getData().getDataSets().get(0);
        IDataSet targetBars = target.getData().getDataSets().get(0);
        int shown = actualBars.getEntryCount();
        assertTrue(shown > 1);
        for (int i = 0; i < shown; i++) {
            com.google.gson.JsonObject fromServer = days.get(days.size() - shown + i).getAsJsonObject();
            int goal = fromServer.get("TargettedValue").getAsInt();
            assertEquals(goal, targetBars.getEntryForIndex(i).getValue(), 0f);
            assertEquals(Math.min(goal, fromServer.get("ActualValue").getAsInt()), actualBars.getEntryForIndex(i).getValue(), 0f);
        }
        assertEquals(3000f, actualBars.getEntryForIndex(shown - 2).getValue(), 0f);
        CircularProgressBar ring = activity.findViewById(R.id.stepsProgressBar);
        int today = days.get(days.size() - 1).getAsJsonObject().get("ActualValue").getAsInt();
        assertEquals(String.valueOf(today), ring.getTitle());
        assertEquals(Math.round(today * 100f / 3000), ring.getProgress());
    }
}
