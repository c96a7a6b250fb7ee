/*
 * Start button handler for the knee-to-chest activity. It refuses to start unless both trackpatch
 * identifiers are stored. It then either starts the exercise over Bluetooth or asks for Bluetooth
 * to be enabled. When Bluetooth is on, the button is disabled, StartExerciseRunnable is posted one
 * second later and loading is shown. Both Bluetooth paths end by cancelling the hold timer.
 */
package app.support;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;
import com.lanlero.patient.R;
import kotlin.jvm.internal.Intrinsics;

public final class KneeToChestClickListener implements View.OnClickListener {

    public KneeToChestClickListener(KneeToChestActivity activity) {
        this.activity = activity;
    }

    public final KneeToChestActivity activity;

    @Override
    public final void onClick(View onClick) {
        // If either stored identifier is empty, the unable-to-find dialog is shown and the method
        // returns, leaving the Bluetooth flag and hold timer untouched.
        if(activity.getUserSecurePreferences().getTrackpatchOne().length() == 0 ||
                activity.getUserSecurePreferences().getTrackpatchTwo().length() == 0) {

            String message = activity.getString(R.string.unable_to_find);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.unable_to_find)");
            activity.showMessageDialog(activity.getActivity(),
                    message, true);
            return;
        }

        if(HexCodec.isBluetoothEnabled()) {

            Button startStopExercise = (AppCompatButton) activity._$_findCachedViewById(ViewIds.startStopExercise);
            Intrinsics.checkExpressionValueIsNotNull(startStopExercise, "startStopExercise");
            startStopExercise.setEnabled(false);

            // Handler() binds to the looper of the thread handling the click, so the runnable runs
            // on that thread after 1000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new StartExerciseRunnable(this),
                    1000);

            activity.showLoading(true);

            KneeToChestActivity.invokeStartExercise(activity);
            KneeToChestActivity.setBleConnected(activity, true);
        } else {
            KneeToChestActivity.setBleConnected(activity, false);
            HexCodec.enableBluetooth(activity.getActivity());
        }

        KneeToChestActivity.invokeCancelHoldTimer(activity);
    }
}
