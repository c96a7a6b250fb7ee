/*
 * Sits between a device screen and a BLE service plus a network queue. Commands go to the service
 * as intents carrying an action key, and results come back through receivers that call this
 * presenter's listener methods, which pass them on to the view. attachActivity must run first,
 * because it stores the activity that most methods read and hands the service four result
 * receivers. A sync runs syncDateTime, scans and connects if needed, then goes through
 * onEnabledChanged, syncDateTime again, onDateTimeSet, startDataUpload and onDataUploadStarted.
 * Faults are fetched when an upload fails with an unknown code.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.bleservice.blewrapper.dataupload.DataUploadResultReceiver;
import com.lanlero.bleservice.blewrapper.getfault.FaultInformation;
import com.lanlero.bleservice.blewrapper.getfault.GetFaultResultReceiver;
import com.lanlero.bleservice.blewrapper.mainreceiver.BLEMainResultReceiver;
import com.lanlero.bleservice.blewrapper.qosalertswrapper.QosAlertsReceiver;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.patient.R;
import com.lanlero.shared.fcm.FireBaseKeyRegistrationService;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DevicePresenter implements ConnectionListener, ExerciseDeviceCallbacks, DataListener, UiListener, BleServiceListener {
    /**
     * Weak, so the presenter does not keep the view alive; onDestroy sets it to null, after which
     * every view update below is skipped.
     */
    public WeakReference<DeviceView> viewRef;
    /**
     * Set only by attachActivity; startScanAndConnect, onEnabledChanged, onDeviceError, the upload
     * error messages and startFirebaseKeyService all read it and need that call to have happened.
     */
    public Activity activity;

    /**
     * Used both as the log tag and as the request tag, so onDestroy can pass it to cancelAll for
     * the requests queued here.
     */
    public final String tag = DevicePresenter.class.getSimpleName();
    public final Logger logger;

    /**
     * The four receivers are created in attachActivity and cleared in onDestroy, so they are null
     * before the first call and after the second.
     */
    public BLEMainResultReceiver mainResultReceiver;
    public QosAlertsReceiver qosAlertsReceiver;
    public DataUploadResultReceiver dataUploadReceiver;
    public GetFaultResultReceiver faultReceiver;
    /**
     * Non-null only while a connect started by startScanAndConnect is pending; onEnabledChanged
     * uses this to decide whether to react.
     */
    public CountDownTimer connectTimer;
    public final GraphRepository requestQueue;

    /**
     * Each presenter builds its own ApiClient and GraphRepository; the view is checked for null
     * before it is wrapped.
     */
    public DevicePresenter(DeviceView viewCallback) {
        Intrinsics.checkParameterIsNotNull(viewCallback, "viewCallback");
        this.viewRef = new WeakReference<>(viewCallback);
        ApiClient client = new ApiClient();
        requestQueue = new GraphRepository(client);
        logger = Logger.LogInstance.getInstance();
    }

    /**
     * Static bridges that let other classes read the logger, tag and view reference, start the key
     * registration service, or replace the pending connect timer.
     */
    public static final Logger accessLogger(DevicePresenter presenter) {
        return presenter.logger;
    }

    public static final String accessTag(DevicePresenter presenter) {
        return presenter.tag;
    }

    public static final WeakReference<DeviceView> accessViewRef(DevicePresenter presenter) {
        return presenter.viewRef;
    }

    public static final void accessStartFirebaseKeyService(DevicePresenter presenter) {
        presenter.startFirebaseKeyService();
    }

    /**
     * Writes the field directly, without cancelling any timer already stored there.
     */
    public static final void accessSetConnectTimer(DevicePresenter presenter, CountDownTimer timer) {
        presenter.connectTimer = timer;
    }

    @Override
    public void sendStatus(int value) {
        // value travels with DashboardResultCallbackLambda, which receives the reply to the queued
        // status request.
        requestQueue.enqueue(buildStatusRequest(), new DashboardResultCallbackLambda(this, value));
    }

    public final ApiRequest buildStatusRequest() {
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        // The patient id comes from the application's secure preferences; if there is no
        // application instance, a NullPointerException is thrown and nothing is sent.
        ConsensusApplication application = ConsensusApplication.Companion.getInstance();
        if (application == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int userId = application.getSecurePreferences().getPatientId();
        request.setMethod(0);
        String urlFormat = ApiEndpoints.DashboardEndpoint.instance.getEndpointUrl();
        Object[] args = {userId};
        // The endpoint URL is a format string, and its placeholder receives the patient id, so an
        // id of 42 is written wherever the format puts it.
        String url = String.format(urlFormat, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
        request.setUrl(url);
        request.setRequestCode(ApiEndpoints.DashboardEndpoint.instance.getRequestCode());
        // Sends an empty params map rather than null.
        request.setParams(new HashMap());
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "tag");
        request.setTag(str);
        return request;
    }

    public final void startScanAndConnect() {
        Activity activity = this.activity;
        // If attachActivity has not run, an uninitialized-property exception is thrown before
        // anything is sent.
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        Context applicationContext = activity.getApplicationContext();
        Intent bleServiceIntent = new Intent(applicationContext, BLEManagerService.class);
        bleServiceIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
        // Alongside the action key, a second extra with the value "connect" under the
        // scan-and-connect key tells the service what to start.
        bleServiceIntent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
        activity.startService(bleServiceIntent);
        // The previous timer is cancelled first, so at most one connect timer exists; ConnectTimer
        // is given this presenter and the values 20000 and 1000.
        cancelConnectTimer();
        connectTimer = new ConnectTimer(this, 20000L, 1000L);
        if (connectTimer != null) {
            connectTimer.start();
        }
    }

    @Override
    public void cancelConnectTimer() {
        // Once the field is null, repeated calls do nothing; nulling it is what makes
        // onEnabledChanged ignore later enable events.
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
    }

    @Override
    public void startDataUpload(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        int connectionState = BLEManagerService.Companion.getConnectionState();
        // Only connection state 103 goes ahead; any other state tells the view
        // onDeviceNotConnected and sends nothing to the service.
        if (connectionState != 103) {
            WeakReference<DeviceView> weakReference = viewRef;
            if (weakReference != null) {
                DeviceView deviceView = weakReference.get();
                if (deviceView != null) {
                    deviceView.onDeviceNotConnected();
                    return;
                }
                return;
            }
            return;
        }
        Intent bleServiceIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        bleServiceIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_DATA_UPLOAD");
        activity.startService(bleServiceIntent);
    }

    @Override
    public void requestFaults(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Sent regardless of connection state, unlike the battery, date-time and upload commands.
        Intent bleServiceIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        bleServiceIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_FAULTS");
        activity.startService(bleServiceIntent);
    }

    @Override
    public void requestBatteryStatus(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // With any other state the call does nothing and gives the view no feedback.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            Intent bleServiceIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            bleServiceIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY",
                    "com.lanlero.action.key.BT_GET_DEVICES_BATTERY_STATUS");
            activity.startService(bleServiceIntent);
        }
    }

    @Override
    public void syncDateTime(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Connected path: sends the date-time command and shows the pulling message; the reply
        // arrives in onDateTimeSet.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            Intent bleServiceIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            bleServiceIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY",
                    "com.lanlero.action.BLE_ACTION_SET_DATE_TIME");
            activity.startService(bleServiceIntent);
            WeakReference<DeviceView> weakReference = viewRef;
            if (weakReference != null) {
                DeviceView deviceView = weakReference.get();
                if (deviceView != null) {
                    String string = activity.getString(R.string.pulling_tp_data);
                    deviceView.showProgressMessage(string);
                    return;
                }
                return;
            }
            return;
        }
        // Not-connected path: shows the scanning message and starts a scan-and-connect; when
        // onEnabledChanged reports the connection, it calls this method again, which can then take
        // the connected path.
        WeakReference<DeviceView> weakReference2 = viewRef;
        if (weakReference2 != null) {
            DeviceView deviceView2 = weakReference2.get();
            if (deviceView2 != null) {
                String string2 = activity.getString(R.string.scanning);
                deviceView2.showScanningMessage(string2);
            }
        }
        startScanAndConnect();
    }

    @Override
    public void connectTibia(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The reply to the app-launch request goes to SetupCallback, which holds this presenter.
        requestQueue.enqueue(buildConnectRequest(activity), new SetupCallback(this));
    }

    public final ApiRequest buildConnectRequest(Activity activity) {
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        request.setMethod(1);
        request.setUrl(ApiEndpoints.AppLaunchEndpoint.instance.getEndpointUrl());
        request.setRequestCode(ApiEndpoints.AppLaunchEndpoint.instance.getRequestCode());
        HashMap<String, String> params = new HashMap<>();
        String configurationKey = ApiEndpoints.AppLaunchEndpoint.instance.getMobileAppVersionKey();
        AppUtils appUtils = AppUtils.instance;
        Context applicationContext = activity.getApplicationContext();
        // A null application context throws before the request is built any further or queued.
        if (applicationContext == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The params carry the app version name plus fixed app-type "1" and device-type "2" values
        // under the endpoint's own keys.
        params.put(configurationKey, appUtils.getAppVersionName(applicationContext));
        params.put(ApiEndpoints.AppLaunchEndpoint.instance.getAppTypeKey(), "1");
        params.put(ApiEndpoints.AppLaunchEndpoint.instance.getDeviceTypeKey(), "2");
        request.setParams(params);
        String str = this.tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "tag");
        request.setTag(str);
        return request;
    }

    @Override
    public void attachActivity(Activity act) {
        Intrinsics.checkParameterIsNotNull(act, "activity");
        // The activity is stored before the receivers are created, since later callbacks read it.
        activity = act;
        Intent bleServiceIntent = new Intent(act.getApplicationContext(), BLEManagerService.class);
        // new Handler() binds each receiver to the calling thread's Looper, so this must run on a
        // thread that has one, and results are delivered on that thread.
        mainResultReceiver = new BLEMainResultReceiver(new Handler(), this);
        qosAlertsReceiver = new QosAlertsReceiver(new Handler(), this);
        dataUploadReceiver = new DataUploadResultReceiver(new Handler(), this);
        faultReceiver = new GetFaultResultReceiver(new Handler(), this);
        // The receivers reach the service as extras of a start intent, under separate keys, and
        // call back into this presenter.
        bleServiceIntent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", mainResultReceiver);
        bleServiceIntent.putExtra("com.lanlero.action.QOS_ALERT_KEY", qosAlertsReceiver);
        bleServiceIntent.putExtra("com.lanlero.action.DATA_UPLOAD_KEY", dataUploadReceiver);
        bleServiceIntent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", faultReceiver);
        act.startService(bleServiceIntent);
    }

    @Override
    public void onStopped() {
        // Delegates to the interface's default onResumed implementation, not to this class's
        // override.
        ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
    }

    @Override
    public void onDataReceived() {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.onPaused();
            }
        }
    }

    @Override
    public void onResumed() {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.onResumed();
            }
        }
    }

    @Override
    public void onCancelled() {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.onConnected();
            }
        }
        Logger logger2 = logger;
        String str = tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "tag");
        // Each BLE state handler here calls one view method and then logs the state at info level.
        logger2.logInfo(str, "On BLE State CONNECTED");
    }

    @Override
    public void onPaused() {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.onBleDisconnected();
            }
        }
        Logger logger2 = logger;
        String str = tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "tag");
        logger2.logInfo(str, "On BLE State DISCONNECTED");
    }

    @Override
    public void onStarted() {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.onDisconnected();
            }
        }
        Logger logger2 = logger;
        String str = tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "tag");
        logger2.logInfo(str, "On TIBIA DISCONNECTED");
    }

    @Override
    public void onConnectionChanged(boolean z) {
        // Delegates to the interface's default onEnabledChanged, not to the override below.
        ExerciseDeviceCallbacks.DefaultImpls.onEnabledChanged(this, z);
    }

    @Override
    public void onEnabledChanged(boolean z) {
        // Acts only while a connect started by startScanAndConnect is pending; clearing the timer
        // before calling syncDateTime means a repeated enable event does not send the date-time
        // command again.
        if (connectTimer != null) {
            if (connectTimer != null) {
                connectTimer.cancel();
            }
            connectTimer = null;

            WeakReference<DeviceView> weakReference = viewRef;
            if (weakReference != null) {
                DeviceView deviceView = weakReference.get();
                if (deviceView != null) {
                    String message = activity.getString(R.string.tp_connected_message);
                    deviceView.showProgressMessage(message);
                }
            }

            // If the service's state is 103 by now, this sends the date-time command; otherwise it
            // rescans and starts a new timer.
            syncDateTime(activity);
            Logger logger2 = logger;
            String str = tag;
            Intrinsics.checkExpressionValueIsNotNull(str, "tag");
            logger2.debug(str, "Connected...");
        }
    }

    @Override
    public void onVisibleChanged(boolean z) {
        // Delegates to the interface's default onConnectionChanged.
        ExerciseDeviceCallbacks.DefaultImpls.onConnectionChanged(this, z);
    }

    @Override
    public void onDestroy() {
        // Each receiver handed to the service in attachActivity gets clearListener before the
        // presenter drops its own reference to it.
        BLEMainResultReceiver mainResultReceiver = this.mainResultReceiver;
        if (mainResultReceiver != null) {
            mainResultReceiver.clearListener();
        }
        QosAlertsReceiver qosAlertsReceiver = this.qosAlertsReceiver;
        if (qosAlertsReceiver != null) {
            qosAlertsReceiver.clearListener();
        }
        DataUploadResultReceiver dataUploadReceiver = this.dataUploadReceiver;
        if (dataUploadReceiver != null) {
            dataUploadReceiver.clearListener();
        }
        GetFaultResultReceiver faultReceiver = this.faultReceiver;
        if (faultReceiver != null) {
            faultReceiver.clearListener();
        }
        this.mainResultReceiver = null;
        this.faultReceiver = null;
        this.dataUploadReceiver = null;
        this.qosAlertsReceiver = null;

        // The presenter's tag is passed to cancelAll; if there is no application instance, this
        // step is skipped.
        ConsensusApplication app = ConsensusApplication.Companion.getInstance();
        if (app != null) {
            String str = tag;
            Intrinsics.checkExpressionValueIsNotNull(str, "tag");
            app.cancelAll(str);
        }

        cancelConnectTimer();
        // After this, every view update is skipped; nothing here sets viewRef again, so a new view
        // needs a new presenter.
        viewRef = null;
    }

    @Override
    public void onProgressChanged(int i) {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                // Scales the value by ten before display, so 7 becomes 70.
                deviceView.onProgressChanged(i * 10);
            }
        }
    }

    @Override
    public void onStepChanged(int step) {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.onStepChanged(step);
            }
        }
    }

    @Override
    public void onRetryCount(int i) {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                // Also scaled by ten, so a count of 3 is passed as 30.
                deviceView.onRetryCount(i * 10);
            }
        }
    }

    @Override
    public void onDataUploadStarted(boolean z, String str) {
        Intrinsics.checkParameterIsNotNull(str, "message");
        // On success the view gets an empty message.
        if (z) {
            WeakReference<DeviceView> weakReference = viewRef;
            if (weakReference != null) {
                DeviceView deviceView = weakReference.get();
                if (deviceView != null) {
                    deviceView.onUploadResult(true, "");
                }
            }
            return;
        }
        // Switches on hashCode with an equals check in each case: "01" hashes to 48*31+49 = 1537
        // and "05" to 48*31+53 = 1541. A different string with the same hash fails equals and
        // breaks out of the switch.
        switch (str.hashCode()) {
            case 1537:
                if (str.equals("01")) {
                    WeakReference<DeviceView> weakReference2 = viewRef;
                    if (weakReference2 != null) {
                        DeviceView deviceView2 = weakReference2.get();
                        if (deviceView2 != null) {
                            String string = activity.getString(R.string.error_in_upload_session);
                            deviceView2.onUploadResult(false, string);
                            return;
                        }
                        return;
                    }
                    return;
                }
                break;
            case 1541:
                if (str.equals("05")) {
                    WeakReference<DeviceView> weakReference3 = viewRef;
                    if (weakReference3 != null) {
                        DeviceView deviceView3 = weakReference3.get();
                        if (deviceView3 != null) {
                            String string2 = activity.getString(R.string.err_tp_busy);
                            deviceView3.onUploadResult(false, string2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                break;
        }
        // Any other failure code asks the device for faults, and the answer comes back in
        // onFaultReceived.
        requestFaults(activity);
    }

    @Override
    public void onDateTimeSet(boolean z, String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // A successful date-time set continues into data upload; a failure ends the sync with
        // onDataSyncResult(false).
        if (z) {
            startDataUpload(activity);
        } else {
            WeakReference<DeviceView> weakReference = viewRef;
            if (weakReference != null) {
                DeviceView deviceView = weakReference.get();
                if (deviceView != null) {
                    deviceView.onDataSyncResult(false);
                }
            }
        }
    }

    @Override
    public void onFaultReceived(FaultInformation faultInformation) {
        Intrinsics.checkParameterIsNotNull(faultInformation, "faultInformation");
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                String message = faultInformation.formatFaultMessage();
                Intrinsics.checkExpressionValueIsNotNull(message, "faultInformation.formatFaultMessage()");
                deviceView.showFault(message);
            }
        }
    }

    @Override
    public void onCompleted() {
        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.onBleOff();
            }
        }
        Logger logger2 = logger;
        String str = tag;
        Intrinsics.checkExpressionValueIsNotNull(str, "tag");
        logger2.logInfo(str, "On BLE State OFF");
    }

    @Override
    public void onDeviceError(String str, String str2) {
        Intrinsics.checkParameterIsNotNull(str, "deviceType");
        Intrinsics.checkParameterIsNotNull(str2, "reason");

        // The reason is checked by a substring match against a localized resource string.
        String fallen = activity.getString(R.string.fallen_string);
        Intrinsics.checkExpressionValueIsNotNull(fallen, "activity.getString(R.string.fallen_string)");

        boolean z = str2.contains(fallen);

        String errorMsg = "";
        // Both templates are formatted with the device type as their single argument; a reason
        // without the fallen text gets the detached message.
        if (z) {
            String string = activity.getString(R.string.tp_device_fallen_message);
            Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.str\u2026tp_device_fallen_message)");
            Object[] objArr = {str};
            errorMsg = String.format(string, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkExpressionValueIsNotNull(errorMsg, "java.lang.String.format(format, *args)");
        } else {
            String string2 = activity.getString(R.string.tp_detached_message);
            Intrinsics.checkExpressionValueIsNotNull(string2, "activity.getString(R.string.tp_detached_message)");
            Object[] objArr2 = {str};
            errorMsg = String.format(string2, Arrays.copyOf(objArr2, objArr2.length));
            Intrinsics.checkExpressionValueIsNotNull(errorMsg, "java.lang.String.format(format, *args)");
        }

        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.showDeviceAlert(errorMsg);
            }
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDataUploadConfirmed() {
        // Marks the application as not initialized, then tells the view the session is reset; with
        // no application instance, only the view is told.
        ConsensusApplication.Companion companion = ConsensusApplication.Companion;
        ConsensusApplication app = companion.getInstance();
        if (app != null) {
            app.setInitialized(false);
        }

        WeakReference<DeviceView> weakReference = viewRef;
        if (weakReference != null) {
            DeviceView deviceView = weakReference.get();
            if (deviceView != null) {
                deviceView.onSessionReset();
            }
        }
    }

    @Override
    public void fetchFirebaseToken() {
        // The result arrives later in TokenCallback, which holds this presenter.
        FirebaseInstanceId firIid = FirebaseInstanceId.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(firIid, "FirebaseInstanceId.getInstance()");
        firIid.getInstanceId().addOnCompleteListener(new TokenCallback(this));
    }

    public final void startFirebaseKeyService() {
        // Uses the stored activity as the context, so attachActivity must have run first.
        Intent service = new Intent(activity, FireBaseKeyRegistrationService.class);
        activity.startService(service);
    }
}
