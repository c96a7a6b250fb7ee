package app.support;

import android.os.Bundle;

import com.lanlero.bleservice.BLEManagerService;

/** The tibia patch has not come back 20 s after its link was lost: the main receiver is told. */
public final class TibiaInfoTimeoutTask implements Runnable {
    public final BLEManagerService service;
    public final String deviceName;

    public TibiaInfoTimeoutTask(BLEManagerService service, String deviceName) {
        this.service = service;
        this.deviceName = deviceName;
    }

    @Override
    public void run() {
        service.getLogger().info(BLEManagerService.getTag(), "Tibia info timeout: " + deviceName);
        if (service.getMainReceiver() != null) {
            service.getMainReceiver().send(ResultCodes.Companion.getStartedCode(), new Bundle());
        }
    }
}
