/*
 * Checks that the sensor alerts screen lists one row per alert held in the shared sensor model and
 * shows its title, then empties the list once the model is cleared and the screen is told of the
 * change.
 */
package com.lanlero.features.commonfeatures.qosalertsscreen;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.support.ViewIds;
import com.lanlero.models.qosalerts.QosSensorsModel;
import com.lanlero.patient.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QosAlertsActivityTest {

    @Test
    public void theAlertsScreenListsTheSensorAlertsReported() {
        QosSensorsModel sensors = QosSensorsModel.Companion.getInstance();
        // The model is a single shared instance, so earlier alerts are cleared first. The two zero
        // readings set next give the two rows counted below.
        sensors.resetAlerts();
        sensors.setFemurGyrometer(0);
        sensors.setTibiaAccelerometer(0);
        QosAlertsActivity activity = Robolectric.buildActivity(QosAlertsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.qosList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.tp_sensor_alerts_title),
                ((TextView) activity.findViewById(ViewIds.screenTitle)).getText().toString());
        sensors.resetAlerts();
        // After clearing, the screen is told directly so it re-reads the model before the count is
        // checked.
        activity.onQosAlertsChanged();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
