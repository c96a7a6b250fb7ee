/*
 * Counts down the wait for the heel slide screen's Bluetooth link to come back while its
 * reconnection dialog is shown. Each tick lowers the number shown in the dialog's timer view. Once
 * the link is ready, the tick requests the stop, dismisses the dialog, cancels the timer and
 * clears the screen's timer field. When time runs out without the link, counted repetitions are
 * sorted and filled into the exercise data, and then the session end message is shown. If the link
 * is back by then, the stop is requested instead. Either way the dialog is dismissed and the timer
 * field is cleared.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;
import com.lanlero.patient.R;

import java.util.Collections;

public final class BleReconnectTimer extends CountDownTimer {



    public final HeelSlideActivity activity;



    public BleReconnectTimer(HeelSlideActivity owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = owner;
    }

    public void onFinish() {
        if(!HeelSlideActivity.isBleReady(this.activity)) {

            final int repetitions =  HeelSlideActivity.getExerciseData(this.activity).getRepetitions();

            // Sorting and filling run only for one or more repetitions. With zero repetitions the
            // end message is still shown, with a count of zero.
            if(repetitions > 0) {
            Collections.sort( HeelSlideActivity.getRomDataList(this.activity), new RomAngleComparator());

                HeelSlideActivity.invokeFillExerciseData(this.activity);
            }
            HeelSlideActivity owner =  this.activity;

            String ble_switched_off_aborting_warning = owner.getString(R.string.ble_switched_off_aborting_warning);

            HeelSlideActivity.invokeShowSessionEndMessage( owner, ble_switched_off_aborting_warning, repetitions,  HeelSlideActivity.getTargetRepetitions(this.activity));

        } else {

            HeelSlideActivity.invokeRequestStop(this.activity);

        }

        MaterialDialog dialog =  HeelSlideActivity.getReconnectionDialog(this.activity);

        if(dialog != null) {
            dialog.dismiss();
        }
        HeelSlideActivity.setReconnectTimer(this.activity, (CountDownTimer)null);

    }

    public void onTick(long millisUntilFinished) {
        Dialog dialog =  HeelSlideActivity.getReconnectionDialog(this.activity);
        AppCompatTextView timerView;

        AppCompatTextView activity;
        CharSequence timerText;
        if(dialog != null && (timerView = (AppCompatTextView)dialog.findViewById( ViewIds.dialogConnectionTimer)) != null) {
            timerText = timerView.getText();
        } else {
            timerText = null;
        }

        // The dialog text is read as a whole number of remaining seconds. For example, text "30"
        // becomes 29 and is written back to the dialog.
        int remaining = Integer.parseInt(String.valueOf(timerText)) - 1;

        Dialog currentDialog =  HeelSlideActivity.getReconnectionDialog(this.activity);
        if(currentDialog != null && (activity = (AppCompatTextView)currentDialog.findViewById( ViewIds.dialogConnectionTimer)) != null) {
            activity.setText((CharSequence)String.valueOf(remaining));
        }

        // This is checked on every tick. A link that returns early ends the countdown here, and
        // cancelling the timer keeps onFinish from running.
        if( HeelSlideActivity.isBleReady(this.activity)) {

            HeelSlideActivity.invokeRequestStop(this.activity);

            MaterialDialog reconnectionDialog =  HeelSlideActivity.getReconnectionDialog(this.activity);
            if(reconnectionDialog != null) {
                reconnectionDialog.dismiss();
            }

            CountDownTimer timer =  HeelSlideActivity.getReconnectTimer(this.activity);
            if(timer != null) {
                timer.cancel();
            }

            HeelSlideActivity.setReconnectTimer(this.activity, (CountDownTimer)null);
        }
    }
}
