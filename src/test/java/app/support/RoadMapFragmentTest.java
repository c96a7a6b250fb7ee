/*
 * Checks the road-map screen that opens when the user goes back from the Status screen's steps
 * view. The first test seeds today's steps and reads the road map straight from the server. It
 * compares that map with the week label, the week-range images, the week background drawable and
 * the steps chart on pager page 6, then switches to the month segment. The second test signs in as
 * an unknown patient id and waits for the server's refusal text. The third builds the steps page
 * directly from road-map data that has no steps.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.models.roadmap.RoadMapData;
import com.lanlero.SignedIn;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.segment.SegmentedButton;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoadMapFragmentTest {

    @Test
    public void backFromStatusStepsShowsTheServersRoadMap() {
        SignedIn.withFirebase();
        // Steps stamped now give today an entry in the road map's StepsGraphs, which the page-6
        // check reads back by today's date.
        SignedIn.server("POST", "Patient/SetROMTempStepsDetails", "{\"LstPatientDailyStepsLog\":[{\"steps\":2700,"
                + "\"recordedTimeStamp\":\"" + System.currentTimeMillis() + "\"}]}");
        JsonObject map = SignedIn.server("GET", "patient/Current/Roadmap/?patientID=101", null).getAsJsonObject();

        PatientDashboardActivity activity = backFromStatusSteps();
        // The week label fills only after the road-map reply arrives, so waiting on it puts every
        // later check after the network answer.
        TestBackend.waitFor(() -> activity.findViewById(R.id.labelWeek) != null
                && ((TextView) activity.findViewById(R.id.labelWeek)).getText().length() > 0);

        assertEquals(map.get("WeekName").getAsString(), text(activity, R.id.labelWeek));
        // A week range of 3 is expected to show the green 2–6 week image and leave the 6–12 image
        // empty, which resOf reports as 0.
        assertEquals(3, map.get("WeekRange").getAsInt());
        assertEquals(R.drawable.week2_6_green, resOf((ImageView) activity.findViewById(R.id.image_2_6)));
        assertEquals(0, resOf((ImageView) activity.findViewById(R.id.image_6_12)));
        // Counts whole weeks since exercise start; e.g. a start 17 days ago gives 17 / 7 = 2, so
        // the expected background is week_3, because the backgrounds are numbered from 1.
        long weeks = ChronoUnit.DAYS.between(LocalDate.parse(map.get("ExerciseStartDate").getAsString(),
                DateTimeFormatter.ofPattern("MM.dd.yyyy")), LocalDate.now()) / 7;
        assertEquals(activity.getResources().getIdentifier("week_" + (weeks + 1), "drawable", activity.getPackageName()),
                shadowOf(activity.findViewById(R.id.roadMapLayout).getBackground()).getCreatedFromResId());

        // The steps page holds the week's steps the server sent, today's last.
        ViewPager pager = activity.findViewById(R.id.chartViewPager);
        // Position 6 is the steps page, as getItem(6) in the last test also shows.
        pager.setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter is asked for position 6 after idling, and the returned page's barChart field
        // is read directly.
        BarGraphFragment2 steps = (BarGraphFragment2) ((RoadMapPagerAdapter) pager.getAdapter()).instantiateItem(pager, 6);
        assertNotNull(steps.barChart.getData());
        assertEquals(map.getAsJsonObject("StepsGraphs").size(), steps.barChart.getData().getDataSets().get(0).getEntryCount());
        // Entry 6 is the seventh and last bar, today's, keyed in StepsGraphs by today's date in
        // the server's MM.dd.yyyy form.
        assertEquals(map.getAsJsonObject("StepsGraphs").get(LocalDate.now().format(DateTimeFormatter.ofPattern("MM.dd.yyyy")))
                .getAsFloat(), steps.barChart.getData().getDataSets().get(0).getEntryForIndex(6).getValue(), 0f);

        // Month: the month label and the monthly series (30 days).
        SegmentedButton segments = activity.findViewById(R.id.segmentButton);
        // Child 1 of the segmented button is the month segment. The pager must stay on page 6
        // while the label and the step series change to the monthly ones.
        segments.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(map.get("MonthName").getAsString(), text(activity, R.id.labelWeek));
        assertEquals(6, pager.getCurrentItem());
        pager.setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        steps = (BarGraphFragment2) ((RoadMapPagerAdapter) pager.getAdapter()).instantiateItem(pager, 6);
        assertEquals(map.getAsJsonObject("StepsGraphsMonthly").size(), steps.barChart.getData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void aRefusedRoadMapShowsTheServersMessage() {
        // Patient id 999 is refused by the backend with "Patient not found."; the wait passes once
        // the road map fills the container and that text has been shown.
        SignedIn.withFirebase().setPatientId(999);
        PatientDashboardActivity activity = backFromStatusSteps();
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof RoadMapFragment
                && "Patient not found.".equals(SignedIn.shownMessage()));
    }

    @Test
    public void aWeekWithNoStepsStillTitlesTheStepsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only a surgery date and an empty StepsGraphs object: the steps page must still inflate
        // and title itself with no bars to draw.
        RoadMapData noSteps = new Gson().fromJson("{\"SurgeryDate\":\"01.05.2026\",\"StepsGraphs\":{}}", RoadMapData.class);
        Fragment page = new RoadMapPagerAdapter(host.getSupportFragmentManager(), host, 1, noSteps).getItem(6);
        // commitNow attaches the page synchronously, so its view exists for the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(host.getString(R.string.label_graphs_steps),
                ((TextView) page.getView().findViewById(R.id.graph_title)).getText().toString());
    }

    /** The dashboard, Status, its steps icon, then Back: the road map opens. */
    private static PatientDashboardActivity backFromStatusSteps() {
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.dashItemStatus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.stepsIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is clicked last without idling, so callers wait on the road map's own content
        // instead.
        activity.findViewById(R.id.ivBackButton).performClick();
        return activity;
    }

    private static int resOf(ImageView view) {
        // 0 stands for an image with no drawable set.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(PatientDashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
