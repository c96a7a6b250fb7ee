package app.support;

import android.location.Location;

/**
 * What LocationUpdateController tells its screen: each location fix, or why none came.
 */
public interface LocationHandler {
    void onLocationReceived(Location location);

    void onLocationError(int errorCode, String errorMessage, Exception exception);
}
