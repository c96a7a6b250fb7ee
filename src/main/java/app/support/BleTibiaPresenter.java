/*
 * Presenter for a ROM scan screen. It drives a background BLE service through intents and passes
 * results to a weakly held RomScanView. startBleService must come first: it stores the activity
 * and hands the service three result receivers, each built with this object as its listener.
 * startRom checks the service's connection state and the attachment flags, then either asks the
 * service to start or sends a scan-and-connect request guarded by a 20 s timer. onEnabledChanged
 * cancels that timer and retries. Exercise targets and daily exercise data go out as ApiRequest
 * objects through the request executor. onDestroy detaches the receivers and drops the view.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class BleTibiaPresenter implements SitToStandPresenterContract, ExerciseDeviceCallbacks, RomDataListener, BleServiceListener {

    /**
     * Runs the ApiRequest objects built below. It is created once, in the constructor, around a
     * new ApiClient.
     */
    public final RequestExecutor requestManager;
    /**
     * The three receivers are null until startBleService creates them. unregisterReceivers only
     * detaches the ones that exist.
     */
    public BLEMainResultReceiver bleMainReceiver;
    public ExerciseReceiver exerciseReceiver;
    public GetFaultResultReceiver faultReceiver;
    /**
     * Pending connect timer, or null. startRomAndConnect sets it, and onConnectTimeout,
     * onEnabledChanged and onDestroy clear it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set only by startBleService. Every method that reads this field throws while it is still
     * null.
     */
    public Activity activity;
    /**
     * Held weakly, so the presenter does not keep the view alive. Each callback checks both the
     * reference and its target before using the view.
     */
    public WeakReference<RomScanView> viewRef;
    /**
     * The simple class name, used as the log tag and as the request tag of both API requests.
     */
    public final String tag = BleTibiaPresenter.class.getSimpleName();
    public final Logger logger = Logger.Companion.getLogger();

    /**
     * The 20 s connect timer ran out without a connection: the patch was not found.
     */
    public final void onConnectTimeout() {
        // Clearing the field first means a later onEnabledChanged finds no pending timer and does
        // not retry startRom.
        this.countDownTimer = null;
        RomScanView view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            view.showDeviceNotFound();
        }
    }

    /**
     * Only the view is supplied here. The activity and the receivers arrive later through
     * startBleService.
     */
    public BleTibiaPresenter(RomScanView viewCallback) {
        this.viewRef = new WeakReference<>(viewCallback);
        this.requestManager = new RequestExecutor(new ApiClient());
    }

    /**
     * Static accessors that give other classes the logger and the current view reference, which is
     * null after onDestroy.
     */
    public static final Logger access$getLogger$p(BleTibiaPresenter presenter) {
        return presenter.logger;
    }

    public static final WeakReference access$getViewRef$p(BleTibiaPresenter presenter) {
        return presenter.viewRef;
    }

    @Override public void onDestroy() {
        // Receivers are released and the connect timer cancelled before the view is dropped. After
        // this, every view update below is skipped, but the activity field is still held.
        this.unregisterReceivers();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        this.viewRef = null;
    }

    /**
     * Callbacks that only delegate use the interface's default implementations; this presenter
     * adds no handling for them.
     */
    @Override public void onStarted() {
       ExerciseDeviceCallbacks.DefaultImpls.onStarted(this);
    }

    @Override public void onResumed() {
        ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
    }

    /**
     * Only logs; the view is not told anything about this event.
     */
    @Override public void onStopped() {
        logger.writeLog(tag, "On BLE State ON EVENT");
    }


    /**
     * Makes the same view update that stopRom makes when the service is not in state 103.
     */
    @Override public void onPaused() {
        logger.writeLog(tag, "On BLE State DISCONNECTED EVENT");
        if (viewRef != null) {
            RomScanView view = this.viewRef.get();
            if (view != null) {
                view.showDisconnected();
            }
        }
    }

    @Override public void onReset() {
        ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
    }

    @Override public void onProgressChanged(int progress) {
        ExerciseDeviceCallbacks.DefaultImpls.onProgressChanged(this, progress);
    }

    /**
     * The flag is only logged. The view gets showInstantTibiaDisconnected whatever its value.
     */
    @Override public void onVisibleChanged(boolean connected) {
        logger.writeLog(tag, "Instant On Tibia State DISCONNECTED EVENT: " + connected);
        if (viewRef != null) {
            RomScanView view = this.viewRef.get();
            if (view != null) {
                view.showInstantTibiaDisconnected();
            }
        }
    }


    @Override public void onRetryCount(int retryCount) {
        ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, retryCount);
    }

    @Override public void onStepChanged(int status) {
        ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, status);
    }


    /**
     * The view is updated only when the flag is true. False is logged and otherwise ignored.
     */
    @Override public void onConnectionChanged(boolean connected) {
        logger.writeLog(tag, "On Tibia State DISCONNECTED EVENT: " + connected);
        if (connected) {
            if (viewRef != null) {
                RomScanView view = this.viewRef.get();
                if (view != null) {
                    view.showTibiaDisconnected();
                }
            }
        }
    }

    /**
     * Passes the device type and reason unchanged to the view's onAdpDetached. Both must be
     * non-null.
     */
    @Override public void showDialog(String deviceType, String reason) {
        Intrinsics.checkParameterIsNotNull(deviceType, "deviceType");
        Intrinsics.checkParameterIsNotNull(reason, "reason");
        logger.writeLog(tag, "ADP detach event triggered...");
        if (viewRef != null) {
            RomScanView view = this.viewRef.get();
            if (view != null) {
               view.onAdpDetached(deviceType, reason);
            }
        }
    }

    @Override public void onDeviceError(String deviceType, String reason) {
        Intrinsics.checkParameterIsNotNull(deviceType, "deviceType");
        Intrinsics.checkParameterIsNotNull(reason, "reason");
        ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
    }


    @Override public void startBleService(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Must run before startRomAndConnect, onEnabledChanged or the response handlers, which
        // throw while activity is still null.
        this.activity = activity;
        // new Handler() binds each receiver to the calling thread's Looper. This must therefore be
        // called on a thread that has one, and results are delivered on that thread.
        this.bleMainReceiver = new BLEMainResultReceiver(new Handler(), this);
        this.exerciseReceiver = new ExerciseReceiver(new Handler(), this);
        this.faultReceiver = new GetFaultResultReceiver(new Handler(), this);
        Context applicationContext = activity.getApplicationContext();
        Intent intent = new Intent(applicationContext, BLEManagerService.class);
        // The receivers reach the service as intent extras under fixed keys. Calling
        // startBleService again replaces the fields, so unregisterReceivers then detaches only the
        // newest three.
        intent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.bleMainReceiver);
        intent.putExtra("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY", this.exerciseReceiver);
        intent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", this.faultReceiver);
        // startService leaves the service running after this call, and onDestroy does not stop it.
        activity.startService(intent);
    }

    /**
     * Only logs and tells the view that Bluetooth is off. A pending connect timer is left running.
     */
    @Override public void onCompleted() {
        logger.writeLog(tag, "On BLE State OFF EVENT");
        if (viewRef != null) {
            RomScanView view = this.viewRef.get();
            if (view != null) {
                view.showBluetoothOff();
            }
        }
    }


    @Override public void startRom(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only connection state 103 reads the attachment flags. Any other state goes straight to a
        // scan-and-connect request and a new connect timer.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            // The checks run in order. Both flags false gives the common detached message. White
            // false alone gives the white message, and blue false alone gives the blue message.
            // START_ROM is sent only when both are true. For example, with white attached and blue
            // detached, the first two tests are skipped and the blue message is shown.
            if (!QosSensorsModel.Companion.getInstance().getAdpWhiteAttached() && !QosSensorsModel.Companion.getInstance().getAdpBlueAttached()) {
                if (this.viewRef != null) {
                    RomScanView view = this.viewRef.get();
                    if (view != null) {
                        String message = activity.getString(R.string.tp_detached_common_message);
                        Intrinsics.checkExpressionValueIsNotNull(message, "activity.getString(R.str\u2026_detached_common_message)");
                        view.showDetachedMessage(message);
                    }
                }
            } else if (!QosSensorsModel.Companion.getInstance().getAdpWhiteAttached()) {
                // Unlike the first branch, the string is read before the view is checked, so it is
                // fetched even when no view is present.
                String message = activity.getString(R.string.tp_white_detached);
                if (this.viewRef != null) {
                    RomScanView view = this.viewRef.get();
                    if (view != null) {
                        Intrinsics.checkExpressionValueIsNotNull(message, "message");
                        view.showDetachedMessage(message);
                    }
                }
            } else if (!QosSensorsModel.Companion.getInstance().getAdpBlueAttached()) {
                String message = activity.getString(R.string.tp_blue_detached);
                if (this.viewRef != null) {
                    RomScanView view = this.viewRef.get();
                    if (view != null) {
                        Intrinsics.checkExpressionValueIsNotNull(message, "message");
                        view.showDetachedMessage(message);
                    }
                }
            } else {
                // Sends START_ROM without the scan-and-connect extra and arms no timer.
                Context applicationContext = activity.getApplicationContext();
                Intent intent = new Intent(applicationContext, BLEManagerService.class);
                intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
                activity.startService(intent);
            }
        } else {
            this.startRomAndConnect();
        }
    }

    @Override public void stopRom(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Stop is sent only in state 103. Otherwise nothing reaches the service and the view is
        // shown as disconnected.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            Context applicationContext = activity.getApplicationContext();
            Intent intent = new Intent(applicationContext, BLEManagerService.class);
            intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_STOP_ROM");
            activity.startService(intent);
        } else {
            if (this.viewRef != null) {
                RomScanView view = this.viewRef.get();
                if (view != null) {
                    view.showDisconnected();
                }
            }
        }
    }

    /**
     * Logs the connected event and tells the view it is connected. The connect timer is not
     * touched here.
     */
    @Override public void onCancelled() {
        logger.writeLog(tag, "On BLE State CONNECTED EVENT");
        if (viewRef != null) {
            RomScanView view = this.viewRef.get();
            if (view != null) {
                view.showConnected();
            }
        }
    }

    public final void startRomAndConnect() {
        // Throws UninitializedPropertyAccessException when startBleService has never run.
        Activity currentActivity = this.activity;
        if (currentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        } else {
            Context applicationContext = currentActivity.getApplicationContext();
            Intent intent = new Intent(applicationContext, BLEManagerService.class);
            intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
            // This extra is what separates this request from the START_ROM that startRom sends in
            // state 103.
            intent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
            currentActivity = this.activity;
            if (currentActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            } else {
                currentActivity.startService(intent);
                // A fresh timer is made on every call and kept in the field so onEnabledChanged
                // can cancel it.
                if (this.countDownTimer != null) {
                    this.countDownTimer.cancel();
                }
                // Armed for 20000 ms with 1000 ms ticks and given this presenter. Cancelling any
                // earlier timer first keeps at most one running.
                this.countDownTimer = new ConnectTimeoutTimer(this, 20000L, 1000L);
                CountDownTimer timer = this.countDownTimer;
                if (timer != null) {
                    timer.start();
                }
            }
        }
    }

    @Override public void onEnabledChanged(boolean finished) {
        // The flag is ignored. Nothing happens unless a timer is pending. Then it is cancelled and
        // cleared, and startRom is retried, which arms another timer if the state is still not 103.
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
            this.countDownTimer = null;
            Activity currentActivity = this.activity;
            if (currentActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            } else {
                // startRom receives the stored activity, so any attachment message is loaded from
                // its resources.
                this.startRom(currentActivity);
            }
        }
    }

    /**
     * Maps the start result to the view's onStartRomResult. True passes the response text through
     * unchanged. False with "05" shows the busy string, and false with "07" shows the life-expired
     * string. Any other code, for example "03", shows nothing directly and requests the fault list
     * through startFaultService.
     */
    @Override public void showToast(boolean isStarted, String response) {
        Intrinsics.checkParameterIsNotNull(response, "response");

        if (isStarted) {
            if (this.viewRef != null) {
                RomScanView view = this.viewRef.get();
                if (view != null) {
                    view.onStartRomResult(isStarted, response);
                }
            }
        } else {
            // 1541 and 1543 are the hash codes of "05" and "07"
            int hashCode = response.hashCode();
            // A string that shares one of these hash codes but is not equal to "05" or "07" also
            // falls through to the fault request.
            if (hashCode != 1541) {
                if (hashCode == 1543 && response.equals("07")) {
                    if (this.viewRef != null) {
                        RomScanView view = this.viewRef.get();
                        if (view != null) {
                            // The activity is needed only to load the string resource, and only
                            // when a view is present.
                            Activity currentActivity = this.activity;
                            if (currentActivity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            String string = currentActivity.getString(R.string.err_tp_life_expired);
                            Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.err_tp_life_expired)");
                            view.onStartRomResult(isStarted, string);
                        }
                    }
                    return;
                }
            } else if (response.equals("05")) {
                if (this.viewRef != null) {
                    RomScanView view = this.viewRef.get();
                    if (view != null) {
                        Activity currentActivity = this.activity;
                        if (currentActivity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String string = currentActivity.getString(R.string.trac_patch_is_busy);
                        Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.trac_patch_is_busy)");
                        view.onStartRomResult(isStarted, string);
                    }
                }
                return;
            }
            // Unlike the 05 and 07 branches, this path reads the activity even when the view is
            // gone, so it throws if startBleService never ran.
            Activity currentActivity = this.activity;
            if (currentActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            this.startFaultService(currentActivity);
        }

    }


    /**
     * Same mapping as showToast, but results go to onStopRomResult; isStarted here
     * carries the stop outcome.
     */
    @Override public void showMessage(boolean isStarted, String response) {
        Intrinsics.checkParameterIsNotNull(response, "response");

        if (isStarted) {
            if (this.viewRef != null) {
                RomScanView view = this.viewRef.get();
                if (view != null) {
                    view.onStopRomResult(isStarted, response);
                }
            }
        } else {
            // 1541 and 1543 are the hash codes of "05" and "07"
            int hashCode = response.hashCode();
            if (hashCode != 1541) {
                if (hashCode == 1543 && response.equals("07")) {
                    if (this.viewRef != null) {
                        RomScanView view = this.viewRef.get();
                        if (view != null) {
                            Activity currentActivity = this.activity;
                            if (currentActivity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            String string = currentActivity.getString(R.string.err_tp_life_expired);
                            Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.err_tp_life_expired)");
                            view.onStopRomResult(isStarted, string);
                        }
                    }
                    return;
                }
            } else if (response.equals("05")) {
                if (this.viewRef != null) {
                    RomScanView view = this.viewRef.get();
                    if (view != null) {
                        Activity currentActivity = this.activity;
                        if (currentActivity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String string = currentActivity.getString(R.string.trac_patch_is_busy);
                        Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.trac_patch_is_busy)");
                        view.onStopRomResult(isStarted, string);
                    }
                }
                return;
            }
            // Unrecognised stop codes also end in a fault request, with no direct call to the
            // view.
            Activity currentActivity = this.activity;
            if (currentActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            this.startFaultService(currentActivity);
        }
    }

    /**
     * Sends GET_FAULTS without checking the connection state, unlike startRom and stopRom.
     */
    public void startFaultService(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Context applicationContext = activity.getApplicationContext();
        Intent intent = new Intent(applicationContext, BLEManagerService.class);
        intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_FAULTS");
        activity.startService(intent);
    }

    /**
     * Each receiver is kept; only its listener link is cleared, and receivers that were never
     * created are skipped. The fields still hold their receivers afterwards.
     */
    public final void unregisterReceivers() {
        if (this.bleMainReceiver != null) {
            BLEMainResultReceiver mainReceiver = this.bleMainReceiver;
            if (mainReceiver != null) {
                mainReceiver.clearListener();
            }
        }

        if (this.exerciseReceiver != null) {
            ExerciseReceiver receiver = this.exerciseReceiver;
            if (receiver != null) {
                receiver.clearListener();
            }
        }

        if (this.faultReceiver != null) {
            GetFaultResultReceiver receiver = this.faultReceiver;
            if (receiver != null) {
                receiver.clearListener();
            }
        }

    }

    @Override public void sendRomRequest(int nodeId) {
        // Builds the targets request for nodeId and hands the reply to a
        // DailyExerciseTargetsListener bound to this presenter.
        this.requestManager.execute(this.buildRomRequest(nodeId), new DailyExerciseTargetsListener(this));
    }

    @Override public void onRomDataLoaded(ROMDataModel romDataModel) {
        Intrinsics.checkParameterIsNotNull(romDataModel, "romDataModel");
        // Loaded ROM data goes straight to the view, or is dropped when the view is gone.
        if (this.viewRef != null) {
            RomScanView view = this.viewRef.get();
            if (view != null) {
               view.showRomData(romDataModel);
            }
        }
    }

    @Override public void onFaultReceived(FaultInformation faultInformation) {
        Intrinsics.checkParameterIsNotNull(faultInformation, "faultInformation");
        if (this.viewRef != null) {
            RomScanView view = this.viewRef.get();
            if (view != null) {
                // FaultInformation formats its own message, and the fault is always shown with the
                // flag set to false.
                String message = faultInformation.formatFaultMessage();
                Intrinsics.checkExpressionValueIsNotNull(message, "faultInformation.formatFaultMessage()");
                view.showFault(false, message);
            }
        }
    }

    @Override public void submitExerciseData(DailyPatientsExerciseData dailyPatientsExerciseData) {
        Intrinsics.checkParameterIsNotNull(dailyPatientsExerciseData, "dailyPatientsExerciseData");
        // Sends the exercise data; the reply goes to a CommonResponseListener bound to this
        // presenter.
        this.requestManager.execute(this.buildExerciseRequest(dailyPatientsExerciseData), new CommonResponseListener(this));
    }

    public final ApiRequest buildExerciseRequest(DailyPatientsExerciseData dailyPatientsExerciseData) {
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        // Uses method code 1 here and 0 in buildRomRequest. The endpoint object supplies both the
        // URL and the request code.
        request.setMethod(1);
        request.setUrl(ApiEndpoints.DailyExerciseDetailsEndpoint.INSTANCE.getEndpointUrl());
        request.setRequestCode(ApiEndpoints.DailyExerciseDetailsEndpoint.INSTANCE.getRequestCode());
        // The parameters are the data's own map form. The tag is this class's simple name, so both
        // requests share it.
        request.setParams(dailyPatientsExerciseData.toHashmap());
        String requestTag = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(requestTag, "tag");
        request.setTag(requestTag);
        return request;
    }

    public final ApiRequest buildRomRequest(int nodeId) {
        // Throws NullPointerException when the application instance is null, before any request is
        // built.
        ConsensusApplication application = ConsensusApplication.Companion.getInstance();
        if (application != null) {
            // The patient id comes from secure preferences, not from the caller.
            int userId = application.getSecurePreferences().getPatientId();
            ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
            request.setMethod(0);
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String formatMessage = "java.lang.String.format(format, *args)";
            String url;
            Object[] args = new Object[]{userId, nodeId};
            // The endpoint URL is a format string: the first specifier takes the patient id and
            // the second takes nodeId. For example, with patient 12 and node 3, a template ending
            // in %d/%d would end in 12/3.
            url = String.format(ApiEndpoints.DailyExerciseTargetsEndpoint.INSTANCE.getEndpointUrl(), Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(url, formatMessage);
            request.setUrl(url);
            request.setRequestCode(ApiEndpoints.DailyExerciseTargetsEndpoint.INSTANCE.getRequestCode());
            // The request carries an empty parameter map, because everything it needs is in the
            // URL.
            request.setParams(new HashMap());
            String requestTag = this.tag;
            Intrinsics.checkExpressionValueIsNotNull(requestTag, "tag");
            request.setTag(requestTag);
            return request;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
