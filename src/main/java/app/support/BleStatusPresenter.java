/*
 * Connects a view to the BLE manager service. attach starts the service with three result
 * receivers that call back into this presenter. The presenter turns those callbacks into the
 * bleEnabled flag, log lines and calls on the view. The view is held through a weak reference, so
 * each view call first checks that it still exists. Callbacks the presenter does not handle itself
 * go to the interface's default implementations. attach must run before any service result can
 * arrive, because it creates the receivers the results come through.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.bleservice.blewrapper.getfault.FaultInformation;
import com.lanlero.bleservice.blewrapper.getfault.GetFaultResultReceiver;
import com.lanlero.bleservice.blewrapper.mainreceiver.BLEMainResultReceiver;
import com.lanlero.bleservice.blewrapper.qosalertswrapper.QosAlertsReceiver;
import com.lanlero.models.qosalerts.QosSensorsModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BleStatusPresenter implements QosAlertsPresenter, ExerciseDeviceCallbacks, BleServiceListener, DataListener {
	/**
	 * Starts true in the constructor. onCompleted and onPaused clear it, and onCancelled sets it
	 * again.
	 */
	public boolean bleEnabled;
	/**
	 * Weak so the presenter does not keep the view alive; get() returns null once the view has
	 * been collected.
	 */
	public WeakReference<BleCallback> viewRef;
	public BLEMainResultReceiver mainReceiver;
	public GetFaultResultReceiver faultReceiver;
	public QosAlertsReceiver qosReceiver;
	public Activity activity;
	public final String tag;
	public final Logger logger;

	public BleStatusPresenter(BleCallback viewCallback) {
		Intrinsics.checkNotNullParameter(viewCallback, "viewCallback");
		this.tag = BleStatusPresenter.class.getSimpleName();
		this.logger = Logger.Companion.getInstance();
		this.viewRef = new WeakReference<>(viewCallback);
		this.bleEnabled = true;
	}

	@Override
	public void onStepChanged(int value) {
		ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, value);
	}

	@Override
	public void onRetryCount(int state) {
		ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, state);
	}

	@Override
	public void onVisibleChanged(boolean state) {
		ExerciseDeviceCallbacks.DefaultImpls.onVisibleChanged(this, state);
	}

	@Override
	public void onCompleted() {
		bleEnabled = false;
		Logger logger = this.logger;
		String tag = this.tag;
		Intrinsics.checkNotNullExpressionValue(tag, "tag");
		logger.info(tag, "On BLE State OFF");
	}

	@Override
	public void onCancelled() {
		bleEnabled = true;
		Logger logger = this.logger;
		String tag = this.tag;
		Intrinsics.checkNotNullExpressionValue(tag, "tag");
		logger.info(tag, "On BLE State CONNECTED");
	}

	@Override
	public void onPaused() {
		bleEnabled = false;
		Logger logger = this.logger;
		String tag = this.tag;
		Intrinsics.checkNotNullExpressionValue(tag, "tag");
		logger.info(tag, "On BLE State DISCONNECTED");
	}

	@Override
	public void onResumed() {
		ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
	}

	@Override
	public void onStopped() {
		Logger logger = this.logger;
		String tag = this.tag;
		Intrinsics.checkNotNullExpressionValue(tag, "tag");
		// Only logs; unlike the other state callbacks, it leaves bleEnabled unchanged.
		logger.info(tag, "On BLE State ON");
	}

	@Override
	public void onReset() {
		ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
	}

	@Override
	public void onDataReceived() {
		// Both the reference and its referent are checked because the view may already be gone, in
		// which case the alert change is dropped.
		WeakReference<BleCallback> viewRef = this.viewRef;
		if (viewRef != null) {
			BleCallback view = viewRef.get();
			if (view != null) {
				view.onQosAlertsChanged();
			}
		}
	}

	@Override
	public void onProgressChanged(int progress) {
		ExerciseDeviceCallbacks.DefaultImpls.onProgressChanged(this, progress);
	}

	@Override
	public void onConnectionChanged(boolean state) {
		ExerciseDeviceCallbacks.DefaultImpls.onConnectionChanged(this, state);
	}

	@Override
	public void onEnabledChanged(boolean enabled) {
	}

	@Override
	public void onStarted() {
		WeakReference<BleCallback> viewRef = this.viewRef;
		if (viewRef != null) {
			BleCallback view = viewRef.get();
			if (view != null) {
				// Reported to the view as a dropped connection; nothing happens if the view has
				// been collected.
				view.onBleConnectionDropped();
			}
		}
	}

	@Override
	public ArrayList<String> getQosAlerts() {
		QosSensorsModel instance = QosSensorsModel.Companion.getInstance();
		// Unlike the other view calls, a missing view is not skipped here. The alert messages need
		// the view's context, so a collected view ends in a NullPointerException.
		BleCallback callback = viewRef != null ? viewRef.get() : null;
		if (callback == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		return instance.getSensorAlertMessage(callback.getViewContext());
	}

	@Override
	public void onFaultReceived(FaultInformation faultInformation) {
		// Only validates the argument; the fault is not acted on.
		Intrinsics.checkNotNullParameter(faultInformation, "faultInformation");
	}

	@Override
	public void attach(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
		// Each Handler is created without a Looper argument, so it binds to the calling thread's
		// looper and delivers results there. attach therefore has to run on a thread that has a
		// Looper, such as the main thread.
		this.mainReceiver = new BLEMainResultReceiver(new Handler(), this);
		this.faultReceiver = new GetFaultResultReceiver(new Handler(), this);
		this.qosReceiver = new QosAlertsReceiver(new Handler(), this);
		// The intent is built from the application context, and the receivers travel as extras
		// under fixed keys.
		Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
		intent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.mainReceiver);
		intent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", this.faultReceiver);
		intent.putExtra("com.lanlero.action.QOS_ALERT_KEY", this.qosReceiver);
		// If the service is already running, Android delivers this intent to it again through
		// onStartCommand instead of creating a second instance.
		activity.startService(intent);
	}

	@Override
	public void onDeviceError(String deviceType, String reason) {
		Intrinsics.checkNotNullParameter(deviceType, "deviceType");
		Intrinsics.checkNotNullParameter(reason, "reason");
		ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
	}
}
