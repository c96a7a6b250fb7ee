/*
 * Starts location updates on the controller once the settings check succeeds; the response is not
 * read.
 */
package app.support;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The location settings allow updates: start them.
 */
public final class SettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {

    public final LocationUpdateController controller;

    public SettingsSuccessListener(LocationUpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        controller.requestUpdates();
    }
}
