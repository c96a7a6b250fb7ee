package com.lanlero.features.patient.dashboardactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.support.ContactFragment;
import app.support.DashboardFragment;
import app.support.ExerciseFragment;
import app.support.SecurePrefs;
import app.support.ViewIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlero.SignedIn;
import com.lanlero.features.commonfeatures.qosalertsscreen.QosAlertsActivity;
import com.lanlero.features.patient.profile.ProfileActivity;
import com.lanlero.features.patient.welcome.WelcomeActivity;
import com.lanlero.models.qosalerts.QosSensorsModel;
import com.lanlero.patient.R;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatientDashboardActivityTest {

    private PatientDashboardActivity activity;

    @Before
    public void openAfterSignIn() {
        SignedIn.withFirebase();
        activity = Robolectric.buildActivity(PatientDashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatientDashboardActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensOnHomeWithToolbarTabsAndQosBadge() throws Exception {
        assertEquals(activity.getString(R.string.home_title),
                ((TextView) activity.findViewById(ViewIds.screenTitle)).getText().toString());
        assertTrue(shown() instanceof DashboardFragment);
        List<WorkInfo> clearing = WorkManager.getInstance(activity)
                .getWorkInfosForUniqueWork("ClearLogsWorkManager").get();
        assertEquals(1, clearing.size());

        BottomNavigationView tabs = activity.findViewById(ViewIds.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_contact);
        assertTrue(shown() instanceof ContactFragment);
        tabs.setSelectedItemId(R.id.action_excercise);
        assertTrue(shown() instanceof ExerciseFragment);
        tabs.setSelectedItemId(R.id.action_home);
        assertTrue(shown() instanceof DashboardFragment);

        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(ViewIds.ivUserProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted());

        QosSensorsModel.Companion.getInstance().resetAlerts();
        QosSensorsModel.Companion.getInstance().setTibiaAccelerometer(0);
        QosSensorsModel.Companion.getInstance().setFemurGyrometer(0);
        activity.updateQosAlerts(true);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.qosAlertsContainer).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(ViewIds.qosAlertsText)).getText().toString());
        activity.findViewById(ViewIds.qosAlertsContainer).performClick();
        assertEquals(QosAlertsActivity.class.getName(), nextStarted());
        QosSensorsModel.Companion.getInstance().resetAlerts();
    }

    @Test
    public void opensWelcomeOnlyWhenNoConsentIsStored() {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        }
        new SecurePrefs(activity).setConsentAccepted(false);
        activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextStarted());
        assertTrue(shown() instanceof DashboardFragment);
    }
}
