package app.support;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.lanlero.bleservice.BLEManagerService;

/**
 * Three seconds after service discovery: tells the main receiver whether the patch is ready for
 * commands (state 103), so presenters waiting on a connection send their command again.
 */
public final class NotifyEnableTask implements Runnable {
    public final BleGattCallback callback;

    public NotifyEnableTask(BleGattCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ResultReceiver mainReceiver = callback.service.getMainReceiver();
        if (mainReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("data", BLEManagerService.Companion.getConnectionState() == 103);
            mainReceiver.send(ResultCodes.Companion.getEnabledCode(), bundle);
        }
    }
}
