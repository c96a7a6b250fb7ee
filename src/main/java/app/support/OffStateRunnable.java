package app.support;

import android.os.Bundle;

import com.lanlero.bleservice.BLEManagerService;

/**
 * Runs a second after Bluetooth went off while a link existed: drops that link, so the next
 * start scans afresh, and tells the main receiver the patch is disconnected.
 */
public final class OffStateRunnable implements Runnable {
    public final BLEManagerService service;
    public final Bundle bundle;

    public OffStateRunnable(BLEManagerService service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        service.resetConnection();
        if (service.getMainReceiver() != null) {
            service.getMainReceiver().send(102, bundle);
        }
    }
}
