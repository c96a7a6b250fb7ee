/*
 * Start button handler for the sit-to-stand activity. Both trackpatch identifiers must be stored
 * before anything happens. Bluetooth state then decides between checking sensors to start and
 * requesting that Bluetooth be enabled. On the start path, the startStopSSExercise button is
 * disabled, StartSSExerciseRunnable runs after one second and loading is shown. Both Bluetooth
 * paths then cancel the timer.
 */
package app.support;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;
import com.lanlero.patient.R;
import kotlin.jvm.internal.Intrinsics;

public final class SitToStandClickListener implements View.OnClickListener {

    public final SitToStandActivity activity;

    public SitToStandClickListener(SitToStandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An empty identifier for either patch returns right after the dialog, so cancelTimer is
        // not reached.
        if (activity.getUserSecurePreferences().getTrackpatchOne().length() == 0 ||
                activity.getUserSecurePreferences().getTrackpatchTwo().length() == 0) {

            String message = activity.getString(R.string.unable_to_find);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.unable_to_find)");
            activity.showMessageDialog(activity.getActivity(),
                    message, true);
            return;
        }

        if(HexCodec.isBluetoothEnabled()) {

            Button startStopExercise = (AppCompatButton) activity._$_findCachedViewById(ViewIds.startStopSSExercise);
            Intrinsics.checkExpressionValueIsNotNull(startStopExercise, "startStopSSExercise");
            startStopExercise.setEnabled(false);

            Handler handler = new Handler();
            handler.postDelayed(new StartSSExerciseRunnable(this),
                    1000);

            activity.showLoading(true);

            SitToStandActivity.checkSensorsAndStart(activity);
            SitToStandActivity.setBluetoothOn(activity, true);

        } else {
            // The flag is set false before the enable request, mirroring the true set on the start
            // path.
            SitToStandActivity.setBluetoothOn(activity, false);

            HexCodec.enableBluetooth(activity.getActivity());
        }

        SitToStandActivity.cancelTimer(activity);
    }
}
