/*
 * Click handler. On any tap it calls the activity's static confirmPlacementFor with that activity
 * and the value 1, ignoring which view was tapped.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.configuredevices.ConfigureDeviceActivity;

public final class ConfigureDeviceClickListener implements View.OnClickListener {
    public final ConfigureDeviceActivity activity;

    @Override
    public final void onClick(View view) {
        ConfigureDeviceActivity.confirmPlacementFor(this.activity, 1);
    }

    public ConfigureDeviceClickListener(ConfigureDeviceActivity activity) {
        this.activity = activity;
    }
}
