/*
 * Picks a connectivity monitor by permission. When ACCESS_NETWORK_STATE is granted it returns a
 * DefaultConnectivityMonitor wired to the listener; otherwise it returns a
 * NullConnectivityMonitor. The choice is logged at debug level.
 */
package app.support;

import com.bumptech.glide.manager.ConnectivityMonitor;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ConnectivityMonitorFactory implements ConnectivityMonitorProvider {
  public ConnectivityMonitorFactory() {
  }

  @Override
  public ConnectivityMonitor create(Context context,
      ConnectivityMonitor.ConnectivityListener listener) {
    int res = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE");
    boolean hasPermission = res == PackageManager.PERMISSION_GRANTED;
    // The message is built and logged only when debug logging is enabled for the
    // "ConnectivityMonitor" tag.
    if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
      Log.d("ConnectivityMonitor", hasPermission ?
          "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor" :
          "ACCESS_NETWORK_STATE permission missing, cannot register " + "connectivity monitor");
    }

    return hasPermission ? new DefaultConnectivityMonitor(context, listener)
        : new NullConnectivityMonitor();
  }
}
