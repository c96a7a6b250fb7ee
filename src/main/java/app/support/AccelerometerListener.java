/*
 * Writes the first three values of each accelerometer event to the BLE service's logger at verbose
 * level, under the service's tag. Nothing is stored, and accuracy changes are ignored.
 */
package app.support;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.lanlero.bleservice.BLEManagerService;

/** The phone's accelerometer during a static calibration; its readings are only logged. */
public final class AccelerometerListener implements SensorEventListener {
    public final BLEManagerService service;

    public AccelerometerListener(BLEManagerService service) {
        this.service = service;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Reads indexes 0 to 2, which the accelerometer reports as its x, y and z values.
        service.getLogger().verbose(BLEManagerService.getTag(),
                "Accelerometer: " + event.values[0] + ", " + event.values[1] + ", " + event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
