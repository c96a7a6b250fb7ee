/*
 * Hands a tap on the configure-device screen's activation date row to showDatePicker on the
 * activity it was built with; the tapped view is not read.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.configuredevices.ConfigureDeviceActivity;

/**
 * Activation date row: opens the date picker.
 */
public final class ActivationDateClickListener implements View.OnClickListener {
    public final ConfigureDeviceActivity activity;

    public ActivationDateClickListener(ConfigureDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showDatePicker();
    }
}
