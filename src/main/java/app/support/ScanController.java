/*
 * Drives patch activation between the screen, the BLE service and the server. attach starts the
 * service with two result receivers and requests the stored configuration. configure keeps the
 * params and either sends the activate command at once or asks the service to connect and starts a
 * timer, after which onConnectionResult sends the command. onComplete and onFailure, the
 * MessageCallback side handed to the activation receiver, pass the patch's answer to the screen,
 * and logEvent reuses the params kept by configure for the save request. Every screen update goes
 * through callback(), so nothing reaches the screen once it is collected or release has run.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.ResultReceiver;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.bleservice.blewrapper.configure.BLEActivationResultReceiver;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.CommonAPIResponse;
import com.lanlero.patient.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Presenter of the configure-devices screen. attach loads the patient's patch configuration
 * (GET patient/Calibration); configure sends the activate command with the chosen placement to the
 * patch, connecting first when the service is not ready (20 s ScanTimer); once the patch accepts,
 * the screen's submitActivation leads to logEvent, which saves the configuration (POST
 * patient/Calibration). The screen is held weakly.
 */
public final class ScanController implements AnalyticsView, MessageCallback {
    public final Logger logger = Logger.getInstance();
    public final String tag = ScanController.class.getSimpleName();
    public final GraphRepository repository = new GraphRepository(new ApiClient());
    /**
     * Set to null by release; callback() treats that the same as a collected screen.
     */
    public WeakReference<ScanCallback> callbackReference;
    public Activity activity;
    /**
     * Set by configure and read later by sendActivation and logEvent, so both need configure to
     * have run first.
     */
    public Map<String, ?> params;
    /**
     * Non-null only while waiting for a connection that configure asked for; onConnectionResult
     * checks this to decide whether to send the activate command.
     */
    public CountDownTimer scanTimer;
    /**
     * Both receivers are built in attach and handed to the service in its intent; release clears
     * this one's listener and drops the other.
     */
    public BLEActivationResultReceiver activationReceiver;
    public ResultReceiver mainReceiver;

    public ScanController(ScanCallback callback) {
        this.callbackReference = new WeakReference<>(callback);
    }

    public static final Logger getLogger(ScanController controller) {
        return controller.logger;
    }

    public static final WeakReference<ScanCallback> getCallbackReference(ScanController controller) {
        return controller.callbackReference;
    }

