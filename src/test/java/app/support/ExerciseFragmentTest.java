/*
 * Exercises the Exercise tab and the per-exercise progress graph against the test backend.
 * Expected values are read from the backend through SignedIn.server, so assertions compare the
 * screen with the backend's data rather than fixed numbers. One test posts a heel-slide set and
 * follows the progress button to ExerciseProgressActivity. One checks that a failed load leaves
 * the progress button inert, one checks where each exercise button leads, and one pages the bar
 * chart by week and month using StepsFragmentTest's dayLabels.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.support.StepsFragmentTest.dayLabels;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.SignedIn;
import com.lanlero.features.patient.exerciseprogress.ExerciseProgressActivity;
import com.lanlero.patient.R;
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;
import com.lanlero.features.patient.exercisetutorial.ExerciseTutorialActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseFragmentTest {

    @Test
    public void theTabShowsTodaysSetsAndProgressOpensTheGraphOfThatExercise() {
        SignedIn.withFirebase();
        // Posts one heel-slide set (exercise 2) stamped with the current time, so today's progress
        // has a recorded set before the tab loads.
        SignedIn.server("POST", "Patient/DailyExerciseDetails", "{\"patientID\":101,\"exerciseID\":2,"
                + "\"exerciseSet\":1,\"repetitions\":6,\"strRecordedTimeStamp\":\"" + System.currentTimeMillis() + "\"}");
        JsonArray heelSlideSets = SignedIn.server("GET", "Patient/Daily/Exercises/Progress?patientID=101", null)
                .getAsJsonObject().getAsJsonObject("ExerciseRepetitions").getAsJsonArray("HeelSlide");

        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_excercise);
        // Waits until the first heel-slide label exists and is filled; the view is null until the
        // tab inflates and empty until the sets arrive.
        TestBackend.waitFor(() -> activity.findViewById(R.id.tvHeelSlide1) != null
                && ((TextView) activity.findViewById(R.id.tvHeelSlide1)).getText().length() > 0);
        JsonObject firstSet = heelSlideSets.get(0).getAsJsonObject();
        // The label reads actual then targeted repetitions of the first set, joined by a slash, as
        // in 6/10.
        assertEquals(firstSet.get("ActualRepetitions").getAsInt() + "/" + firstSet.get("TargetedRepetions").getAsInt(),
                ((TextView) activity.findViewById(R.id.tvHeelSlide1)).getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.viewHeelSlideProgress).performClick();
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseProgressActivity.class.getName(), progress.getComponent().getClassName());

        JsonArray days = SignedIn.server("GET", "Patient/AllRehabExerciseSpecificRepetitions?exerciseID=2&patientID=101", null)
                .getAsJsonObject().getAsJsonArray("LstGraphViewModels");
        // Today is the last graph day; its bar is actual over target as a percentage,
        // integer-divided and capped at 100, so 6 of 10 gives 60 and 12 of 10 gives 100.
        JsonObject today = days.get(days.size() - 1).getAsJsonObject();
        float expected = Math.min(100, today.get("ActualValue").getAsInt() * 100 / today.get("TargettedValue").getAsInt());
        // The graph is built from the intent the dashboard started, so whatever extras name the
        // exercise reach it.
        ExerciseProgressActivity graph = Robolectric.buildActivity(ExerciseProgressActivity.class, progress).setup().get();
        assertEquals(graph.getString(R.string.heel_slide_exercise_graph),
                ((TextView) graph.findViewById(R.id.screenTitle)).getText().toString());
        BarChart bars = graph.findViewById(R.id.exerciseBarGraph);
        TestBackend.waitFor(() -> bars.getData() != null);
        int shown = bars.getData().getDataSets().get(0).getEntryCount();
        // The last shown entry is today's bar.
        assertEquals(expected, bars.getData().getDataSets().get(0).getEntryForIndex(shown - 1).getValue(), 0f);
    }

    @Test
    public void aProgressButtonDoesNothingWhileTodaysSetsCouldNotBeLoaded() {
        // The expired token makes today's sets fail to load; the test waits for the resulting new
        // dialog before clicking.
        SignedIn.withFirebase().setAuthKey("expired-token");
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog shownBefore = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_excercise);
        TestBackend.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != shownBefore);
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.viewHeelSlideProgress).performClick();
        // No screen may start while the sets are missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachExerciseButtonOpensItsScreen() {
        SignedIn.withFirebase();
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_excercise);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();
        // Buttons and screens are parallel arrays: the button at index i must launch the screen at
        // index i.
        int[] buttons = {R.id.sittingLiftExercise, R.id.heelSlideExercise, R.id.sitToStandExercise, R.id.kneeToChestExercise,
                R.id.btnExerciseTutorials};
        Class<?>[] screens = {SittingLiftActivity.class, HeelSlideActivity.class, SitToStandActivity.class, KneeToChestActivity.class,
                ExerciseTutorialActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theGraphsWeekAndMonthPagesStepThroughTheServersDays() {
        SignedIn.withFirebase();
        JsonArray days = SignedIn.server("GET", "Patient/AllRehabExerciseSpecificRepetitions?exerciseID=2&patientID=101", null)
                .getAsJsonObject().getAsJsonArray("LstGraphViewModels");
        int n = days.size(); // 35 days since the seeded exercise start: five weeks, two months (the first padded)
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_excercise);
        TestBackend.waitFor(() -> activity.findViewById(R.id.tvHeelSlide1) != null
                && ((TextView) activity.findViewById(R.id.tvHeelSlide1)).getText().length() > 0);
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.viewHeelSlideProgress).performClick();
        ExerciseProgressActivity graph = Robolectric.buildActivity(ExerciseProgressActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        BarChart bars = graph.findViewById(R.id.exerciseBarGraph);
        TestBackend.waitFor(() -> bars.getData() != null);
        View previous = graph.findViewById(R.id.navPrevious);
        View next = graph.findViewById(R.id.navNext);
        TextView type = graph.findViewById(R.id.chartViewTypeLabel);

        // Week view starts on the newest seven days with next disabled, since no later page
        // exists; previous steps back to n - 14, and next returns.
        assertEquals(dayLabels(days, n - 7, 7), bars.getData().getXVals());
        assertFalse(next.isEnabled());
        previous.performClick();
        assertEquals(dayLabels(days, n - 14, 7), bars.getData().getXVals());
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(dayLabels(days, n - 7, 7), bars.getData().getXVals());

        // Month view shows the 31 days ending today. With n = 35 the previous page has only the
        // first n - 31 = 4 days, placed in the last 4 of its 31 slots (indices 62 - n = 27 to 30);
        // the earlier slots are padding, and previous is then disabled.
        graph.findViewById(R.id.rMonthGraphView).performClick();
        assertEquals(graph.getString(R.string.segment_button_month), type.getText().toString());
        assertEquals(dayLabels(days, n - 31, 31), bars.getData().getXVals());
        previous.performClick();
        assertEquals(dayLabels(days, 0, n - 31), bars.getData().getXVals().subList(62 - n, 31));
        assertFalse(previous.isEnabled());
        next.performClick();
        assertEquals(dayLabels(days, n - 31, 31), bars.getData().getXVals());

        // Switching back to week shows the newest seven days again.
        graph.findViewById(R.id.rWeekGraphView).performClick();
        assertEquals(graph.getString(R.string.segment_button_week), type.getText().toString());
        assertEquals(dayLabels(days, n - 7, 7), bars.getData().getXVals());
    }
}
