/*
 * Counts down the tibia reconnection dialog of a HeelSlideActivity. Each tick lowers the number
 * shown in the dialog; if Bluetooth is ready and the tibia patch is connected again, it requests a
 * stop, dismisses the dialog, and cancels and clears the activity's reconnect timer. On finish, a
 * restored link also requests a stop. Otherwise the session ends with the Bluetooth-off warning,
 * the repetitions counted and the target. Both finish paths dismiss the dialog and clear the
 * activity's timer reference.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;
import com.lanlero.patient.R;

import java.util.Collections;

public final class TibiaReconnectTimer extends CountDownTimer {
    public final HeelSlideActivity activity;


    public TibiaReconnectTimer(HeelSlideActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        int count;
        // Bluetooth ready and tibia connected at the deadline means the link came back, so the
        // stop request is sent instead of ending the session with a warning.
        if (HeelSlideActivity.isBleReady(this.activity) && HeelSlideActivity.isTibiaConnected(this.activity)) {
            HeelSlideActivity.invokeRequestStop(this.activity);
        } else {
            count = HeelSlideActivity.getExerciseData(this.activity).getRepetitions();
            // With at least one repetition, the ROM list is sorted by RomAngleComparator before
            // invokeFillExerciseData runs; with zero repetitions the session still ends, reporting
            // a count of 0.
            if (count > 0) {
                Collections.sort(HeelSlideActivity.getRomDataList(this.activity), new RomAngleComparator());
                HeelSlideActivity.invokeFillExerciseData(this.activity);
            }
            HeelSlideActivity screen = this.activity;
            String string = screen.getString(R.string.ble_switched_off_aborting_warning);
            HeelSlideActivity.invokeShowSessionEndMessage(screen, string, count, HeelSlideActivity.getTargetRepetitions(this.activity));
        }
        MaterialDialog reconnectionDialog = HeelSlideActivity.getReconnectionDialog(this.activity);
        if (reconnectionDialog != null) {
            reconnectionDialog.dismiss();
        }
        // Reached on both paths, so the activity does not keep a reference to a finished timer.
        HeelSlideActivity.setReconnectTimer(this.activity, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppCompatTextView appCompatTextView;
        CharSequence timerText;
        Dialog reconnectDialog = HeelSlideActivity.getReconnectionDialog(this.activity);
        if (reconnectDialog != null && (appCompatTextView = (AppCompatTextView) reconnectDialog.findViewById(ViewIds.dialogConnectionTimer)) != null) {
            timerText = appCompatTextView.getText();
        } else {
            timerText = null;
        }
        // The countdown lives in the dialog text itself rather than in millisUntilFinished: each
        // tick parses that text and writes it back one lower, for example "30" becomes "29", so
        // the text must hold an integer.
        int counter = Integer.parseInt(String.valueOf(timerText));
        Dialog dialog = HeelSlideActivity.getReconnectionDialog(this.activity);
        if (dialog != null) {
            appCompatTextView = (AppCompatTextView) dialog.findViewById(ViewIds.dialogConnectionTimer);
            if (appCompatTextView != null) {
                appCompatTextView.setText(String.valueOf(counter - 1));
            }
        }
        if (HeelSlideActivity.isBleReady(this.activity) && HeelSlideActivity.isTibiaConnected(this.activity)) {
            HeelSlideActivity.invokeRequestStop(this.activity);
            MaterialDialog reconnectionDialog = HeelSlideActivity.getReconnectionDialog(this.activity);
            if (reconnectionDialog != null) {
                reconnectionDialog.dismiss();
            }
            // Cancelling the timer the activity holds stops its remaining ticks and its onFinish.
            // When that timer is this one, a reconnect mid-countdown does not also end the
            // session.
            CountDownTimer reconnectTimer = HeelSlideActivity.getReconnectTimer(this.activity);
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
            }
            HeelSlideActivity.setReconnectTimer(this.activity, null);
        }
    }
}
