/*
 * Presenter that starts the BLE manager service with four result receivers wired back to itself.
 * It also sends an app-launch request through GraphRepository and asks Firebase for an instance id
 * before starting key registration. attach must run first: it stores the activity and creates the
 * receivers, while onDestroy clears their listeners and drops both the activity and the weak view
 * reference. The device-state callbacks forward to the ExerciseDeviceCallbacks default
 * implementations, and several data callbacks only check their arguments. The static accessors at
 * the end let the connect and token callbacks reach the view reference and the key-registration
 * start.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.bleservice.blewrapper.dataupload.DataUploadResultReceiver;
import com.lanlero.bleservice.blewrapper.getfault.FaultInformation;
import com.lanlero.bleservice.blewrapper.getfault.GetFaultResultReceiver;
import com.lanlero.bleservice.blewrapper.mainreceiver.BLEMainResultReceiver;
import com.lanlero.bleservice.blewrapper.qosalertswrapper.QosAlertsReceiver;
import com.lanlero.shared.fcm.FireBaseKeyRegistrationService;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BleConnectionPresenter implements DashboardPresenter, ExerciseDeviceCallbacks, DataListener, UiListener, BleServiceListener {
   /**
    * Set from the class's simple name in the constructor and attached to every request made by
    * buildRequest.
    */
   public final String tag;
   /**
    * Set by attach and cleared by onDestroy, so it is null before attach and after onDestroy.
    */
   public Activity activity;
   /**
    * Held weakly so the presenter does not keep the view alive; onDestroy nulls it, and
    * getCallbackRef hands it to the callbacks.
    */
   public WeakReference<AppVersionListener> viewCallbackRef;
   /**
    * Built once in the constructor around a new ApiClient; connect runs its requests through it.
    */
   public final GraphRepository manager;
   /**
    * This and the three receivers below are null until attach creates them and again after
    * releaseReceivers clears them.
    */
   public BLEMainResultReceiver bleMainReceiver;
   public QosAlertsReceiver qosAlertsReceiver;
   public DataUploadResultReceiver dataUploadReceiver;
   public GetFaultResultReceiver faultReceiver;

   /**
    * The upload, enable and data callbacks have empty bodies, so these events change nothing here.
    */
   @Override
   public void onDataUploadConfirmed() {
   }

   @Override
   public void onEnabledChanged(boolean enabled) {
   }

   @Override
   public void onDataReceived() {
   }

   /**
    * These result callbacks only enforce that their object arguments are non-null and otherwise do
    * nothing.
    */
   @Override
   public void onDateTimeSet(boolean status, String message) {
       Intrinsics.checkParameterIsNotNull(message, "message");
   }

   @Override
   public void onDataUploadStarted(boolean status, String message) {
       Intrinsics.checkParameterIsNotNull(message, "message");
   }

   @Override
   public void onFaultReceived(FaultInformation faultInformation) {
       Intrinsics.checkParameterIsNotNull(faultInformation, "faultInformation");
   }

   @Override
   public void attach(Activity activity) {
       Intrinsics.checkParameterIsNotNull(activity, "activity");
       this.activity = activity;
       // The intent is built on the application context, so starting the service does not depend
       // on this particular activity instance.
       Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
       // A Handler made with no arguments binds to the calling thread's looper, so attach must run
       // on a thread that has one, such as the main thread; receiver results are posted back
       // there.
       Handler handler = new Handler();
       BleConnectionPresenter listener = this;
       this.bleMainReceiver = new BLEMainResultReceiver(handler, listener);
       this.qosAlertsReceiver = new QosAlertsReceiver(new Handler(), listener);
       this.dataUploadReceiver = new DataUploadResultReceiver(new Handler(), listener);
       this.faultReceiver = new GetFaultResultReceiver(new Handler(), listener);
       // Each receiver goes into the intent under its own key, and the service uses those keys to
       // find the receivers it reports back through.
       intent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.bleMainReceiver);
       intent.putExtra("com.lanlero.action.QOS_ALERT_KEY", this.qosAlertsReceiver);
       intent.putExtra("com.lanlero.action.DATA_UPLOAD_KEY", this.dataUploadReceiver);
       intent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", this.faultReceiver);
       activity.startService(intent);
   }

   @Override
   public void connect(Activity activity) {
       Intrinsics.checkParameterIsNotNull(activity, "activity");
       // The request carries the app version taken from this activity, and its response goes to a
       // ConnectCallback holding this presenter.
       this.manager.execute(this.buildRequest(activity), new ConnectCallback(this));
   }

   @Override
   public void onDeviceError(String deviceType, String reason) {
       Intrinsics.checkParameterIsNotNull(deviceType, "deviceType");
       Intrinsics.checkParameterIsNotNull(reason, "reason");
       // Forwards to the interface's default implementation, as every device callback below does,
       // so their behaviour is defined there.
       ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
   }

   @Override
   public void onConnectionChanged(boolean connected) {
       ExerciseDeviceCallbacks.DefaultImpls.onConnectionChanged(this, connected);
   }

   @Override
   public void onVisibleChanged(boolean visible) {
       ExerciseDeviceCallbacks.DefaultImpls.onVisibleChanged(this, visible);
   }

   @Override
   public void onRetryCount(int count) {
       ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, count);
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
   public void onStarted() {
       ExerciseDeviceCallbacks.DefaultImpls.onStarted(this);
   }

   @Override
   public void onPaused() {
       ExerciseDeviceCallbacks.DefaultImpls.onPaused(this);
   }

   @Override
   public void onResumed() {
       ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
   }

   @Override
   public void onCompleted() {
       ExerciseDeviceCallbacks.DefaultImpls.onCompleted(this);
   }

   @Override
   public void onCancelled() {
       ExerciseDeviceCallbacks.DefaultImpls.onCancelled(this);
   }

   @Override
   public void onStopped() {
       ExerciseDeviceCallbacks.DefaultImpls.onStopped(this);
   }

   @Override
   public void onReset() {
       ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
   }

   @Override
   public void registerFcmToken() {
       FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
       Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");
       // The instance id arrives asynchronously; TokenSaveCallback gets the completed task
       // together with this presenter.
       instanceId.getInstanceId().addOnCompleteListener(new TokenSaveCallback(this));
   }

   /**
    * Throws an uninitialized-property exception when attach has not run or onDestroy has already
    * cleared the activity.
    */
   public final void startKeyRegistrationService() {
       Activity current = this.activity;
       if (current == null) {
           Intrinsics.throwUninitializedPropertyAccessException("activity");
           throw null;
       }

      Intent intent = new Intent(current, FireBaseKeyRegistrationService.class);
      // The field is read and checked again before starting the service, so both steps fail the
      // same way if the activity is gone.
      Activity target = this.activity;
      if (target == null) {
         Intrinsics.throwUninitializedPropertyAccessException("activity");
         throw null;
      }

      target.startService(intent);
   }

   public final ApiRequest buildRequest(Activity activity) {
       ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
       request.setMethod(1);
       request.setUrl(ApiEndpoints.AppLaunchEndpoint.instance.getEndpointUrl());
       request.setRequestCode(ApiEndpoints.AppLaunchEndpoint.instance.getRequestCode());
       // The body holds three entries: the app version name under the endpoint's version key, "1"
       // under the app type key and "2" under the device type key.
       Map params = new HashMap();
       String versionKey = ApiEndpoints.AppLaunchEndpoint.instance.getMobileAppVersionKey();
       AppUtils appUtils = AppUtils.instance;
       Context context = activity.getApplicationContext();
       // A null application context raises a NullPointerException here instead of reaching
       // getAppVersionName.
       if (context == null) {
           Intrinsics.throwNpe();
           throw null;
       }

       String versionName = appUtils.getAppVersionName(context);
       params.put(versionKey, versionName);
       params.put(ApiEndpoints.AppLaunchEndpoint.instance.getAppTypeKey(), "1");
       params.put(ApiEndpoints.AppLaunchEndpoint.instance.getDeviceTypeKey(), "2");
       request.setParams(params);
       String requestTag = this.tag;
       // The tag was set from the class's simple name in the constructor; the check throws only if
       // it were null.
       Intrinsics.checkExpressionValueIsNotNull(requestTag, "tag");
       request.setTag(requestTag);
       return request;
   }

   public final void releaseReceivers() {
       // Each receiver is checked for null first, so calling this before attach or a second time
       // skips the clearListener calls.
       BLEMainResultReceiver mainReceiver = this.bleMainReceiver;
       if (mainReceiver != null) {
           mainReceiver.clearListener();
       }

       QosAlertsReceiver alertsReceiver = this.qosAlertsReceiver;
       if (alertsReceiver != null) {
           alertsReceiver.clearListener();
       }

       DataUploadResultReceiver uploadReceiver = this.dataUploadReceiver;
       if (uploadReceiver != null) {
           uploadReceiver.clearListener();
       }

       GetFaultResultReceiver getFaultReceiver = this.faultReceiver;
       if (getFaultReceiver != null) {
           getFaultReceiver.clearListener();
       }

       // Nulling the fields after clearing their listeners lets a later attach start from new
       // receivers.
       this.bleMainReceiver = null;
       this.qosAlertsReceiver = null;
       this.dataUploadReceiver = null;
       this.faultReceiver = null;
   }

   @Override
   public void onDestroy() {
       // Listeners are cleared first; once the activity is nulled, startKeyRegistrationService
       // throws and startKeyRegistration returns without acting.
       this.releaseReceivers();
       this.viewCallbackRef = null;
       this.activity = null;
    }

    public BleConnectionPresenter(AppVersionListener viewCallback) {
        Intrinsics.checkParameterIsNotNull(viewCallback, "viewCallback");
        // The simple class name becomes the request tag used in buildRequest.
        String simpleName = BleConnectionPresenter.class.getSimpleName();
        this.tag = simpleName;
        // Only a weak reference is kept, so the view can be collected while the presenter still
        // exists.
        this.viewCallbackRef = new WeakReference<>(viewCallback);
        this.manager = new GraphRepository(new ApiClient());
    }

    // Accessors used by the connect and token callbacks.
    public static final WeakReference getCallbackRef(BleConnectionPresenter presenter) {
        // Returns the field itself, which is null after onDestroy, so callers must check it.
        return presenter.viewCallbackRef;
    }

    public static final void startKeyRegistration(BleConnectionPresenter presenter) {
        // Returns quietly when the activity is gone, so a token callback arriving after onDestroy
        // does not reach the exception in startKeyRegistrationService.
        if (presenter.activity == null) {
            return;
        }
        presenter.startKeyRegistrationService();
    }
}
