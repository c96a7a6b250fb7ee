package app.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btnRomGoalMeter).performClick();
        assertEquals(GoalMeterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
