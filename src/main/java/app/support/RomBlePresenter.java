/*
 * Connects a ROM measurement screen, held only through a weak reference, to a Bluetooth background
 * service and to the network client. Commands go out as intents to BLEManagerService, and the
 * service's results come back through three result receivers that carry this presenter as their
 * listener. Those callbacks are turned into calls on the view. attachActivity must run first,
 * because the activity it stores is used to start the service, read strings and retry connections.
 * A 20 s connect timer is kept between startScanAndConnect, onEnabledChanged and onConnectTimeout.
 * onDestroy detaches everything, which makes later callbacks do nothing.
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

public final class RomBlePresenter
		implements BleEventSink, ExerciseDeviceCallbacks, RomDataListener, BleServiceListener {

	/**
	 * Created in attachActivity and handed to the service; releaseReceivers clears the listener of
	 * each one that exists.
	 */
	public BLEMainResultReceiver mainResultReceiver;
	public ExerciseReceiver exerciseReceiver;
	public GetFaultResultReceiver faultResultReceiver;
	/**
	 * Non-null only while a connect attempt started by startScanAndConnect is pending;
	 * onConnectTimeout and onEnabledChanged set it back to null.
	 */
	public CountDownTimer connectTimer;
	/**
	 * Set only by attachActivity; startScanAndConnect, showToast, showMessage and onEnabledChanged
	 * dereference it, so they fail if attachActivity has not run.
	 */
	public Activity activity;
	public final String tag;
	public final Logger logger;
	/**
	 * Becomes null in onDestroy, and the view itself may also be collected, so every view call
	 * checks both the reference and its referent.
	 */
	public WeakReference<RomView> viewRef;
	public final GraphRepository networkClient;

	/**
	 * The 20 s connect timer ran out without a connection: the patch was not found.
	 */
	public final void onConnectTimeout() {
		// Cleared before the view is told, so a later onEnabledChanged finds no pending timer and
		// does not start another retry.
		connectTimer = null;
		RomView view = viewRef != null ? viewRef.get() : null;
		if (view != null) {
			view.onTpNotFound();
		}
	}

	public RomBlePresenter(RomView viewCallback) {
		tag = RomBlePresenter.class.getSimpleName();
		logger = Logger.Companion.getInstance();
		viewRef = new WeakReference<>(viewCallback);
		networkClient = new GraphRepository(new ApiClient());
	}

	/**
	 * Static accessors for the logger and view reference; the reference returned is null after
	 * onDestroy.
	 */
	public static final Logger getLogger(RomBlePresenter presenter) {
		return presenter.logger;
	}

	public static final WeakReference getViewRef(RomBlePresenter presenter) {
		return presenter.viewRef;
	}

	@Override
	public void onProgressChanged(int event) {
		// Runs the interface's default body through its DefaultImpls class; onReset, onResumed,
		// onStepChanged, onRetryCount and onDeviceError do the same.
		ExerciseDeviceCallbacks.DefaultImpls.onProgressChanged(this, event);
	}

	@Override
	public void sendRequest(int progress) {
		// The request is built synchronously, and its response goes to a
		// DailyExerciseTargetsCallback that holds this presenter.
		networkClient.execute(buildRequest(progress), new DailyExerciseTargetsCallback(this));
	}

	/**
	 * The patient id (surgeryId) and progress fill the endpoint format in that order, so 12 and 40 fill the first
	 * and second placeholders.
	 */
	public final ApiRequest buildRequest(int progress) {
		ConsensusApplication app = ConsensusApplication.Companion.getInstance();
		int surgeryId = app.getSecurePreferences().getPatientId();
		// 31 marks every constructor argument as defaulted
		ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
		request.setMethod(0);
		String format = ApiEndpoints.DailyExerciseTargetsEndpoint.INSTANCE.getEndpointUrl();
		Object[] args = {surgeryId, progress};
		String url = String.format(format, Arrays.copyOf(args, args.length));
		request.setUrl(url);
		request.setRequestCode(ApiEndpoints.DailyExerciseTargetsEndpoint.INSTANCE.getRequestCode());
		// Left empty because both values already travel in the URL.
		request.setParams(new HashMap());
		request.setTag(tag);
		return request;
	}

	@Override
	public void onPaused() {
		// Logs the event and tells the view that the device disconnected.
		logger.debug(tag, "On BLE State DISCONNECTED EVENT");
		WeakReference<RomView> ref = this.viewRef;
		if (ref != null) {
			RomView view = ref.get();
			if (view != null) {
				view.onDeviceDisconnected();
			}
		}
	}

	@Override
	public void onReset() {
		ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
	}

	@Override
	public void onStopped() {
		logger.debug(tag, "On BLE State ON EVENT");
	}

	@Override
	public void onResumed() {
		ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
	}

	@Override
	public void onDestroy() {
		// Receivers are released first and then the timer is cancelled. Clearing viewRef last
		// makes any later callback skip the view.
		this.releaseReceivers();
		if (connectTimer != null) {
			connectTimer.cancel();
		}
		this.viewRef = null;
	}

	@Override
	public void onStepChanged(int event) {
		ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, event);
	}

	@Override
	public void onRetryCount(int event) {
		ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, event);
	}

	@Override
	public void startRomMeasurement(Activity activity) {
		// Measurement only starts in service connection state 103; the checks below need both
		// attachments: if both are missing the common message shows, if one is missing the message
		// for that one shows, and only with both attached is the START_ROM intent sent.
		if (BLEManagerService.Companion.getConnectionState() == 103) {
			if (!QosSensorsModel.Companion.getInstance().getAdpWhiteAttached()
					&& !QosSensorsModel.Companion.getInstance().getAdpBlueAttached()) {
				WeakReference<RomView> ref = this.viewRef;
				if (ref != null) {
					RomView view = ref.get();
					if (view != null) {
						String message = activity.getString(R.string.tp_detached_common_message);
						view.showToast(message);
					}
				}
			} else if (!QosSensorsModel.Companion.getInstance().getAdpWhiteAttached()) {
				String message = activity.getString(R.string.tp_white_detached);
				WeakReference<RomView> ref = this.viewRef;
				if (ref != null) {
					RomView view = ref.get();
					if (view != null) {
						view.showToast(message);
					}
				}
			} else if (!QosSensorsModel.Companion.getInstance().getAdpBlueAttached()) {
				String message = activity.getString(R.string.tp_blue_detached);
				WeakReference<RomView> ref = this.viewRef;
				if (ref != null) {
					RomView view = ref.get();
					if (view != null) {
						view.showToast(message);
					}
				}
			} else {
				Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
				intent.putExtra("com.lanlero.action.BLE_ACTION_KEY",
						"com.lanlero.action.BLE_ACTION_START_ROM");
				activity.startService(intent);
			}
		} else {
			// Uses the activity stored by attachActivity, not the one passed in, to scan and arm
			// the timer.
			this.startScanAndConnect();
		}
	}

	/**
	 * Only asks the service for fault information. This presenter shows fault details when they
	 * come back through onFaultReceived.
	 */
	public void requestFaults(Activity activity) {
		Context context = activity.getApplicationContext();
		Intent intent = new Intent(context, BLEManagerService.class);
		intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_FAULTS");
		activity.startService(intent);
	}

	@Override
	public void onDeviceError(String deviceType, String reason) {
		ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
	}

	public final ApiRequest buildExerciseRequest(DailyPatientsExerciseData dailyPatientsExerciseData) {
		// 31 marks every constructor argument as defaulted
		ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
		request.setMethod(1);
		request.setUrl(ApiEndpoints.DailyExerciseDetailsEndpoint.INSTANCE.getEndpointUrl());
		request.setRequestCode(ApiEndpoints.DailyExerciseDetailsEndpoint.INSTANCE.getRequestCode());
		// The body parameters come entirely from the exercise data's toHashmap.
		request.setParams(dailyPatientsExerciseData.toHashmap());
		request.setTag(tag);
		return request;
	}

	@Override
	public void saveExerciseData(DailyPatientsExerciseData dailyPatientsExerciseData) {
		networkClient.execute(buildExerciseRequest(dailyPatientsExerciseData), new CommonResponseCallback(this));
	}

	@Override
	public void attachActivity(Activity activity) {
		this.activity = activity;
		// The no-argument Handler binds to the calling thread's Looper, so this must be called on
		// a thread that has one, such as the main thread.
		this.mainResultReceiver = new BLEMainResultReceiver(new Handler(), this);
		this.exerciseReceiver = new ExerciseReceiver(new Handler(), this);
		this.faultResultReceiver = new GetFaultResultReceiver(new Handler(), this);
		Context context = activity.getApplicationContext();
		Intent intent = new Intent(context, BLEManagerService.class);
		// One start intent registers all three receivers with the service; calling again replaces
		// the fields, and the earlier receivers keep their listener.
		intent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.mainResultReceiver);
		intent.putExtra("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY", this.exerciseReceiver);
		intent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", this.faultResultReceiver);
		activity.startService(intent);
	}

	@Override
	public void onCompleted() {
		logger.debug(tag, "On BLE State OFF EVENT");
		WeakReference<RomView> ref = this.viewRef;
		if (ref != null) {
			RomView view = ref.get();
			if (view != null) {
				view.onBluetoothOff();
			}
		}
	}

	@Override
	public void stopRomMeasurement(Activity activity) {
		// The stop command is sent only in connection state 103; otherwise the view is told the
		// device is disconnected.
		if (BLEManagerService.Companion.getConnectionState() == 103) {
			Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
			intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_STOP_ROM");
			activity.startService(intent);
		} else {
			WeakReference<RomView> ref = this.viewRef;
			if (ref != null) {
				RomView view = ref.get();
				if (view != null) {
					view.onDeviceDisconnected();
				}
			}
		}
	}

	@Override
	public void onCancelled() {
		logger.debug(tag, "On BLE State CONNECTED EVENT");
		WeakReference<RomView> ref = this.viewRef;
		if (ref != null) {
			RomView view = ref.get();
			if (view != null) {
				view.onDeviceConnected();
			}
		}
	}

	public final void startScanAndConnect() {
		Context context = activity.getApplicationContext();
		Intent intent = new Intent(context, BLEManagerService.class);
		intent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
		intent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
		activity.startService(intent);
		// 20000 ms total with 1000 ms ticks gives up to 20 ticks before it finishes. The timer
		// starts only after the service intent has been sent, and replaces a pending one.
		if (connectTimer != null) {
			connectTimer.cancel();
		}
		// 20000 ms total with a 1000 ms interval; the timer gets this presenter.
		connectTimer = new ConnectTimer2(this, 20000L, 1000L);
		CountDownTimer timer = connectTimer;
		if (timer != null) {
			timer.start();
		}
	}

	@Override
	public void showToast(boolean romStatus, String response) {
		if (romStatus) {
			WeakReference<RomView> ref = this.viewRef;
			if (ref != null) {
				RomView view = ref.get();
				if (view != null) {
					view.showProgress(romStatus, response);
				}
			}
		} else {
			// A false status treats the response as a code; a null response throws
			// NullPointerException because a String switch calls hashCode.
			switch (response) {
				case "05": {
					WeakReference<RomView> ref = this.viewRef;
					if (ref != null) {
						RomView view = ref.get();
						if (view != null) {
							String message = activity.getString(R.string.trac_patch_is_busy);
							view.showProgress(romStatus, message);
						}
					}
					// A mapped code ends here without asking for faults; any other code, such as
					// "03", falls through to requestFaults.
					return;
				}
				case "07": {
					WeakReference<RomView> ref = this.viewRef;
					if (ref != null) {
						RomView view = ref.get();
						if (view != null) {
							String message = activity.getString(R.string.err_tp_life_expired);
							view.showProgress(romStatus, message);
						}
					}
					return;
				}
				default:
					break;
			}
			requestFaults(activity);
		}
	}

	@Override
	public void onVisibleChanged(boolean connected) {
		// The flag is only logged; the view is told the tibia disconnected whatever its value.
		logger.debug(tag, "Instant On Tibia State DISCONNECTED EVENT: " + connected);
		WeakReference<RomView> ref = this.viewRef;
		if (ref != null) {
			RomView view = ref.get();
			if (view != null) {
				view.onTibiaDisconnected();
			}
		}
	}

	@Override
	public void onStarted() {
		WeakReference<RomView> ref = this.viewRef;
		if (ref != null) {
			RomView view = ref.get();
			if (view != null) {
				// The view is told before the log line is written.
				view.showConnectionDropped();
			}
		}
		logger.debug(tag, "On TIBIA DISCONNECTED");
	}

	@Override
	public void showDialog(String deviceType, String reason) {
		logger.debug(tag, "ADP detach event triggered...");
		WeakReference<RomView> ref = this.viewRef;
		if (ref != null) {
			RomView view = ref.get();
			if (view != null) {
				view.showMessage(deviceType, reason);
			}
		}
	}

	@Override
	public void showMessage(boolean romStatus, String response) {
		// A true status passes the response to showStatus unchanged.
		if (romStatus) {
			WeakReference<RomView> ref = this.viewRef;
			if (ref != null) {
				RomView view = ref.get();
				if (view != null) {
					view.showStatus(romStatus, response);
				}
			}
		} else {
			// Same code mapping as showToast, delivered through showStatus instead of
			// showProgress.
			switch (response) {
				case "05": {
					WeakReference<RomView> ref = this.viewRef;
					if (ref != null) {
						RomView view = ref.get();
						if (view != null) {
							String message = activity.getString(R.string.trac_patch_is_busy);
							view.showStatus(romStatus, message);
						}
					}
					return;
				}
				case "07": {
					WeakReference<RomView> ref = this.viewRef;
					if (ref != null) {
						RomView view = ref.get();
						if (view != null) {
							String message = activity.getString(R.string.err_tp_life_expired);
							view.showStatus(romStatus, message);
						}
					}
					return;
				}
				default:
					break;
			}
			requestFaults(activity);
		}
	}

	/**
	 * Any field still null because attachActivity never ran is skipped; the receivers stay
	 * referenced after their listeners are cleared.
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
	 * Acts only while a timer from startScanAndConnect is pending: it cancels and clears it and
	 * retries. If the state is still not 103, that starts another scan and another timer.
	 */
	@Override
	public void onEnabledChanged(boolean isEnabled) {
		// The timer is set only after startScanAndConnect has used activity, so activity is
		// non-null on this path.
		if (connectTimer != null) {
			connectTimer.cancel();
			connectTimer = null;
			startRomMeasurement(activity);
		}
	}

	@Override
	public void onRomDataLoaded(ROMDataModel romDataModel) {
		WeakReference<RomView> ref = this.viewRef;
		if (ref != null) {
			RomView view = ref.get();
			if (view != null) {
				view.showRomData(romDataModel);
			}
		}
	}

	@Override
	public void onConnectionChanged(boolean disconnected) {
		logger.debug(tag, "On Tibia State DISCONNECTED EVENT: " + disconnected);
		// A false value is only logged.
		if (disconnected) {
			WeakReference<RomView> ref = this.viewRef;
			if (ref != null) {
				RomView view = ref.get();
				if (view != null) {
					view.showTibiaDisconnected();
				}
			}
		}
	}

	@Override
	public void onFaultReceived(FaultInformation faultInformation) {
		WeakReference<RomView> ref = this.viewRef;
		if (ref != null) {
			RomView view = ref.get();
			if (view != null) {
				// The fault text is shown through showNetworkState with a false flag.
				String message = faultInformation.formatFaultMessage();
				view.showNetworkState(false, message);
			}
		}
	}
}
