/*
 * Connects a view to the BLEManagerService for ROM sessions: it starts the service with intents
 * whose extras name an action, and it relays events from the service's result receivers to a view
 * held only through a weak reference. startRomReceivers must run first, because it stores the
 * activity that later intents and string lookups use. A connect attempt arms a 20 s countdown
 * timer. An enable event cancels that timer and rechecks sensor attachment, while the javadoc'd
 * timeout reports the device as not found. Error codes other than "05" and "07" start a fault
 * query, whose result returns through onFaultReceived. The class also builds two API requests, for
 * daily exercise targets and for exercise details, and sends them through one RequestExecutor.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.bleservice.blewrapper.exercises.ExerciseReceiver;
import com.lanlero.bleservice.blewrapper.getfault.FaultInformation;
import com.lanlero.bleservice.blewrapper.getfault.GetFaultResultReceiver;
import com.lanlero.bleservice.blewrapper.mainreceiver.BLEMainResultReceiver;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.exercisedata.DailyPatientsExerciseData;
import com.lanlero.models.qosalerts.QosSensorsModel;
import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.patient.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

public final class BlePresenter implements BlePresenterContract, ExerciseDeviceCallbacks, RomDataListener, BleServiceListener {

    /**
     * Stays null until startRomReceivers assigns it. The error branches of showToast and
     * showMessage, startScanAndConnect and onEnabledChanged all dereference it, so those paths
     * need startRomReceivers to have run.
     */
    public Activity activity;
    public final String tag = BlePresenter.class.getSimpleName();
    public final Logger logger = Logger.Companion.getInstance();
    /**
     * Weak, so the presenter does not keep the view reachable. onDestroy sets the field itself to
     * null, which is why every forwarding method checks both the field and the result of get()
     * before calling the view.
     */
    public WeakReference<BleCallbacks> viewCallbackRef;

    /**
     * The three receivers are created together in startRomReceivers and handed to the service as
     * intent extras; unregisterReceivers later clears their listeners.
     */
    public BLEMainResultReceiver mainResultReceiver;
    public ExerciseReceiver exerciseReceiver;
    public GetFaultResultReceiver faultResultReceiver;
    /**
     * Non-null only from startScanAndConnect until onConnectTimeout, onEnabledChanged or onDestroy
     * clears it; onEnabledChanged uses its presence to tell whether a connect is pending.
     */
    public CountDownTimer connectTimer;
    public final RequestExecutor requestSender;

    public BlePresenter(BleCallbacks viewCallback) {
        this.viewCallbackRef = new WeakReference<>(viewCallback);
        this.requestSender = new RequestExecutor(new ApiClient());
    }

    /** The view reference for the request callbacks (WeeklyGoalsCallback, ApiResponseHandler). */
    public static WeakReference<BleCallbacks> getViewCallbackRef(BlePresenter presenter) {
        return presenter.viewCallbackRef;
    }

    @Override
    public void onStepChanged(int numSteps) {
        ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, numSteps);
    }

    /**
     * With the flag true the text goes to the view unchanged. With it false the text is treated as
     * a device error code.
     */
    @Override
    public void showToast(boolean bolean, String toast) {
        if (bolean) {
            if (this.viewCallbackRef != null) {
                BleCallbacks view = this.viewCallbackRef.get();
                if (view != null) {
                    view.showToast(bolean, toast);
                }
            }
        } else {
            // "05" and "07" have their own messages, any other code triggers a fault query
            switch (toast.hashCode()) {
                // The switch matches on String.hashCode: '0' is 48 and '5' is 53, so 48*31+53 =
                // 1541. The equals check rejects other strings that share this hash, and the break
                // sends them to the fault query.
                case 1541:
                    if (toast.equals("05")) {
                        if (this.viewCallbackRef != null) {
                            BleCallbacks view = this.viewCallbackRef.get();
                            if (view != null) {
                                view.showToast(bolean, activity.getString(R.string.trac_patch_is_busy));
                            }
                        }
                        return;
                    }
                    break;
                // For "07", 48*31+55 = 1543. No break is needed here because this is the last
                // case, so a hash match that fails equals also falls through to the fault query.
                case 1543:
                    if (toast.equals("07")) {
                        if (this.viewCallbackRef != null) {
                            BleCallbacks view = this.viewCallbackRef.get();
                            if (view != null) {
                                view.showToast(bolean, activity.getString(R.string.err_tp_life_expired));
                            }
                        }
                        return;
                    }
            }
            // Reached for any other code. The fault result comes back asynchronously through
            // onFaultReceived rather than from this call.
            requestFaults(activity);
        }
    }

    /**
     * Follows the same code handling as showToast, but delivers the text through onCommandResponse
     * instead of showToast.
     */
    @Override
    public void showMessage(boolean bolean, String response) {
        if (bolean) {
            if (this.viewCallbackRef != null) {
                BleCallbacks view = this.viewCallbackRef.get();
                if (view != null) {
                    view.onCommandResponse(bolean, response);
                }
            }
        } else {
            // "05" and "07" have their own messages, any other code triggers a fault query
            switch (response.hashCode()) {
                case 1541:
                    if (response.equals("05")) {
                        if (this.viewCallbackRef != null) {
                            BleCallbacks view = this.viewCallbackRef.get();
                            if (view != null) {
                                view.onCommandResponse(bolean, activity.getString(R.string.trac_patch_is_busy));
                            }
                        }
                        return;
                    }
                    break;
                case 1543:
                    if (response.equals("07")) {
                        if (this.viewCallbackRef != null) {
                            BleCallbacks view = this.viewCallbackRef.get();
                            if (view != null) {
                                view.onCommandResponse(bolean, activity.getString(R.string.err_tp_life_expired));
                            }
                        }
                        return;
                    }
            }
            requestFaults(activity);
        }
    }

    @Override
    public void onConnectionChanged(boolean bolean) {
        logger.debug(tag, "On Tibia State DISCONNECTED EVENT: " + bolean);
        // Only a true flag reaches the view; a false flag is logged and nothing more.
        if (bolean) {
            if (this.viewCallbackRef != null) {
                BleCallbacks view = this.viewCallbackRef.get();
                if (view != null) {
                    view.onTibiaDisconnected();
                }
            }
        }

    }

    @Override
    public void onFaultReceived(FaultInformation fault) {
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                String message = fault.formatFaultMessage();
                // The flag passed to showFault is always false here, whatever fault arrives.
                view.showFault(false, message);
            }
        }

    }

    /**
     * Despite its name, this reports a connected device to the view.
     */
    @Override
    public void onCancelled() {
        this.logger.debug(this.tag, "On BLE State CONNECTED EVENT");
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                view.onDeviceConnected();
            }
        }
    }

    @Override
    public void onResumed() {
        ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
    }

    @Override
    public void onStopped() {
        logger.debug(tag, "On BLE State ON EVENT");
    }

    @Override
    public void onCompleted() {
        logger.debug(tag, "On BLE State OFF EVENT");
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                view.onBluetoothOff();
            }
        }
    }

    @Override
    public void onReset() {
        ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
    }

    @Override
    public void onDestroy() {
        // Listeners are cleared before the view is dropped, so later service results do not reach
        // this presenter. After the null assignment every view-forwarding method becomes a no-op.
        this.unregisterReceivers();
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        this.viewCallbackRef = null;
    }

    @Override
    public void onProgressChanged(int length) {
        ExerciseDeviceCallbacks.DefaultImpls.onProgressChanged(this, length);
    }

    @Override
    public void onRetryCount(int retryCount) {
        ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, retryCount);
    }

    @Override
    public void sendExerciseRequest(int dataLength) {
        // The WeeklyGoalsCallback gets this presenter and reaches the view through
        // getViewCallbackRef.
        this.requestSender.execute(this.buildExerciseRequest(dataLength), new WeeklyGoalsCallback(this));
    }

    @Override
    public void sendExerciseData(DailyPatientsExerciseData dailyPatientsExerciseData) {
        this.requestSender.execute(this.buildExerciseDataRequest(dailyPatientsExerciseData), new ApiResponseHandler(this));
    }

    @Override
    public void onDeviceError(String deviceType, String reason) {
        ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
    }

    /**
     * For example, with a stored patient id of 12 and dataLength 3, the target endpoint's format
     * receives 12 and then 3.
     */
    public final ApiRequest buildExerciseRequest(int dataLength) {
        ConsensusApplication application = ConsensusApplication.Companion.getInstance();
        // Reads the patient id from the application's secure preferences at call time, so each
        // request uses the current id.
        int userId = application.getSecurePreferences().getPatientId();
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        request.setMethod(0);
        // The endpoint's placeholders are filled in order: the patient id (userId) first, then the exercise id (dataLength).
        String format = String.format(ApiEndpoints.DailyExerciseTargetsEndpoint.instance.getEndpointUrl(), Arrays.copyOf(new Object[]{userId, dataLength}, 2));
        request.setUrl(format);
        request.setRequestCode(ApiEndpoints.DailyExerciseTargetsEndpoint.instance.getRequestCode());
        // This request carries an empty parameter map; the identifiers travel only in the URL.
        request.setParams(new HashMap());
        request.setTag(this.tag);
        return request;
    }

    @Override
    public void onPaused() {
        logger.debug(tag, "On BLE State DISCONNECTED EVENT");
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                view.onDeviceDisconnected();
            }
        }

    }

    /**
     * Requires activity to be set. The intent asks the service to start ROM and also carries a
     * scan-and-connect key with the value "connect".
     */
    public final void startScanAndConnect() {
        Intent startServiceIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        startServiceIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
        startServiceIntent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
        activity.startService(startServiceIntent);
        // 20000 ms with a 1000 ms tick gives about 20 ticks. Each call cancels the previous timer
        // and replaces the field with a new one.
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // The timer receives this presenter, which lets it call back into it.
        connectTimer = new ConnectTimer2(this, 20000L, 1000L);
        CountDownTimer countDownTimer = connectTimer;
        // Always non-null here, since it was just assigned; the check only mirrors the field's
        // nullable use elsewhere.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * The 20 s connect timer ran out without a connection: the patch was not found.
     */
    public final void onConnectTimeout() {
        // Clearing the field first means that a later onEnabledChanged finds no pending timer and
        // does nothing.
        this.connectTimer = null;
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                view.onTpNotFound();
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean bolean) {
        // The flag value is not read. This runs only while a connect timer is pending; the field is
        // cleared, so a later call acts only if a new connect armed a new timer.
        CountDownTimer countDownTimer = connectTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            connectTimer = null;
            checkAdpAttachment(activity);
        }
    }

    @Override
    public void stopRomService(Activity activity) {
        // The service is asked to stop ROM only when it reports connection state 103. In any other
        // state the view is told the device is disconnected, and no intent is sent.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            Intent it = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            it.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_STOP_ROM");
            activity.startService(it);
        } else {
            if (this.viewCallbackRef != null) {
                BleCallbacks view = this.viewCallbackRef.get();
                if (view != null) {
                    view.onDeviceDisconnected();
                }
            }
        }
    }

    @Override
    public void startRomReceivers(Activity activity) {
        // Stores the activity that later calls use even when they take no activity argument, such
        // as startScanAndConnect and the error branches.
        this.activity = activity;
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // with a Looper, and receiver results are posted there.
        mainResultReceiver = new BLEMainResultReceiver(new Handler(), this);
        exerciseReceiver = new ExerciseReceiver(new Handler(), this);
        faultResultReceiver = new GetFaultResultReceiver(new Handler(), this);
        Intent startServiceIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        startServiceIntent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.mainResultReceiver);
        startServiceIntent.putExtra("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY", this.exerciseReceiver);
        startServiceIntent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", this.faultResultReceiver);
        // The service receives all three receivers in one start intent, with no action key.
        activity.startService(startServiceIntent);
    }

    /**
     * Applies only in connection state 103. If both sensors are detached the view gets the common
     * message; if only white or only blue is detached it gets that side's message; if both are
     * attached, ROM starts. In any other state a new scan and connect begins instead.
     */
    @Override
    public void checkAdpAttachment(Activity activity) {
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            if (!QosSensorsModel.Companion.getInstance().getAdpWhiteAttached() && !QosSensorsModel.Companion.getInstance().getAdpBlueAttached()) {
                if (this.viewCallbackRef != null) {
                    BleCallbacks view = this.viewCallbackRef.get();
                    if (view != null) {
                        String string = activity.getString(R.string.tp_detached_common_message);
                        view.showDetachedMessage(string);
                    }
                }

            } else if (!QosSensorsModel.Companion.getInstance().getAdpWhiteAttached()) {
                String msg = activity.getString(R.string.tp_white_detached);
                if (this.viewCallbackRef != null) {
                    BleCallbacks view = this.viewCallbackRef.get();
                    if (view != null) {
                        view.showDetachedMessage(msg);
                    }
                }

            } else if (!QosSensorsModel.Companion.getInstance().getAdpBlueAttached()) {
                String msg = activity.getString(R.string.tp_blue_detached);
                if (this.viewCallbackRef != null) {
                    BleCallbacks view = this.viewCallbackRef.get();
                    if (view != null) {
                        view.showDetachedMessage(msg);
                    }
                }

            } else {
                Intent it = new Intent(activity.getApplicationContext(), BLEManagerService.class);
                it.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
                activity.startService(it);
            }
        } else {
            // This branch uses the stored activity field, not the parameter, and it re-arms the
            // connect timer.
            startScanAndConnect();
        }
    }

    /**
     * Fire-and-forget: the service answers through the fault receiver registered in
     * startRomReceivers.
     */
    public void requestFaults(Activity activity) {
        Intent it = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        it.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_FAULTS");
        activity.startService(it);
    }

    /**
     * Each receiver is null-checked because this can run before startRomReceivers has created
     * them. Only the listeners are cleared; the receiver fields keep their objects.
     */
    public final void unregisterReceivers() {
        BLEMainResultReceiver mainReceiver = this.mainResultReceiver;
        if (mainReceiver != null) {
            mainReceiver.clearListener();
        }

        ExerciseReceiver exercise = this.exerciseReceiver;
        if (exercise != null) {
            exercise.clearListener();
        }

        GetFaultResultReceiver faultReceiver = this.faultResultReceiver;
        if (faultReceiver != null) {
            faultReceiver.clearListener();
        }

    }

    public final ApiRequest buildExerciseDataRequest(DailyPatientsExerciseData data) {
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        // It uses method code 1, unlike the 0 used in buildExerciseRequest, and takes its URL
        // directly with no placeholders to fill.
        request.setMethod(1);
        request.setUrl(ApiEndpoints.DailyExerciseDetailsEndpoint.instance.getEndpointUrl());
        request.setRequestCode(ApiEndpoints.DailyExerciseDetailsEndpoint.instance.getRequestCode());
        // The body comes from data.toHashmap(), so the fields sent are whatever that conversion
        // produces.
        request.setParams(data.toHashmap());
        request.setTag(this.tag);
        return request;
    }

    @Override
    public void onRomDataLoaded(ROMDataModel romDataModel) {
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                view.onRomDataLoaded(romDataModel);
            }
        }

    }

    /**
     * Despite its name, no dialog is built here: the device type and reason are passed to the
     * view's onAdpDetached.
     */
    @Override
    public void showDialog(String deviceType, String reason) {
        logger.debug(tag, "ADP detach event triggered...");
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                view.onAdpDetached(deviceType, reason);
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean bolean) {
        logger.debug(tag, "Instant On Tibia State DISCONNECTED EVENT: " + bolean);
        // The flag is only logged; the view is notified whether it is true or false.
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                view.onTibiaDisconnectedInstantly();
            }
        }

    }

    @Override
    public void onStarted() {
        // Forwards to onTibiaDisconnectTimeout; this method does not track the delay itself.
        logger.debug(tag, "AFTER 20Sec On TIBIA DISCONNECTED EVENT");
        if (this.viewCallbackRef != null) {
            BleCallbacks view = this.viewCallbackRef.get();
            if (view != null) {
                view.onTibiaDisconnectTimeout();
            }
        }
    }
}
