/*
 * Presenter for a two-sensor calibration screen that talks to a BLE service only through Intents
 * and hears back through three result receivers passed in attach. attach must run first, since the
 * start, connect and fault methods read the activity it stores. To start femur or tibia
 * calibration it sends the start command when the service reports state 103, and otherwise asks
 * the service to connect and starts a ScanCountDownTimer; onEnabledChanged then retries whichever
 * calibration has a timer. A positive femur or tibia result starts a TimeoutTimer, which the
 * calibration callbacks cancel. Error codes become string resources, and unknown codes trigger a
 * fault request whose answer arrives in onFaultReceived.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.bleservice.blewrapper.getfault.FaultInformation;
import com.lanlero.bleservice.blewrapper.getfault.GetFaultResultReceiver;
import com.lanlero.bleservice.blewrapper.mainreceiver.BLEMainResultReceiver;
import com.lanlero.bleservice.blewrapper.staticcalibration.StaticCalibrationReceiver;
import com.lanlero.patient.R;

import java.lang.ref.WeakReference;

public final class CalibrationPresenter implements CalibrationPresenterContract, ExerciseDeviceCallbacks, StaticCalibrationListener, BleServiceListener {

    /**
     * Created in attach with this presenter as listener and passed to the service in the start
     * Intent; onDestroy detaches and drops them.
     */
    public BLEMainResultReceiver bleMainReceiver;
    public StaticCalibrationReceiver staticCalibrationReceiver;
    public GetFaultResultReceiver faultReceiver;

    public Activity activity;
    /**
     * The view is held weakly and set to null in onDestroy, so every view call checks both the
     * reference and its target.
     */
    public WeakReference<CalibrationView> viewRef;
    public final String tag = CalibrationPresenter.class.getSimpleName();
    public final Logger logger = Logger.LogInstance.getInstance();

    /**
     * A non-null femurTimer or tibiaTimer marks a connect attempt for that sensor still pending.
     */
    public CountDownTimer femurTimer;
    public CountDownTimer tibiaTimer;
    public CountDownTimer timeoutTimer;

    public CalibrationPresenter(CalibrationView viewCallback) {
        super();


        viewRef = new WeakReference<>(viewCallback);
    }

    public static final Activity getActivity(CalibrationPresenter presenter) {
        return presenter.activity;
    }

    public static final Logger getLogger(CalibrationPresenter presenter) {
        return presenter.logger;
    }

    public static final WeakReference getViewRef(CalibrationPresenter presenter) {
        return presenter.viewRef;
    }


    @Override
    public void attach(Activity activity) {
        this.activity = activity;
        bleMainReceiver = new BLEMainResultReceiver(new Handler(), this);
        staticCalibrationReceiver = new StaticCalibrationReceiver(new Handler(), this);
        faultReceiver = new GetFaultResultReceiver(new Handler(), this);

        Intent startScanIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        startScanIntent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", bleMainReceiver);
        startScanIntent.putExtra("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY", staticCalibrationReceiver);
        startScanIntent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", faultReceiver);
        activity.startService(startScanIntent);
    }

    @Override
    public void onDestroy() {
        //Cleaning up and be safe
        if (bleMainReceiver != null) {
            bleMainReceiver.clearListener();
        }

        if (staticCalibrationReceiver != null) {
            staticCalibrationReceiver.clearListener();
        }

        if (faultReceiver != null) {
            faultReceiver.clearListener();
        }

        if (femurTimer != null) {
            femurTimer.cancel();
            femurTimer = null;
        }

        if (tibiaTimer != null) {
            tibiaTimer.cancel();
            tibiaTimer = null;
        }

        if(timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        bleMainReceiver = null;
        staticCalibrationReceiver = null;
        faultReceiver = null;
        viewRef = null;
    }

    @Override
    public void startTibiaCalibration(Activity activity) {

        {
            // Only state 103 sends the start command directly; any other state goes through
            // startTibiaConnect first.
            if (BLEManagerService.Companion.getConnectionState() == 103) {
                Intent startTibiaCalibration = new Intent(activity.getApplicationContext(), BLEManagerService.class);
                startTibiaCalibration.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION");
                startTibiaCalibration.putExtra("commandToStart", "tibia");
                activity.startService(startTibiaCalibration);
            } else {
                startTibiaConnect();
            }
        }
    }

    /**
     * Uses the stored activity, not a parameter, so attach must have run.
     */
    public final void startTibiaConnect() {

        Intent startScanIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        startScanIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION");
        startScanIntent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
        activity.startService(startScanIntent);

        // The timer is kept in tibiaTimer so onEnabledChanged knows to retry tibia calibration
        // once connected.
        tibiaTimer = new ScanCountDownTimer(this, 20000, 1000);
        tibiaTimer.start();

    }

    @Override
    public void startFemurCalibration(Activity activity) {
        // Same branching as startTibiaCalibration, with "femur" as the command.
        if (BLEManagerService.Companion.getConnectionState() == 103) {

            Intent startTibiaCalibration = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            startTibiaCalibration.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION");
            startTibiaCalibration.putExtra("commandToStart", "femur");
            activity.startService(startTibiaCalibration);
        } else {

            startFemurConnect();
        }
    }

    public final void startFemurConnect() {

        Intent startScanIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        startScanIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION");
        startScanIntent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
        activity.startService(startScanIntent);

        femurTimer = new ScanCountDownTimer(this, 20000, 1000);
        femurTimer.start();

    }

    /**
     * Type 1 follows a positive femur result and type 2 a positive tibia result; the timer is
     * cancelled by the calibration and disconnect callbacks.
     */
    public final void startTimeoutTimer(final int type) {

        timeoutTimer = new TimeoutTimer(this, type, 20000, 1000);
        timeoutTimer.start();

    }

    @Override
    public void onFemurResult(boolean isPositive, String message) {

        if (!isPositive) {
            String femurMessage = toFemurMessage(message);
            if (femurMessage != null) {

                if (viewRef != null) {

                    CalibrationView view = viewRef.get();
                    if (view != null) {
                        view.showErrorMessage(femurMessage);
                    }
                }
            }

        } else {
            startTimeoutTimer(1);
        }
    }

    @Override
    public void onTibiaResult(boolean isPositive, String message) {

        if (!isPositive) {
            String femurMessage = toFemurMessage(message);
            if (femurMessage != null) {

                if (viewRef != null) {

                    CalibrationView view = viewRef.get();
                    if (view != null) {
                        view.showErrorMessage(femurMessage);
                    }
                }
            }

        } else {
            startTimeoutTimer(2);
        }
    }

    @Override
    public void onResumed() {
        ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
    }

    @Override
    public void onPaused() {
        boolean bleConnected = false;
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            bleConnected = true;

        }

        if (viewRef != null) {
            CalibrationView view = viewRef.get();
            if (view != null) {
                view.onBleStateChanged(bleConnected);
            }
        }
        logger.debug(tag, "On BLE State DISCONNECTED");
    }

    @Override
    public void onCalibrationResult(boolean isPositive, String message) {

        if (isPositive) {

            if (viewRef != null) {

                CalibrationView view = viewRef.get();
                if (view != null) {
                    view.onCalibrationSuccess(isPositive);
                }
            }
        } else {
            String calibrationMessage = toTibiaMessage(message, 2);

            if (calibrationMessage != null) {
                //Show error
                if (viewRef != null) {

                    CalibrationView view = viewRef.get();
                    if (view != null) {
                        view.showCalibrationError(calibrationMessage);
                    }
                }
            }
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        timeoutTimer = null;
    }

    @Override
    public void onCalibrationDone(boolean isPositive, String message) {

        if (isPositive) {

            if (viewRef != null) {

                CalibrationView view = viewRef.get();
                if (view != null) {
                    view.onStepTwoStarted(isPositive);
                }
            }
        } else {
            String calibrationMessage = toTibiaMessage(message, 1);

            if (calibrationMessage != null) {
                //Show error
                if (viewRef != null) {

                    CalibrationView view = viewRef.get();
                    if (view != null) {
                        view.showTibiaError(calibrationMessage);
                    }
                }
            }
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        timeoutTimer = null;
    }

    @Override
    public void onEnabledChanged(boolean isConnected) {
        // A pending connect attempt has finished: restart the calibration it was waiting for
        if (femurTimer != null) {
            femurTimer.cancel();
            startFemurCalibration(activity);
            femurTimer = null;
        }

        if (tibiaTimer != null) {
            tibiaTimer.cancel();
            startTibiaCalibration(activity);
            tibiaTimer = null;
        }
    }

    @Override
    public void onStarted() {

        if (viewRef != null) {

            CalibrationView view = viewRef.get();
            if (view != null) {
                view.onTibiaDisconnected();
            }
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        timeoutTimer = null;
        logger.debug(tag, "On TIBIA DISCONNECTED");
    }

    @Override
    public void onStopped() {
        logger.debug(tag, "On BLE State ON");
    }

    @Override
    public void onCompleted() {
        logger.debug(tag, "On BLE State OFF");
    }

    @Override
    public void onConnectionChanged(boolean enabled) {
        ExerciseDeviceCallbacks.DefaultImpls.onConnectionChanged(this, enabled);
    }

    @Override
    public void onReset() {
        ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
    }

    @Override
    public void onProgressChanged(int progress) {
        ExerciseDeviceCallbacks.DefaultImpls.onProgressChanged(this, progress);
    }

    @Override
    public void onStepChanged(int step) {
        ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, step);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        ExerciseDeviceCallbacks.DefaultImpls.onVisibleChanged(this, visible);
    }

    @Override
    public void onRetryCount(int retryCount) {
        ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, retryCount);
    }

    @Override
    public void onDeviceError(String deviceType, String reason) {
        ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
    }

    /**
     * Returns null for unknown codes, so callers show nothing and wait for onFaultReceived; the
     * code must not be null, since a String switch throws NullPointerException on null.
     */
    public final String toFemurMessage(String errorCode) {
        String message = null;

        switch (errorCode) {
            case "01":
                message = activity.getString(R.string.err_another_calibration_in_progress);
                break;
            case "03":
                message = activity.getString(R.string.err_TP_containts_invalid);
                break;
            case "05":
                message = activity.getString(R.string.err_tp_busy);
                break;
            case "0F":
                message = activity.getString(R.string.err_TP);
                break;
            // Unknown code: asks the service for fault details and stops the timeout, since the
            // fault reply now stands for the result.
            default:
                requestFaults();
                if(timeoutTimer!=null){
                  timeoutTimer.cancel();
                }
                timeoutTimer = null;
                break;
        }

        return message;

    }

    /**
     * stepNumber only changes code 01: 1 gives the femur message, any other value the tibia
     * message.
     */
    public final String toTibiaMessage(String errorCode, int stepNumber) {
        String message = null;

        switch (errorCode) {
            case "01":

                    if (stepNumber == 1) {
                        message = activity.getString(R.string.err_set_femur);
                    } else {
                        message = activity.getString(R.string.err_set_tibia);
                    }

                break;
            case "03":
                message = activity.getString(R.string.err_TP_containts_invalid);
                break;
            case "05":
                message = activity.getString(R.string.err_tp_busy);
                break;
            case "07":
                message = activity.getString(R.string.err_tp_life_expired);
                break;
            // Unlike toFemurMessage this leaves the timeout alone; both callers cancel it right
            // after.
            default:
                requestFaults();
                break;
        }
        return message;
    }

    /**
     * The reply comes back through faultReceiver, which was passed to the service in attach.
     */
    public final void requestFaults() {

        Intent startGetFaultsIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        startGetFaultsIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_FAULTS");
        activity.startService(startGetFaultsIntent);
    }

    @Override
    public void onFaultReceived(FaultInformation faultInformation) {
        if (viewRef != null) {

            CalibrationView view = viewRef.get();
            if (view != null) {
                view.showErrorMessage(faultInformation.formatFaultMessage());
            }
        }

    }

    @Override
    public void onCancelled() {
        logger.debug(tag, "On BLE State CONNECTED");

    }
}
