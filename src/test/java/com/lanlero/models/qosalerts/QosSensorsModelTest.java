/*
 * Sets the femur gyrometer to 1 and the tibia accelerometer to 0 on a QosSensorsModel.
 * checkIfLessThanTwo must list both readings, femur first, each showing its value in parentheses.
 * getSensorAlertMessage must list only the zero reading, with the tibia accelerometer text. After
 * resetAlerts, both lists must be empty. The other sensors, left unset, add nothing to either
 * list.
 */
package com.lanlero.models.qosalerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QosSensorsModelTest {

    @Test
    public void lowAndZeroReadingsGiveTheirAlertsAndResetClearsThem() {
        Context context = RuntimeEnvironment.getApplication();
        QosSensorsModel model = new QosSensorsModel();
        model.setFemurGyrometer(1);
        model.setTibiaAccelerometer(0);

        List<String> low = model.checkIfLessThanTwo(context);
        assertEquals(2, low.size());
        assertTrue(low.get(0).contains("(1)"));
        assertTrue(low.get(1).contains("(0)"));
        List<String> zero = model.getSensorAlertMessage(context);
        assertEquals(1, zero.size());
        assertEquals(context.getString(com.lanlero.patient.R.string.tibia_accelero_is_zero), zero.get(0));

        model.resetAlerts();
        assertTrue(model.checkIfLessThanTwo(context).isEmpty());
        assertTrue(model.getSensorAlertMessage(context).isEmpty());
    }
}
