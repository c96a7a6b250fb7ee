// Stands in for Glide's ConnectivityMonitorFactory interface, as the project's ConnectivityMonitorFactory implements it.
package app.support;

import android.content.Context;
import com.bumptech.glide.manager.ConnectivityMonitor;

public interface ConnectivityMonitorProvider {
    ConnectivityMonitor create(Context context, ConnectivityMonitor.ConnectivityListener listener);
}
