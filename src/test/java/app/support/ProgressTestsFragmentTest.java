/*
 * Checks the dashboard's progress-tests screen under Robolectric. One test clicks its goal-meter
 * button and reads which activity was started next. The other taps where the Steps tile sat and
 * checks that the progress-tests fragment still fills the container. The main looper is idled
 * after each click so that fragment work posted there has run before views are looked up.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.SignedIn;
import com.lanlero.patient.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTestsFragmentTest {

    @Test
    public void theGoalMeterButtonOfProgressTestsOpensTheGoalMeter() {
        SignedIn.withFirebase();
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.dashItemProgress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops any activity started while the dashboard and progress screen came up, so the next
        // started activity is the one the button opens.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btnRomGoalMeter).performClick();
        assertEquals(GoalMeterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnProgressTestsDoesNotReachTheHomeTileBelowIt() {
        SignedIn.withFirebase();
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View steps = activity.findViewById(R.id.dashItemSteps);
        int[] at = new int[2];
        // The Steps tile's window position is read while the home tiles are still showing, before
        // the progress screen replaces them.
        steps.getLocationInWindow(at);
        activity.findViewById(R.id.dashItemProgress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // Centre of the Steps tile; e.g. a tile at (0, 400) sized 360 by 200 gives (180, 500). The
        // down/up pair there is a tap on whatever now covers that spot.
        float x = at[0] + steps.getWidth() / 2f, y = at[1] + steps.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // If the tap had reached the Steps tile below, the container would no longer hold
        // ProgressTestsFragment and this check would fail.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ProgressTestsFragment);
    }
}
