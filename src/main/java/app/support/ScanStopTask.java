package app.support;

import com.lanlero.bleservice.BLEManagerService;

/** Posted 40 s after the patch accepts an upload start: stops any scan still running. */
public final class ScanStopTask implements Runnable {
    public final BLEManagerService service;

    public ScanStopTask(BLEManagerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopScanning("ScanStopTask");
    }
}
