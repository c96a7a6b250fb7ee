/*
 * Factory that creates a Glide ConnectivityMonitor for a context and reports changes to the given
 * listener.
 */
package app.support;

import android.content.Context;
import com.bumptech.glide.manager.ConnectivityMonitor;

public interface ServiceFactory {
    ConnectivityMonitor create(Context context, ConnectivityMonitor.ConnectivityListener listener);
}
