/*
 * A click ignores which view was pressed and calls the static confirmPlacementFor with the
 * activity given at construction, so one listener serves one screen.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.configuredevices.ConfigureDeviceActivity;

/**
 * Lateral placement row: asks to confirm placement 2, as ConfigureDeviceClickListener does for 1.
 */
public final class LateralPlacementClickListener implements View.OnClickListener {
    public final ConfigureDeviceActivity activity;

    public LateralPlacementClickListener(ConfigureDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConfigureDeviceActivity.confirmPlacementFor(this.activity, 2);
    }
}
