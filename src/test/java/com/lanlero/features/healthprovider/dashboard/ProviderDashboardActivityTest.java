/*
 * Opens the provider dashboard and the athlete dashboard in turn, and checks that each layout's
 * first view is a text view showing the app name.
 */
package com.lanlero.features.healthprovider.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanlero.features.athletes.dashboard.AthleteDashboardActivity;
import com.lanlero.patient.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderDashboardActivityTest {

    @Test
    public void theProviderAndAthleteDashboardsShowTheirLayouts() {
        for (Class<? extends Activity> type : java.util.List.of(ProviderDashboardActivity.class, AthleteDashboardActivity.class)) {
            Activity dashboard = Robolectric.buildActivity(type).setup().get();
            ViewGroup content = dashboard.findViewById(android.R.id.content);
            // The first child under android.R.id.content is the root of the inflated layout, and
            // its first child is the view checked here. The null check comes first so that an
            // empty layout fails here rather than with a cast error.
            assertNotNull(((ViewGroup) content.getChildAt(0)).getChildAt(0));
            assertEquals(dashboard.getString(R.string.general_app_name),
                    ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
        }
    }
}
