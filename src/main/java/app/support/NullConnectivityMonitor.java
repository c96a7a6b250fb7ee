// Stands in for Glide's NullConnectivityMonitor (package-private there): a monitor that reports nothing.
package app.support;

import com.bumptech.glide.manager.ConnectivityMonitor;

public final class NullConnectivityMonitor implements ConnectivityMonitor {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
