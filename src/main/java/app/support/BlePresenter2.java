/*
 * Connects a weekly-goals screen to a Bluetooth background service and to a network request queue.
 * initReceivers stores the activity, creates three result receivers and passes them to
 * BLEManagerService in one start intent. Later commands such as start and stop ROM, fault requests
 * and scan-and-connect go to the same service as intents carrying an action extra. Service events
 * arrive through the listener methods and are mostly forwarded to the view, which is held only
 * weakly and skipped once collected. When startRom finds no connection it starts a scan guarded by
 * a timer that onEnabledChanged can cancel and retry, and onDestroy tears all of this down.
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

public final class BlePresenter2 implements PresenterContract, ExerciseDeviceCallbacks, RomDataListener, BleServiceListener {

    /**
     * Created in initReceivers with this presenter as listener, and handed to the service in the
     * start intent; releaseReceivers clears their listeners. All three stay null until
     * initReceivers runs.
     */
    public BLEMainResultReceiver mainResultReceiver;
    public ExerciseReceiver exerciseReceiver;
    public GetFaultResultReceiver faultResultReceiver;
    /**
     * Non-null only while a scan started by startRomScan is waiting. onConnectTimeout,
     * onEnabledChanged and onDestroy set it back to null, and onEnabledChanged uses its presence
     * to decide whether to retry.
     */
    public CountDownTimer connectTimer;
    /**
     * Runs the ApiRequests built below; each enqueue pairs a request with the callback object that
     * receives its response.
     */
    public final GraphRepository requestQueue;
    /**
     * Used both as the log tag and as the tag on every ApiRequest built here.
     */
    public final String tag = BlePresenter2.class.getSimpleName();
    /**
     * Held weakly so this presenter does not keep the screen alive. The screen can be collected at
     * any time, and onDestroy sets the reference itself to null, so every use checks both the
     * reference and get().
     */
    public WeakReference<WeeklyGoalsViewB> viewCallback;
    public final Logger logger;
    /**
     * Set by initReceivers and cleared by onDestroy. startRomScan, onEnabledChanged and the failure
     * paths of showMessage and showToast read it, and throw NullPointerException if it is not set.
     */
    public Activity activity;

    /**
     * Static accessors take the presenter as an argument and return its fields unchanged.
     */
    public static final Logger getLogger(BlePresenter2 presenter) {
        return presenter.logger;
    }

    public static final WeakReference<WeeklyGoalsViewB> getViewCallback(BlePresenter2 presenter) {
        return presenter.viewCallback;
    }

    /**
     * Sends the get-faults action to the service; no receivers are attached to this intent. The
     * failure paths of showMessage and showToast call it with the stored activity.
     */
    public void requestFaults(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_FAULTS");
        activity.startService(intent);
    }

    /**
     * Calls clearListener on each receiver that exists; the null checks let it run even if
     * initReceivers never did.
     */
    public final void releaseReceivers() {
        if (mainResultReceiver != null) {
            mainResultReceiver.clearListener();
        }
        if (exerciseReceiver != null) {
            exerciseReceiver.clearListener();
        }
        if (faultResultReceiver != null) {
            faultResultReceiver.clearListener();
        }
    }

    /**
     * Only logs; unlike the other state callbacks, this one tells the view nothing.
     */
    @Override
    public void onStopped() {
        logger.log(tag, "On BLE State ON EVENT");
    }

    /**
     * Reports a disconnected device to the view if the view is still alive.
     */
    @Override
    public void onPaused() {
        logger.log(tag, "On BLE State DISCONNECTED EVENT");
        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
        if (weakReference != null) {
            WeeklyGoalsViewB view = weakReference.get();
            if (view != null) {
                view.onDeviceDisconnected();
            }
        }

    }

    /**
     * Reports a connected device to the view.
     */
    @Override
    public void onCancelled() {
        logger.log(tag, "On BLE State CONNECTED EVENT");
        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
        if (weakReference != null) {
            WeeklyGoalsViewB view = weakReference.get();
            if (view != null) {
                view.onDeviceConnected();
            }
        }

    }

    /**
     * Tells the view that Bluetooth is off.
     */
    @Override
    public void onCompleted() {
        logger.log(tag, "On BLE State OFF EVENT");
        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
        if (weakReference != null) {
            WeeklyGoalsViewB view = weakReference.get();
            if (view != null) {
                view.onBluetoothOff();
            }
        }

    }

    @Override
    public void onVisibleChanged(boolean value) {
        // The flag is logged but never tested: the view hears of a tibia disconnect whatever value
        // arrives.
        logger.log(tag, "Instant On Tibia State DISCONNECTED EVENT: " + value);

        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
        if (weakReference != null) {
            WeeklyGoalsViewB view = weakReference.get();
            if (view != null) {
                view.onInstantTibiaDisconnected();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Receivers are released first, then any pending scan timer is cancelled so it cannot fire
        // after teardown, then activity and view are dropped. After this, view forwarding silently
        // does nothing.
        releaseReceivers();
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        activity = null;
        viewCallback = null;
    }

    @Override
    public void sendExerciseRequest(int numDays) {
        // Builds the targets request for the given number of days and enqueues it;
        // WeeklyGoalsCallbackB receives the outcome and holds this presenter.
        requestQueue.enqueue(buildRomRequest(numDays), new WeeklyGoalsCallbackB(this));
    }

    @Override
    public void submitExerciseData(DailyPatientsExerciseData dailyPatientsExerciseData) {
        // Posts one day's exercise data; ApiResponseHandlerSecond receives the outcome.
        requestQueue.enqueue(buildDailyExerciseRequest(dailyPatientsExerciseData), new ApiResponseHandlerSecond(this));
    }

    /**
     * Starts from a default request and fills in request type 1, the daily-exercise endpoint's URL
     * and request code, the data's map form as parameters, and the presenter tag.
     */
    public final ApiRequest buildDailyExerciseRequest(DailyPatientsExerciseData data) {
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        request.setRequestType(1);
        request.setUrl(ApiEndpoints.DailyExerciseDetailsEndpoint.instance.getEndpointUrl());
        request.setRequestCode(ApiEndpoints.DailyExerciseDetailsEndpoint.instance.getRequestCode());
        request.setParams(data.toHashmap());
        request.setTag(this.tag);
        return request;
    }

    /**
     * Reads the patient id from secure preferences and fills the targets endpoint's URL format
     * with it and numDays, in that order. For example, patient 42 and 7 days put 42 in the first
     * placeholder and 7 in the second. The parameters are an empty map and the request type is 0.
     */
    public final ApiRequest buildRomRequest(int numDays) {

        ConsensusApplication application = ConsensusApplication.Companion.getInstance();
        int patientId = application.getSecurePreferences().getPatientId();

        int count = numDays;
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        request.setRequestType(0);

        String format = ApiEndpoints.DailyExerciseTargetsEndpoint.instance.getEndpointUrl();
        Object[] args = new Object[]{patientId, count};

        // Arrays.copyOf gives a same-length copy that is passed as the varargs array.
        // String.format ignores surplus arguments and throws MissingFormatArgumentException if the
        // format has more than two placeholders.
        String suffix = String.format(format, Arrays.copyOf(args, args.length));

        request.setUrl(suffix);
        request.setRequestCode(ApiEndpoints.DailyExerciseTargetsEndpoint.instance.getRequestCode());
        request.setParams(new HashMap());
        request.setTag(this.tag);

        return request;
    }

    @Override
    public void startRom(Activity activity) {
        // With connection state 103 the two adapter flags decide: both detached shows the common
        // detached message, only white or only blue detached shows that adapter's message, and
        // both attached sends start-ROM. Any other state starts a scan instead, which reads the
        // stored activity rather than the argument. The argument must be non-null on the 103 path.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            if (QosSensorsModel.Companion.getInstance().getAdpWhiteAttached() == false && QosSensorsModel.Companion.getInstance().getAdpBlueAttached() == false) {
                WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
                if (weakReference != null) {
                    WeeklyGoalsViewB view = weakReference.get();
                    if (view != null) {
                        view.showDetachedMessage(activity.getString(R.string.tp_detached_common_message));
                    }
                }
            } else if (QosSensorsModel.Companion.getInstance().getAdpWhiteAttached() == false) {
                String message = activity.getString(R.string.tp_white_detached);
                WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
                if (weakReference != null) {
                    WeeklyGoalsViewB view = weakReference.get();
                    if (view != null) {
                        view.showDetachedMessage(message);
                    }
                }
            } else if (QosSensorsModel.Companion.getInstance().getAdpBlueAttached() == false) {
                String message = activity.getString(R.string.tp_blue_detached);

                WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
                if (weakReference != null) {
                    WeeklyGoalsViewB view = weakReference.get();
                    if (view != null) {
                        view.showDetachedMessage(message);
                    }
                }
            } else {
                // Both adapters are attached: start-ROM is sent without the scan-and-connect extra
                // that startRomScan adds.
                Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
                intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
                activity.startService(intent);
            }
        } else this.startRomScan();
    }

    @Override
    public void stopRom(Activity activity) {
        // The stop action is sent only with state 103; otherwise nothing is stopped and the view
        // is told the device is disconnected.
        if (BLEManagerService.Companion.getConnectionState() == 103) {
            Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_STOP_ROM");
            activity.startService(intent);
        } else {
            WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
            if (weakReference != null) {
                WeeklyGoalsViewB view = weakReference.get();
                if (view != null) {
                    view.onDeviceDisconnected();
                }
            }
        }
    }

    @Override
    public void onStarted() {
        // Delegates to the interface's default behaviour. The same holds for onResumed,
        // onRetryCount, onStepChanged, onProgressChanged and onDeviceError.
        ExerciseDeviceCallbacks.DefaultImpls.onStarted(this);
    }

    @Override
    public void onResumed() {
        ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
    }

    @Override
    public void onRetryCount(int every) {
        ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, every);
    }

    @Override
    public void onStepChanged(int flexion) {
        ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, flexion);
    }

    /**
     * The 20 s connect timer ran out without a connection: the patch was not found.
     */
    public final void onConnectTimeout() {
        // Cleared before the view is notified, so onEnabledChanged no longer finds a timer and
        // will not retry startRom after the timeout.
        this.connectTimer = null;
        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
        if (weakReference != null) {
            WeeklyGoalsViewB view = weakReference.get();
            if (view != null) {
                view.onTibiaNotFound();
            }
        }
    }

    /**
     * Only the view is taken here. The activity arrives later through initReceivers, so calls that
     * need it must wait until then. Each presenter gets its own GraphRepository over a new
     * ApiClient.
     */
    public BlePresenter2(WeeklyGoalsViewB viewCallback) {
        this.logger = Logger.LogInstance.getInstance();
        this.viewCallback = new WeakReference<>(viewCallback);
        this.requestQueue = new GraphRepository(new ApiClient());
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onConnectionChanged(boolean value) {
        logger.log(tag, "On Tibia State DISCONNECTED EVENT: " + value);

        // Only true is acted on and reported to the view as a tibia disconnect; false is logged
        // and otherwise ignored.
        if (value) {
            WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
            if (weakReference != null) {
                WeeklyGoalsViewB view = weakReference.get();
                if (view != null) {
                    view.onTibiaDisconnected();
                }
            }

        }
    }

    @Override
    public void onDeviceError(String deviceType, String reason) {
        ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
    }

    @Override
    public void onEnabledChanged(boolean value) {

        // Acts only while a scan timer exists: it cancels and clears the timer and retries startRom
        // with the stored activity, which arms a new timer if the patch is still not ready.
        CountDownTimer timer = this.connectTimer;
        if (timer != null) {
            timer.cancel();
            this.connectTimer = null;
            this.startRom(this.activity);
        }
    }

    @Override
    public void showMessage(boolean success, String response) {
        // On success the response text goes straight to the view. On failure the response is a
        // code and must not be null, because hashCode is called on it. The switch matches hash
        // values first, and equals then rules out other strings with the same hash.
        if (success) {
            WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
            if (weakReference != null) {
                WeeklyGoalsViewB view = weakReference.get();
                if (view != null) {
                    view.showMessage(success, response);
                }
            }

        } else {
            // "05": patch busy, "07": patch life expired, anything else: ask the device for its faults
            switch (response.hashCode()) {
                // "05" hashes to 48*31+53 = 1541 and "07" to 48*31+55 = 1543, from their two
                // character codes. If the code matches but the view is gone, no text is shown and
                // no faults are requested. A different string that shares the hash falls through
                // to requestFaults.
                case 1541:
                    if (response.equals("05")) {
                        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
                        if (weakReference != null) {
                            WeeklyGoalsViewB view = weakReference.get();
                            if (view != null) {
                                String message = this.activity.getString(R.string.trac_patch_is_busy);
                                view.showMessage(success, message);
                                return;
                            }
                        }
                    } else {
                        this.requestFaults(this.activity);
                    }
                    break;
                case 1543:
                    if (response.equals("07")) {
                        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
                        if (weakReference != null) {
                            WeeklyGoalsViewB view = weakReference.get();
                            if (view != null) {
                                String message = this.activity.getString(R.string.err_tp_life_expired);
                                view.showMessage(success, message);
                                return;
                            }
                        }
                    } else {
                        this.requestFaults(this.activity);
                    }
                    break;
                default:
                    // Any other code asks the service for faults through the stored activity.
                    this.requestFaults(this.activity);
            }

        }
    }

    @Override
    public void onProgressChanged(int progress) {
        ExerciseDeviceCallbacks.DefaultImpls.onProgressChanged(this, progress);
    }


    @Override
    public void showToast(boolean success, String response) {
        // Uses the same code mapping as showMessage but routes it to the view's toast method. The
        // same rules hold for a null response and a missing view.
        if (success) {
            WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
            if (weakReference != null) {
                WeeklyGoalsViewB view = weakReference.get();
                if (view != null) {
                    view.showToast(success, response);
                }
            }

        } else {
            // "05": patch busy, "07": patch life expired, anything else: ask the device for its faults
            switch (response.hashCode()) {
                case 1541:
                    if (response.equals("05")) {
                        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
                        if (weakReference != null) {
                            WeeklyGoalsViewB view = weakReference.get();
                            if (view != null) {
                                String message = this.activity.getString(R.string.trac_patch_is_busy);
                                view.showToast(success, message);
                                return;
                            }
                        }
                    } else {
                        this.requestFaults(this.activity);
                    }
                    break;
                case 1543:
                    if (response.equals("07")) {
                        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
                        if (weakReference != null) {
                            WeeklyGoalsViewB view = weakReference.get();
                            if (view != null) {
                                String message = this.activity.getString(R.string.err_tp_life_expired);
                                view.showToast(success, message);
                                return;
                            }
                        }
                    } else {
                        this.requestFaults(this.activity);
                    }
                    break;
                default:
                    this.requestFaults(this.activity);
            }

        }
    }


    @Override
    public void initReceivers(Activity activity) {
        // Each receiver gets its own new Handler, bound to the calling thread's Looper, so this
        // must run on a thread that has one, such as the main thread. The three receivers go to
        // the service in a single start intent under separate extra keys. Calling again replaces
        // the fields without clearing the old receivers' listeners.
        this.activity = activity;
        this.mainResultReceiver = new BLEMainResultReceiver(new Handler(), this);
        this.exerciseReceiver = new ExerciseReceiver(new Handler(), this);
        this.faultResultReceiver = new GetFaultResultReceiver(new Handler(), this);
        Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        intent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.mainResultReceiver);
        intent.putExtra("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY", this.exerciseReceiver);
        intent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", this.faultResultReceiver);
        activity.startService(intent);
    }

    @Override
    public void showDialog(String deviceType, String reason) {
        // Shows no dialog itself: it logs, then passes the device type and reason to the view's
        // adapter-detach handler.
        logger.log(this.tag, "ADP detach event triggered...");
        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
        if (weakReference != null) {
            WeeklyGoalsViewB view = weakReference.get();
            if (view != null) {
                view.onAdpDetached(deviceType, reason);
            }
        }

    }

    @Override
    public void onRomDataLoaded(ROMDataModel romDataModel) {
        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
        if (weakReference != null) {
            WeeklyGoalsViewB view = weakReference.get();
            if (view != null) {
                view.showRomData(romDataModel);
            }
        }

    }

    @Override
    public void onFaultReceived(FaultInformation faultInformation) {
        // The fault is turned into display text only when a view is alive, and is always shown
        // with success false.
        WeakReference<WeeklyGoalsViewB> weakReference = this.viewCallback;
        if (weakReference != null) {
            WeeklyGoalsViewB view = weakReference.get();
            if (view != null) {
                String message = faultInformation.formatFaultMessage();
                view.showFault(false, message);
            }
        }

    }

    public final void startRomScan() {
        // Differs from the direct start in startRom only by the scan-and-connect extra, and it
        // also arms the timer afterwards.
        Context context = this.activity.getApplicationContext();
        Intent intent = new Intent(context, BLEManagerService.class);
        intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
        intent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
        this.activity.startService(intent);
        // Give the scan 20 seconds, ticking every second; a pending timer is cancelled first
        if (this.connectTimer != null) {
            this.connectTimer.cancel();
        }
        // A new timer is made on every call. Repeated scans never leave two timers running,
        // because the earlier one is cancelled just above.
        this.connectTimer = new ConnectTimer2(this, 20000L, 1000L);
        CountDownTimer timer = this.connectTimer;
        if (timer != null) {
            timer.start();
        }
    }
}
