/*
 * Reports whether the active network is connected. The three extra methods are aliases that all
 * answer through isNetworkAvailable, so a change there reaches every caller.
 */
package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a network connection; the other names are callers' spellings. */
public final class ConnectivityHelper {

    public static final ConnectivityHelper INSTANCE = new ConnectivityHelper();

    private ConnectivityHelper() {}

    public static boolean isNetworkAvailable(Context context) {
        // If the connectivity service cannot be obtained, or there is no active network, the
        // answer is false rather than an exception.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) { return isNetworkAvailable(context); }

    public static boolean isConnectedToInternet(Context context) { return isNetworkAvailable(context); }

    public static boolean isOnline(Context context) { return isNetworkAvailable(context); }
}
