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

public final class BleStatusPresenter implements StatusPresenter, ExerciseDeviceCallbacks, BleServiceListener, DataListener {
	public boolean bleEnabled;
	public WeakReference<BleCallback> viewRef;
	public BLEMainResultReceiver mainReceiver;
	public GetFaultResultReceiver faultReceiver;
	public QosAlertsReceiver qosReceiver;
	public Activity activity;
	public final String tag;
	public final Logger logger;

	public BleStatusPresenter(BleCallback viewCallback) {
		RuntimeChecks.checkParameterNotNull(viewCallback, "viewCallback");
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
		RuntimeChecks.checkNotNull(tag, "tag");
		logger.info(tag, "On BLE State OFF");
	}

	@Override
	public void onCancelled() {
		bleEnabled = true;
		Logger logger = this.logger;
		String tag = this.tag;
		RuntimeChecks.checkNotNull(tag, "tag");
		logger.info(tag, "On BLE State CONNECTED");
	}

	@Override
	public void onPaused() {
		bleEnabled = false;
		Logger logger = this.logger;
		String tag = this.tag;
		RuntimeChecks.checkNotNull(tag, "tag");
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
		RuntimeChecks.checkNotNull(tag, "tag");
		logger.info(tag, "On BLE State ON");
	}

	@Override
	public void onReset() {
		ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
	}

	@Override
	public void onDataReset() {
		WeakReference<BleCallback> viewRef = this.viewRef;
		if (viewRef != null) {
			BleCallback view = viewRef.get();
			if (view != null) {
				view.onStop();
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
				view.onStart();
			}
		}
	}

	@Override
	public ArrayList<String> getSensorAlertMessages() {
		QosSensorsModel instance = QosSensorsModel.Companion.getInstance();
		BleCallback callback = viewRef != null ? viewRef.get() : null;
		if (callback == null) {
			RuntimeChecks.throwNullPointer();
			throw null;
		}
		return instance.getSensorAlertMessage(callback.getViewContext());
	}

	@Override
	public void onFaultInformation(FaultInformation faultInformation) {
		RuntimeChecks.checkParameterNotNull(faultInformation, "faultInformation");
	}

	@Override
	public void bindActivity(Activity activity) {
		RuntimeChecks.checkParameterNotNull(activity, "activity");
		this.activity = activity;
		this.mainReceiver = new BLEMainResultReceiver(new Handler(), this);
		this.faultReceiver = new GetFaultResultReceiver(new Handler(), this);
		this.qosReceiver = new QosAlertsReceiver(new Handler(), this);
		Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
		intent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.mainReceiver);
		intent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", this.faultReceiver);
		intent.putExtra("com.lanlero.action.QOS_ALERT_KEY", this.qosReceiver);
		activity.startService(intent);
	}

	@Override
	public void onDeviceError(String deviceType, String reason) {
		RuntimeChecks.checkParameterNotNull(deviceType, "deviceType");
		RuntimeChecks.checkParameterNotNull(reason, "reason");
		ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
	}
}
