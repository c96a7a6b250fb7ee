// Stands in for Glide's DefaultConnectivityMonitor (package-private there): while started, tells the listener when the network comes or goes.
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Between onStart and onStop it listens for connectivity broadcasts. The listener is told only
 * when the connected state flips.
 */
public final class DefaultConnectivityMonitor implements ConnectivityMonitor {
    private final Context context;
    private final ConnectivityListener listener;
    /**
     * Last known state; each broadcast is compared against it.
     */
    private boolean isConnected;
    /**
     * Guards register and unregister, so repeated onStart or onStop calls are harmless.
     * Unregistering a receiver that was never registered would throw.
     */
    private boolean isRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            boolean wasConnected = isConnected;
            // Reads the current state from the system rather than from the intent's extras.
            isConnected = isConnected(receiverContext);
            if (wasConnected != isConnected) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    };

    public DefaultConnectivityMonitor(Context context, ConnectivityListener listener) {
        // Keeps the application context, so the registered receiver does not hold an Activity
        // alive.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onStart() {
        if (!isRegistered) {
            // Read before registering, so a broadcast that arrives on registration and finds the
            // same state reports nothing.
            isConnected = isConnected(context);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isRegistered = true;
        }
    }

    @Override
    public void onStop() {
        if (isRegistered) {
            context.unregisterReceiver(receiver);
            isRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
    }
}
