/*
 * Click handler for the sitting lift screen. It first requires both trackpatch values in secure
 * preferences to be non-empty; otherwise it shows the unable_to_find message dialog and stops.
 * With both set and Bluetooth enabled, it disables the startStopSLExercise button, posts
 * ReenableStartButton, shows loading, calls startOrToggleExercise and sets the BLE flag to true.
 * With Bluetooth off, it sets the flag to false and calls HexCodec.enableBluetooth.
 */
package app.support;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;
import com.lanlero.patient.R;
import kotlin.jvm.internal.Intrinsics;

public final class SittingLiftStartListener implements View.OnClickListener {
    public final SittingLiftActivity activity;

    @Override
    public final void onClick(View view) {
        if (this.activity.getUserSecurePreferences().getTrackpatchOne().length() != 0
                && this.activity.getUserSecurePreferences().getTrackpatchTwo().length() != 0) {
            if (HexCodec.isBluetoothEnabled()) {
                Button button = (AppCompatButton) this.activity.findViewById(R.id.startStopSLExercise);
                // Throws if findViewById returned null, before the button is touched.
                Intrinsics.checkNotNullExpressionValue(button, "startStopSLExercise");
                // Block repeated taps until the delayed task re-enables the button.
                button.setEnabled(false);
                // new Handler() uses the calling thread's looper, so the re-enable task runs on
                // the thread that handled the click, 1000 ms later.
                new Handler().postDelayed(new ReenableStartButton(this), 1000L);
                this.activity.showLoading(true);
                SittingLiftActivity.startOrToggleExercise(this.activity);
                SittingLiftActivity.setBleSwitchedOff(this.activity, true);
            } else {
                SittingLiftActivity.setBleSwitchedOff(this.activity, false);
                HexCodec.enableBluetooth(this.activity.getActivity());
            }
            // Runs on both Bluetooth branches; the missing-trackpatch path returns without
            // cancelling the countdown.
            SittingLiftActivity.cancelCountdownTimer(this.activity);
            return;
        }
        SittingLiftActivity sittingLiftActivity = this.activity;
        String string = sittingLiftActivity.getString(R.string.unable_to_find);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.unable_to_find)");
        sittingLiftActivity.showMessageDialog(sittingLiftActivity.getActivity(), string, true);
    }

    public SittingLiftStartListener(SittingLiftActivity activity) {
        this.activity = activity;
    }
}
