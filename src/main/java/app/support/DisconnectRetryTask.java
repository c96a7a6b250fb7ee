package app.support;

/** Half a second after a disconnect: initialises Bluetooth again, which scans for the patch. */
public final class DisconnectRetryTask implements Runnable {
    public final BleGattCallback callback;

    public DisconnectRetryTask(BleGattCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.service.initializeBluetooth();
    }
}
