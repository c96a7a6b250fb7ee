package app.support;

import com.lanlero.bleservice.BLEManagerService;

/** Removes the accelerometer listener a static calibration registered, 80 s after its start. */
public final class SensorRegistrationTask implements Runnable {
    public final BLEManagerService service;

    public SensorRegistrationTask(BLEManagerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.unregisterSensor();
    }
}
