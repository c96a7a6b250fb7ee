/*
 * Location callback that forwards the most recent location of each result to the listener held by
 * LocationUpdateController.
 */
package app.support;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import kotlin.jvm.internal.Intrinsics;

public final class LocationResultCallback extends LocationCallback {

    public final LocationUpdateController provider;

    public LocationResultCallback(LocationUpdateController provider) {
        this.provider = provider;
    }

    @Override
    /**
     * Provides a callback for location.
     */
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);

        // Null results are ignored. The listener is fetched for each result, so replacing it on
        // the controller redirects later updates.
        if (locationResult != null) {
            // Pass the latest location to the listener.
            LocationHandler listener = provider.getListener();
            Location lastLocation = locationResult.getLastLocation();
            // Throws if the result carries no last location, instead of passing null on to the
            // listener.
            Intrinsics.checkExpressionValueIsNotNull(lastLocation, "locationResult.lastLocation");
            listener.onLocationReceived(lastLocation);
        }
    }
}
