/*
 * Checks the dashboard's Steps screen against the backend's rehab-steps list. The first test posts
 * steps for today and yesterday and fetches the day list itself. It compares the target and actual
 * bar charts and the progress ring with the last days of that list. The second test walks the week
 * and month pages with the previous and next buttons and compares bar labels with the server's
 * dates. Both open the screen through stepsWithTheirBars, which waits until the actual-steps chart
 * has data.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.SignedIn;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.progressbar.CircularProgressBar;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepsFragmentTest {

    @Test
    public void theStepsGraphsHoldTheServersNumbers() {
        SignedIn.withFirebase();
        // One day in milliseconds, used to stamp the second reading 24 hours before now.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        SignedIn.server("POST", "Patient/SetROMTempStepsDetails", "{\"LstPatientDailyStepsLog\":["
                + "{\"steps\":1800,\"recordedTimeStamp\":\"" + now + "\"},"
                + "{\"steps\":4200,\"recordedTimeStamp\":\"" + (now - day) + "\"}]}");
        JsonArray days = SignedIn.server("GET", "patient/AllRehabSteps?patientID=101", null)
                .getAsJsonObject().getAsJsonArray("LstGraphViewModels");

        PatientDashboardActivity activity = stepsWithTheirBars();
        BarChart actual = activity.findViewById(R.id.stepsBarGraph);
        BarChart target = activity.findViewById(R.id.stepsTargetBarGraph);

        IDataSet actualBars = actual.getData().getDataSets().get(0);
        IDataSet targetBars = target.getData().getDataSets().get(0);
        int shown = actualBars.getEntryCount();
        assertTrue(shown > 1);
        for (int i = 0; i < shown; i++) {
            // The chart shows the last shown server days, so bar i matches day size - shown + i;
            // e.g. with 35 days and 7 bars, bar 0 pairs with day 28.
            com.google.gson.JsonObject fromServer = days.get(days.size() - shown + i).getAsJsonObject();
            int goal = fromServer.get("TargettedValue").getAsInt();
            assertEquals(goal, targetBars.getEntryForIndex(i).getValue(), 0f);
            // Actual bars are capped at the day's target, so a 4200-step day with a 3000 goal
            // draws 3000.
            assertEquals(Math.min(goal, fromServer.get("ActualValue").getAsInt()), actualBars.getEntryForIndex(i).getValue(), 0f);
        }
        // The second-to-last bar is yesterday, with 4200 posted steps, drawn at the 3000 goal.
        assertEquals(3000f, actualBars.getEntryForIndex(shown - 2).getValue(), 0f);
        CircularProgressBar ring = activity.findViewById(R.id.stepsProgressBar);
        int today = days.get(days.size() - 1).getAsJsonObject().get("ActualValue").getAsInt();
        // The ring's title is today's raw step count, without the cap the bars use.
        assertEquals(String.valueOf(today), ring.getTitle());
        // capped at 100 once the day is past its goal (other tests add steps to the same day)
        assertEquals(Math.min(100, Math.round(today * 100f / 3000)), ring.getProgress());
    }

    /** The dashboard's Steps tile, once its bars hold the server's days. */
    private static PatientDashboardActivity stepsWithTheirBars() {
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.dashItemSteps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Charts get their data only after the server reply, so waiting here keeps both tests from
        // reading an empty chart.
        TestBackend.waitFor(() -> activity.findViewById(R.id.stepsBarGraph) != null
                && ((BarChart) activity.findViewById(R.id.stepsBarGraph)).getData() != null);
        return activity;
    }

    /** The bars' day-of-month labels for the server's days from..from+count (its dates are MM.dd.yyyy). */
    static List<String> dayLabels(JsonArray days, int from, int count) {
        List<String> labels = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            // Characters 3–4 of MM.dd.yyyy are the day, and parseInt drops a leading zero, so
            // "03.07.2026" gives "7".
            labels.add(String.valueOf(Integer.parseInt(days.get(i).getAsJsonObject().get("Date").getAsString().substring(3, 5))));
        }
        return labels;
    }

    @Test
    public void weekAndMonthPagesStepThroughTheServersDays() {
        SignedIn.withFirebase();
        JsonArray days = SignedIn.server("GET", "patient/AllRehabSteps?patientID=101", null)
                .getAsJsonObject().getAsJsonArray("LstGraphViewModels");
        int n = days.size(); // 35 days since the seeded exercise start: five weeks, two months (the first padded)

        PatientDashboardActivity activity = stepsWithTheirBars();
        BarChart actual = activity.findViewById(R.id.stepsBarGraph);
        BarChart target = activity.findViewById(R.id.stepsTargetBarGraph);
        View previous = activity.findViewById(R.id.navStepsPrevious);
        View next = activity.findViewById(R.id.navStepsNext);
        TextView type = activity.findViewById(R.id.chartViewStepsTypeLabel);

        // The week view starts on the newest seven days, where next is disabled.
        assertEquals(dayLabels(days, n - 7, 7), actual.getData().getXVals());
        assertFalse(next.isEnabled());
        previous.performClick();
        assertEquals(dayLabels(days, n - 14, 7), actual.getData().getXVals());
        assertEquals(dayLabels(days, n - 14, 7), target.getData().getXVals());
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(dayLabels(days, n - 7, 7), actual.getData().getXVals());

        activity.findViewById(R.id.rStepsMonthGraphView).performClick();
        assertEquals(activity.getString(R.string.segment_button_month), type.getText().toString());
        // The month view starts on the latest 31 days.
        assertEquals(dayLabels(days, n - 31, 31), actual.getData().getXVals());
        assertEquals(dayLabels(days, n - 31, 31), target.getData().getXVals());
        previous.performClick();
        // The earlier month holds only the n - 31 remaining days, padded at the front to 31 bars,
        // so they sit at positions 62 - n up to 31. With n = 35, that means the last 4 labels, at
        // positions 27 to 30.
        assertEquals(dayLabels(days, 0, n - 31), actual.getData().getXVals().subList(62 - n, 31));
        // There is no page before the first month, so previous is disabled.
        assertFalse(previous.isEnabled());
        next.performClick();
        assertEquals(dayLabels(days, n - 31, 31), actual.getData().getXVals());

        activity.findViewById(R.id.rStepsWeekGraphView).performClick();
        assertEquals(activity.getString(R.string.segment_button_week), type.getText().toString());
        // Switching back to week returns to the newest seven days.
        assertEquals(dayLabels(days, n - 7, 7), actual.getData().getXVals());
    }
}
