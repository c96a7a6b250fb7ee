/*
 * Handles a click on the heel-slide start/stop button. Both trackpatch identifiers in secure
 * preferences must be non-empty, otherwise an unable-to-find message dialog is shown. With
 * Bluetooth on, it disables the button, schedules StartStopButtonEnabler one second later, shows
 * loading, starts the exercise and marks BLE as enabled. With Bluetooth off, it marks BLE as
 * disabled and asks for Bluetooth to be enabled.
 */
package app.support;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;
import com.lanlero.patient.R;
import kotlin.jvm.internal.Intrinsics;

public final class StartStopClickListener implements View.OnClickListener {

    public final HeelSlideActivity activity;

    @Override
    public final void onClick(View view) {

        // Both identifiers are required; if either is an empty string, the exercise path is
        // skipped entirely.
        if (this.activity.getUserSecurePreferences().getTrackpatchOne().length() != 0
                && this.activity.getUserSecurePreferences().getTrackpatchTwo().length() != 0) {
            if (HexCodec.isBluetoothEnabled()) {
                Button startStopExercise = (AppCompatButton)this.activity._$_findCachedViewById(ViewIds.startStopExercise);
                Intrinsics.checkNotNullExpressionValue(startStopExercise, "startStopExercise");
                // Disabled so a quick second tap cannot start the exercise again before the
                // delayed enabler runs.
                startStopExercise.setEnabled(false);

                (new Handler()).postDelayed(new StartStopButtonEnabler(this), 1000L);

                this.activity.showLoading(true);
                HeelSlideActivity.startExercise(this.activity);

                // Set only after startExercise has been called.
                HeelSlideActivity.setBleEnabled(this.activity, true);
            } else {
                HeelSlideActivity.setBleEnabled(this.activity, false);
                HexCodec.enableBluetooth(this.activity.getActivity());
            }
            // Runs whether or not Bluetooth was on, but not when a trackpatch identifier is
            // missing.
            HeelSlideActivity.callCancelStabilizeTimer(this.activity);
        } else {
            BaseActivity baseActivity = this.activity;
            AppContext context = baseActivity.getActivity();
            String message = this.activity.getString(R.string.unable_to_find);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.unable_to_find)");
            baseActivity.showMessageDialog(context, message, true);
        }
    }


    public StartStopClickListener(HeelSlideActivity activity) {
        this.activity = activity;
    }


}
