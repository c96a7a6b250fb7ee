/*
 * Turns Bluetooth adapter broadcasts into updates on the given BLEManagerService. It reads the
 * adapter state extra and acts on four states. The two transitional states are only logged.
 * STATE_ON stores 101 as the BLE state, tells the main receiver and starts a scan. STATE_OFF posts
 * a not-connected notification, stores 102 as the connection state and runs the service's
 * Bluetooth-off handling. All service state is read and written through static accessors on
 * BLEManagerService.
 */
package app.support;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.NotificationCompat;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.patient.R;

/**
 * Receives Bluetooth adapter state changes and forwards them to the {@link BLEManagerService}.
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * Every branch reaches the service's logger, receiver, notification builder and state setters
     * through this reference.
     */
    public final BLEManagerService service;

    public BluetoothStateReceiver(BLEManagerService withState) {
        this.service = withState;
    }

    public void onReceive(final Context context, final Intent intent) {
        // When the extra is absent the default -1 matches no case, so the intent is ignored.
        int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
        switch(state) {
            case BluetoothAdapter.STATE_TURNING_ON:

                final Logger logger =  BLEManagerService.getLogger(service);
                final String tag =  BLEManagerService.getTag();
                logger.info(tag, "STATE_TURNING_ON");
                break;
            case BluetoothAdapter.STATE_ON:

                BLEManagerService.setBleState(service, 101);
                final Logger logger2 =  BLEManagerService.getLogger(service);
                final String tag2 =  BLEManagerService.getTag();
                logger2.info(tag2, "BLUETOOTH STATE ON");

                final Bundle bundle = new Bundle();
                ResultReceiver mainReceiver = BLEManagerService.getMainReceiver(service);
                // With no main receiver registered, BLUETOOTH_ON is dropped, but the scan below
                // still starts.
                if(mainReceiver != null) {
                    mainReceiver.send(ResultCodes.BLUETOOTH_ON.getCode(), bundle);
                }
                // The scan starts only after the state is set and the receiver is told.
                BLEManagerService.invokeStartScan(service);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                final Logger logger3 =  BLEManagerService.getLogger(service);
                final String tag3 =  BLEManagerService.getTag();
                logger3.info(tag3, "STATE_TURNING_OFF");
                break;
            case BluetoothAdapter.STATE_OFF:

                NotificationHelper bleNotificationHelper =  NotificationHelper.INSTANCE;
                // The notification uses the service's application context and its shared builder,
                // so the existing notification's text changes to the not-connected message.
                Context applicationContext = service.getApplicationContext();
                NotificationCompat.Builder notificationBuilder = BLEManagerService.getNotificationBuilder(service);
                String notConnectedMessage = service.getString(R.string.not_connected_notification);
                bleNotificationHelper.postBuilderNotification(applicationContext,
                        notificationBuilder,
                        notConnectedMessage);
                // This state is set on the companion, not on the service instance.
                BLEManagerService.Companion.setConnectionState(102);
                BLEManagerService.invokeBluetoothOff(service);
                break;

            default:
                break;
        }

    }
}