    /**
     * Returns null after release, because the reference is nulled, and after the screen has been
     * collected; every caller checks for null before notifying.
     */
    private ScanCallback callback() {
        return this.callbackReference != null ? this.callbackReference.get() : null;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
        // new Handler() binds to the calling thread's looper, so both receivers deliver results on
        // the thread that called attach.
        this.activationReceiver = new BLEActivationResultReceiver(new Handler(), this);
        this.mainReceiver = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                onConnectionResult(resultCode);
            }
        };
        // The service gets both receivers, so it can send connection results and activation
        // results back to this controller.
        Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        intent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.mainReceiver);
        intent.putExtra("com.lanlero.action.CONFIGURE_SCREEN_RECEIVER_KEY", this.activationReceiver);
        activity.startService(intent);

        // Method 0 with the patient id formatted into the endpoint; Locale.ENGLISH keeps the
        // formatting independent of the device locale.
        ApiRequest request = new ApiRequest();
        request.setMethod(0);
        request.setUrl(String.format(Locale.ENGLISH, ApiEndpoints.CalibrationStatusEndpoint.INSTANCE.getEndpointUrl(),
                ConsensusApplication.getInstance().getSecurePreferences().getPatientId()));
        request.setRequestCode(ApiEndpoints.CalibrationStatusEndpoint.INSTANCE.getRequestCode());
        request.setTag(this.tag);
        this.repository.execute(request, new DeviceConfigCallback(this));
    }

    /** Sends the activate command now if the patch is ready, else after it connects. */
    @Override
    public void configure(Context context, Map<String, ? extends Object> params) {
        // Stored before either branch, because sendActivation and logEvent both read it.
        this.params = params;
        // 103 is also the code onConnectionResult treats as ready, so no connect step is needed in
        // that state.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            sendActivation();
            return;
        }
        Intent intent = new Intent(this.activity.getApplicationContext(), BLEManagerService.class);
        intent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
        this.activity.startService(intent);
        // Cancelling an earlier timer keeps a repeated configure from leaving two timers running;
        // only the newest one is tracked.
        if (this.scanTimer != null) {
            this.scanTimer.cancel();
        }
        // 20 000 ms in 1 000 ms ticks; while this timer is set, a ready result from the main
        // receiver triggers the activate command.
        this.scanTimer = new ScanTimer(this, 20000L, 1000L).start();
    }

    public final void sendActivation() {
        Intent intent = new Intent(this.activity.getApplicationContext(), BLEManagerService.class);
        intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_ACTIVATE_DEVICES");
        // Copied into a HashMap, which is Serializable, so it can go in as an extra; the copy also
        // fixes the params at the moment of sending.
        intent.putExtra("com.lanlero.action.BLE_COMMAND_KEY", new HashMap<String, Object>(this.params));
        intent.putExtra("com.lanlero.action.CONFIGURE_SCREEN_RECEIVER_KEY", this.activationReceiver);
        this.activity.startService(intent);
    }

    /** Main receiver: connected/ready ends a connect wait; disconnect or Bluetooth off ends a pending activation. */
    public final void onConnectionResult(int resultCode) {
        ScanCallback callback = callback();
        // A ready result acts only while a connect wait is pending; the timer is cleared before
        // sending, so a second ready result does not resend the command.
        if (resultCode == 103 || resultCode == ResultCodes.Companion.getEnabledCode()) {
            if (this.scanTimer != null) {
                this.scanTimer.cancel();
                this.scanTimer = null;
                sendActivation();
            }
        } else if (this.params != null && callback != null) {
            if (resultCode == 102) {
                callback.onConnectionDropped();
            } else if (resultCode == ResultCodes.Companion.getCompletedCode()) {
                callback.onTpNotConnected();
            }
        }
    }

    @Override
    public void onComplete() {
        ScanCallback callback = callback();
        if (callback != null) {
            callback.submitActivation();
        }
    }

    @Override
    public void onFailure(String message) {
        ScanCallback callback = callback();
        if (callback != null) {
            // The patch's message is formatted into the activation-failed string resource; this
            // needs attach to have set activity.
            callback.onDeviceError(this.activity.getString(R.string.tp_activation_failed, message));
        }
    }

    /** Saves the configuration the patch accepted, with the params given to configure. */
    @Override
    public void logEvent(String activationDate, String expirationDate, int placement) {
        this.logger.info(this.tag, "Save configuration: activation " + activationDate + ", expiration " + expirationDate
                + ", placement " + placement);
        ApiRequest request = new ApiRequest();
        request.setMethod(1);
        request.setUrl(ApiEndpoints.CalibrationEndpoint.INSTANCE.getEndpointUrl());
        request.setRequestCode(ApiEndpoints.CalibrationEndpoint.INSTANCE.getRequestCode());
        request.setParams(this.params);
        request.setTag(this.tag);
        this.repository.execute(request, new SaveCallback(this));
    }

    @Override
    public void release() {
        // After this, results still arriving find no timer and no callback, so they are dropped.
        if (this.scanTimer != null) {
            this.scanTimer.cancel();
            this.scanTimer = null;
        }
        if (this.activationReceiver != null) {
            this.activationReceiver.clearListener();
        }
        this.mainReceiver = null;
        this.callbackReference = null;
    }

    /** Result of the save: the server's message, or the error. */
    public static final class SaveCallback implements Function3<Integer, Object, ErrorMessageParser, Unit> {
        public final ScanController controller;

        public SaveCallback(ScanController controller) {
            this.controller = controller;
        }

        @Override
        public Unit invoke(Integer requestCode, Object response, ErrorMessageParser error) {
            ScanCallback callback = this.controller.callback();
            if (callback != null) {
                // An error wins over any response. Success needs getSuccess to be exactly TRUE, so
                // a null counts as failure, and a response that is not a CommonAPIResponse shows
                // an empty message.
                if (error != null) {
                    callback.onResponseError(error.getErrorMessage());
                } else if (response instanceof CommonAPIResponse && Boolean.TRUE.equals(((CommonAPIResponse) response).getSuccess())) {
                    callback.showResponseDialog(((CommonAPIResponse) response).getMessage());
                } else {
                    callback.showErrorMessage(response instanceof CommonAPIResponse ? ((CommonAPIResponse) response).getMessage() : "");
                }
            }
            return Unit.INSTANCE;
        }
    }
}
