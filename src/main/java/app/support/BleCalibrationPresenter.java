/*
 * Connects a knee exercise screen to the BLE background service. bindActivity builds three result
 * receivers and starts BLEManagerService with them as extras, and every later command is another
 * startService intent carrying an action string under the BLE action key. When the connection
 * state is not 103, tibia info is requested with a scan-and-connect extra, and a 20 s timer
 * ticking each second is started; onEnabledChanged cancels that timer and retries. Service
 * callbacks are forwarded to a view held weakly, so they do nothing once the view is collected or
 * onDestroy clears viewRef. bindActivity must run before any path that reads activity.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.bleservice.blewrapper.dynamiccalibration.DynamicCalibrationReceiver;
import com.lanlero.bleservice.blewrapper.getfault.FaultInformation;
import com.lanlero.bleservice.blewrapper.getfault.GetFaultResultReceiver;
import com.lanlero.bleservice.blewrapper.mainreceiver.BLEMainResultReceiver;
import com.lanlero.patient.R;

import java.lang.ref.WeakReference;

public final class BleCalibrationPresenter implements BleStateListener, ExerciseDeviceCallbacks, BleReceiverListener, BleServiceListener {
    /**
     * Set only by bindActivity. requestTibiaInfoAndConnect, onEnabledChanged and the failure
     * branch of onErrorMessage dereference it, so they need a bound activity.
     */
    public Activity activity;
    public final Logger logger = Logger.Companion.getInstance();
    public final String tag = BleCalibrationPresenter.class.getSimpleName();
    /**
     * Non-null only while a connect attempt is pending. requestTibiaInfoAndConnect replaces it,
     * and onEnabledChanged and onDestroy cancel it and clear it.
     */
    public CountDownTimer countDownTimer;
    public BLEMainResultReceiver bleMainReceiver;
    public DynamicCalibrationReceiver dynamicCalibrationReceiver;
    public GetFaultResultReceiver faultReceiver;
    /**
     * Weak, so the presenter does not keep the view alive. onDestroy sets the field itself to
     * null, which is why every read checks both the reference and its referent.
     */
    public WeakReference<KneeExerciseView> viewRef;


    public BleCalibrationPresenter(KneeExerciseView viewCallback) {
        this.viewRef = new WeakReference<>(viewCallback);
    }

    public static final Logger getLogger(BleCalibrationPresenter presenter) {
        return presenter.logger;
    }

    /**
     * Returns null after onDestroy, so callers must check for null before calling get().
     */
    public static final WeakReference<KneeExerciseView> getViewRef(BleCalibrationPresenter presenter) {
        return presenter.viewRef;
    }


    @Override
    public void bindActivity(Activity activity) {
        this.activity = activity;

        // Each no-argument Handler binds to the calling thread's Looper, so bindActivity must run
        // on a thread that has one, and results are delivered on that thread.
        this.bleMainReceiver = new BLEMainResultReceiver(new Handler(), this);
        this.dynamicCalibrationReceiver = new DynamicCalibrationReceiver(new Handler(), this);
        this.faultReceiver = new GetFaultResultReceiver(new Handler(), this);

        // The receivers travel as parcelable extras, which lets the service report results back to
        // this presenter's listener methods.
        Intent bleIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        bleIntent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.bleMainReceiver);
        bleIntent.putExtra("com.lanlero.action.DYNAMC_CALIBRATION_RECEIVER_KEY", this.dynamicCalibrationReceiver);
        bleIntent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", this.faultReceiver);
        activity.startService(bleIntent);
    }

    @Override
    public void onCalibrationToggled(boolean z) {
        if (z) {
            KneeExerciseView kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
            if (kneeExerciseView != null) {
                kneeExerciseView.reset();
                return;
            }
            return;
        }
        KneeExerciseView kneeExerciseView2 = this.viewRef != null ? this.viewRef.get() : null;
        if (kneeExerciseView2 != null) {
            kneeExerciseView2.showError(z);
        }
    }

    @Override
    public void requestTibiaInfo(Activity activity) {
        // A plain tibia info request goes out only when the state equals 103. In every other state
        // the call falls back to requestTibiaInfoAndConnect, which adds the scan-and-connect extra
        // and starts the timer.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO");
            activity.startService(intent);
            return;
        }
        requestTibiaInfoAndConnect();
    }

    @Override
    public void onStartDynamicCalibration(Activity activity) {
        // In any state other than 103 no command is sent, and the view is moved straight to its
        // complete state.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION");
            activity.startService(intent);
            return;
        }
        KneeExerciseView kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
        if (kneeExerciseView != null) {
            kneeExerciseView.showComplete();
        }
    }

    @Override
    public void onStopDynamicCalibration(Activity activity) {
        // Has the same fallback as starting: in any state other than 103 the view is shown
        // complete and the service is not contacted.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_STOP_DYNAMIC_CALIBRATION");
            activity.startService(intent);
            return;
        }
        KneeExerciseView kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
        if (kneeExerciseView != null) {
            kneeExerciseView.showComplete();
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // Acts only while a connect timer is pending and ignores the enabled flag. The timer is
        // cleared before requestTibiaInfo runs, so a retry that still finds the state is not 103
        // starts exactly one fresh timer.
        if (this.countDownTimer != null) {
            CountDownTimer countDownTimer = this.countDownTimer;
            countDownTimer.cancel();
            this.countDownTimer = null;
            Activity activity = this.activity;
            requestTibiaInfo(activity);
        }
    }

    @Override
    public void onCancelled() {
        String tag = this.tag;
        // Only logs; no view or service call follows.
        logger.debug(tag, "On BLE State CONNECTED");
    }

    @Override
    public void onPaused() {
        String tag = this.tag;
        logger.debug(tag, "On BLE State DISCONNECTED");
    }

    @Override
    public void onStarted() {
        KneeExerciseView kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
        if (kneeExerciseView != null) {
            kneeExerciseView.showStart();
        }
    }

    @Override
    public void onStopped() {
        String tag = this.tag;
        logger.debug(tag, "On BLE State ON");
    }

    @Override
    public void onCompleted() {
        // Shows completion first and then logs; the log runs even when the view is gone.
        KneeExerciseView kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
        if (kneeExerciseView != null) {
            kneeExerciseView.showComplete();
        }
        String tag = this.tag;
        logger.debug(tag, "On BLE State OFF");
    }

    @Override
    public void onProgressChanged(int progress) {
        KneeExerciseView view = this.viewRef != null ? this.viewRef.get() : null;
        if (view != null) {
            view.showCountdown(progress);
        }
    }

    @Override
    public void onLoadingChanged(boolean show) {
        KneeExerciseView view = this.viewRef != null ? this.viewRef.get() : null;
        if (view != null) {
            view.setLoading(show);
        }
    }

    @Override
    public void onErrorStateChanged(boolean error) {
        KneeExerciseView view = this.viewRef != null ? this.viewRef.get() : null;
        if (view != null) {
            view.showError(error);
        }
    }

    @Override
    public void onErrorMessage(boolean success, String code) {
        String strMessage;
        KneeExerciseView kneeExerciseView;
        // On success the code string is passed to the view unchanged as the message.
        if (success) {
            kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
            if (kneeExerciseView != null) {
                kneeExerciseView.showErrorMessage(success, code);
                return;
            }
            return;
        }
        // The switch matches on the hash and then confirms with equals. For example, "01" hashes
        // to 48*31+49 = 1537. Four codes map to string resources: "01", "03", "05" and "07". Any
        // other code, including one that collides on a hash but fails equals, breaks out to the
        // fault request below. On this path code must be non-null.
        switch (code.hashCode()) {
            case 1537:
                if (code.equals("01")) {
                    strMessage = this.activity.getString(R.string.err_another_calibration_in_progress);
                    kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
                    if (kneeExerciseView != null) {
                        kneeExerciseView.showErrorMessage(success, strMessage);
                        return;
                    }
                    return;
                }
                break;
            case 1539:
                if (code.equals("03")) {
                    strMessage = this.activity.getString(R.string.err_TP_containts_invalid);
                    kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
                    if (kneeExerciseView != null) {
                        kneeExerciseView.showErrorMessage(success, strMessage);
                        return;
                    }
                    return;
                }
                break;
            case 1541:
                if (code.equals("05")) {
                    strMessage = this.activity.getString(R.string.err_tp_busy);
                    kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
                    if (kneeExerciseView != null) {
                        kneeExerciseView.showErrorMessage(success, strMessage);
                        return;
                    }
                    return;
                }
                break;
            case 1543:
                if (code.equals("07")) {
                    strMessage = this.activity.getString(R.string.err_tp_life_expired);
                    kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
                    if (kneeExerciseView != null) {
                        kneeExerciseView.showErrorMessage(success, strMessage);
                        return;
                    }
                    return;
                }
                break;
        }
        // Unknown error code: ask the service for the fault details
        Intent bleIntent = new Intent(this.activity.getApplicationContext(), BLEManagerService.class);
        // The fault details come back through faultReceiver into onFaultReceived, not here.
        bleIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_FAULTS");
        this.activity.startService(bleIntent);
    }


    @Override
    public void onFaultReceived(FaultInformation faultInformation) {
        KneeExerciseView kneeExerciseView;
        kneeExerciseView = this.viewRef != null ? this.viewRef.get() : null;
        // The fault text is built only when a view exists, and it is always shown with success set
        // to false.
        if (kneeExerciseView != null) {
            String buildMessage = faultInformation.buildMessage();
            kneeExerciseView.showErrorMessage(false, buildMessage);
        }
    }

    @Override
    public void onFaultChanged(boolean fault) {
        KneeExerciseView faultView = this.viewRef != null ? this.viewRef.get() : null;
        if (faultView != null) {
            // The fault flag is passed straight through as the view's active state.
            faultView.setActive(fault);
        }
    }

    @Override
    public void onConnectionChanged(boolean z) {
        // This and the remaining callbacks delegate to the interface's default implementations, so
        // the presenter adds no behaviour of its own to them.
        ExerciseDeviceCallbacks.DefaultImpls.onConnectionChanged(this, z);
    }

    @Override
    public void onResumed() {
        ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
    }

    @Override
    public void onReset() {
        ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
    }

    @Override
    public void onRetryCount(int level) {
        ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, level);
    }

    @Override
    public void onStepChanged(int rssi) {
        ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, rssi);
    }

    @Override
    public void onDeviceError(String deviceType, String reason) {
        ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
    }

    @Override
    public void onVisibleChanged(boolean z) {
        ExerciseDeviceCallbacks.DefaultImpls.onVisibleChanged(this, z);
    }


    /**
     * Sends the tibia info action together with the scan-and-connect extra set to "connect". It
     * then cancels any earlier timer, so at most one connect timer runs at a time.
     */
    public final void requestTibiaInfoAndConnect() {
        Activity activity = this.activity;
        Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO");
        intent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
        activity = this.activity;
        activity.startService(intent);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // The timer runs for 20000 ms and ticks every 1000 ms, which gives about 20 ticks before
        // it finishes unless onEnabledChanged or onDestroy cancels it first.
        this.countDownTimer = new TibiaConnectionTimer(this, 20000L, 1000L);
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }


    /**
     * Clearing each receiver's listener stops results that the service delivers later from
     * reaching this presenter. The fields are then nulled, and bindActivity recreates them.
     */
    public void releaseReceivers(Activity activity) {
        if (this.bleMainReceiver != null) {
            BLEMainResultReceiver bLEMainResultReceiver = this.bleMainReceiver;
            if (bLEMainResultReceiver != null) {
                bLEMainResultReceiver.clearListener();
            }
        }
        if (this.dynamicCalibrationReceiver != null) {
            DynamicCalibrationReceiver dynamicCalibrationReceiver = this.dynamicCalibrationReceiver;
            if (dynamicCalibrationReceiver != null) {
                dynamicCalibrationReceiver.clearListener();
            }
        }
        if (this.faultReceiver != null) {
            GetFaultResultReceiver getFaultResultReceiver = this.faultReceiver;
            if (getFaultResultReceiver != null) {
                getFaultResultReceiver.clearListener();
            }
        }
        this.bleMainReceiver = null;
        this.dynamicCalibrationReceiver = null;
        this.faultReceiver = null;
    }

    @Override
    public void onDestroy() {
        // Receivers are released first, the timer is cancelled so it cannot fire later, and the
        // view reference is dropped last so that any remaining callbacks find no view.
        Activity activity = this.activity;
        releaseReceivers(activity);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        this.viewRef = null;
    }

}
