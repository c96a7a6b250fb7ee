/*
 * Mediates between a ROM exercise screen and BLEManagerService. attachActivity hands the service
 * three result receivers, each listening to this presenter, and later calls send action intents to
 * scan, start or stop ROM, or fetch faults. Listener callbacks and timer events become calls on
 * the view, which is held weakly in viewRef. The session and submit methods build ApiRequest
 * objects and run them through a GraphRepository with callbacks tied to this presenter.
 * attachActivity must run before any method that reads the activity field, and onDestroy detaches
 * the receivers, cancels the scan timer and drops the view.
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
import com.lanlero.models.qosalerts.QosSensorsModel;
import com.lanlero.models.romdata.ROMDataModel;
import com.lanlero.patient.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RomBlePresenter2 implements RomBleContract, ExerciseDeviceCallbacks, RomDataListener, BleServiceListener {

  /* Class Member Declarations */
  public final GraphRepository useCaseRunner;
  /**
   * Evaluates to "RomBlePresenter2". It serves both as the log tag and as the tag on every
   * ApiRequest built here.
   */
  public final String TAG = RomBlePresenter2.class.getSimpleName();
  public final Logger logger = Logger.Companion.getInstance();
  /**
   * Weak, so the presenter never keeps the screen alive. It becomes null in onDestroy.
   */
  public WeakReference<ApiCallback> viewRef;
  /**
   * Null until attachActivity runs. startRomScan, showToast, showMessage and the retry in
   * onEnabledChanged all dereference it.
   */
  public Activity activity;
  public BLEMainResultReceiver bleResultReceiver;
  public ExerciseReceiver exerciseReceiver;
  public GetFaultResultReceiver faultResultReceiver;

  /**
   * Non-null only while a scan's timer is pending. onConnectTimeout, onEnabledChanged and
   * onDestroy each reset it to null.
   */
  public CountDownTimer countDownTimer;


  /**
   * Default Constructor
   *
   * @param viewCallback The view which receives the BLE and ROM events
   */
  /**
   * The 20 s connect timer ran out without a connection: the patch was not found.
   */
  public final void onConnectTimeout() {
    // Clearing the field first means a later onEnabledChanged finds no timer and does not retry
    // startBleService.
    countDownTimer = null;
    ApiCallback view = viewRef != null ? viewRef.get() : null;
    if (view != null) {
      view.onTpNotFound();
    }
  }

  public RomBlePresenter2(ApiCallback viewCallback) {
    viewRef = new WeakReference<>(viewCallback);
    // Shared by startCalibrationSession, startRomSession and submitRomData to run their requests.
    useCaseRunner = new GraphRepository(new ApiClient());
  }

  /**
   * Static accessors that return this presenter's logger and current view reference. getViewRef
   * returns null once onDestroy has run.
   */
  public static final Logger getLogger(RomBlePresenter2 presenter) {
    return presenter.logger;
  }

  public static final WeakReference<ApiCallback> getViewRef(RomBlePresenter2 presenter) {
    return presenter.viewRef;
  }

  @Override
  public void onProgressChanged(int progress) {
    // Kotlin places interface default bodies in DefaultImpls. This override and the similar ones
    // below forward to those defaults.
    ExerciseDeviceCallbacks.DefaultImpls.onProgressChanged(this, progress);
  }

  @Override
  public void onCompleted() {
    logger.log(TAG, "On BLE State OFF EVENT");
    // Every view call in this class uses this double check. The event is silently dropped when
    // viewRef was cleared by onDestroy or its screen has been collected.
    if(viewRef != null) {
      ApiCallback viewRefMain = viewRef.get();
      if(viewRefMain != null) {
        viewRefMain.onBleOff();
      }
    }
  }

  @Override
  public void onCancelled() {
    logger.log(TAG, "On BLE State CONNECTED EVENT");
    if(viewRef != null) {
      ApiCallback viewRefMain = viewRef.get();
      if(viewRefMain != null) {
        viewRefMain.onDeviceConnected();
      }
    }
  }

  @Override public void onPaused() {
    logger.log(TAG, "On BLE State DISCONNECTED EVENT");
    if(viewRef != null) {
      ApiCallback viewRefMain = viewRef.get();
      if(viewRefMain != null) {
        viewRefMain.onDeviceDisconnected();
      }
    }
  }

  @Override public void onResumed() {
    ExerciseDeviceCallbacks.DefaultImpls.onResumed(this);
  }


  @Override public void onStopped() {
    // Only logs. Nothing is forwarded to the view.
    logger.log(TAG, "On BLE State ON EVENT");


  }



  @Override public void onReset() {
    ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
  }

  @Override public void onStepChanged(int step) {
    ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, step);
  }

  @Override public void onRetryCount(int count) {
    ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, count);
  }

  /*
* Start BLE Scan and send connection request
*/
  public final void startRomScan() {
    // Uses the activity field from attachActivity, not a parameter. The intent carries both the
    // START_ROM action and the scan-and-connect key.
    Context context = activity.getApplicationContext();
    Intent nIntent = new Intent(context, BLEManagerService.class);
    nIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
    nIntent.putExtra("com.lanlero.action.key.BT_SCAN_AND_CONNECT_KEY", "connect");
    activity.startService(nIntent);

    // 20000 ms total with 1000 ms ticks gives 20 ticks. The timer is kept so onEnabledChanged can
    // cancel it and retry startBleService. A pending timer is cancelled first.
    if(countDownTimer != null){
      countDownTimer.cancel();
    }
    countDownTimer = new RomScanTimer(this, 20000L, 1000L);
    if(countDownTimer != null){
      countDownTimer.start();
    }
  }




  /*
  * Unregister the listeners of the result receivers
   */
  public final void releaseReceivers(){
    // The null checks let this run even when attachActivity never created the receivers.
    if (bleResultReceiver != null)
      bleResultReceiver.clearListener();

    if (exerciseReceiver != null)
      exerciseReceiver.clearListener();

    if (faultResultReceiver != null)
      faultResultReceiver.clearListener();
  }



  @Override public void onDeviceError(String deviceType, String reason) {
    ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
  }


  @Override public void onVisibleChanged(boolean state) {
    logger.log(TAG, "Instant On Tibia State DISCONNECTED EVENT: "+state);

    if(viewRef != null) {
      ApiCallback viewRefMain = viewRef.get();
      if(viewRefMain != null) {

        viewRefMain.onInstantTibiaDisconnected();
      }
    }
  }

  @Override public void onConnectionChanged(boolean state) {
    logger.log(TAG, "On Tibia State DISCONNECTED EVENT: "+state);

    // A false state is only logged. In contrast, onVisibleChanged forwards regardless of its
    // state.
    if(state) {
      if (viewRef != null) {
        ApiCallback viewRefMain = viewRef.get();
        if (viewRefMain != null) {
          viewRefMain.onTibiaDisconnected();
        }
      }
    }
  }

  /**
   * Check Connection first than start ROM service
   * Start ROM service if both adapters are attached
   * Otherwise scan and send a connection request
   */
  @Override public void startBleService(Activity activity) {
    // Only connection state 103 leads to starting ROM or to a detach message. Every other state
    // falls through to a scan.
    if(BLEManagerService.Companion.getConnectionState() == 103) {
      // Trace: white attached and blue not gives the tp_blue_detached text, blue without white
      // gives tp_white_detached, and both detached gives the common message.
      if (QosSensorsModel.Companion.getInstance().getAdpWhiteAttached() || QosSensorsModel.Companion.getInstance().getAdpBlueAttached()) {
        if (QosSensorsModel.Companion.getInstance().getAdpWhiteAttached()) {
          if (QosSensorsModel.Companion.getInstance().getAdpBlueAttached()) {
            // Unlike startRomScan, this intent omits the scan-and-connect extra and starts no
            // timer.
            Intent startRomIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            startRomIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_START_ROM");
            activity.startService(startRomIntent);
          } else {
            String message = activity.getString(R.string.tp_blue_detached);


            if(viewRef != null) {
              ApiCallback viewRefMain = viewRef.get();
              if(viewRefMain != null) {
                viewRefMain.showDetachedMessage(message);
              }
            }

          }
        } else {
          String message = activity.getString(R.string.tp_white_detached);


          if(viewRef != null) {
            ApiCallback viewRefMain = viewRef.get();
            if(viewRefMain != null) {
              viewRefMain.showDetachedMessage(message);
            }
          }
        }
      }else {


        if(viewRef != null) {
          ApiCallback viewRefMain = viewRef.get();
          if(viewRefMain != null) {
            // The common message is only looked up when a view is alive to show it.
            String message = activity.getString(R.string.tp_detached_common_message);
            viewRefMain.showDetachedMessage(message);

          }
        }
      }
    }else{
      // Ignores the activity parameter. startRomScan reads the field, so the field must already be
      // set.
      startRomScan();
    }
  }

  @Override public void onEnabledChanged(boolean state) {
    // Acts only after a scan has created the timer. The field is cleared, so a later call
    // retries only if a new scan created a new timer.
    if(countDownTimer != null){
      countDownTimer.cancel();
      countDownTimer = null;
      // Passes the field, not a parameter. If the state is now 103 ROM starts; otherwise a fresh
      // scan creates a new timer, so one more retry stays possible.
      startBleService(activity);
    }
  }

  /**
   * Stop ROM service if connected, otherwise report the disconnection
   */
  @Override public void stopBleService(Activity activity) {
    // The STOP_ROM intent is sent only in state 103. Any other state is reported to the view as a
    // disconnection instead.
    if(BLEManagerService.Companion.getConnectionState() == 103) {
      Intent stopRomIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
      stopRomIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_STOP_ROM");
      activity.startService(stopRomIntent);
    }else {

      if(viewRef != null) {
        ApiCallback viewRefMain = viewRef.get();
        if(viewRefMain != null) {
          viewRefMain.onDeviceDisconnected();
        }
      }


    }
  }

  @Override public void startCalibrationSession() {

    // Runs the request built by buildPatientRecord (method 1), with a GoalMeterCallback bound to
    // this presenter.
    useCaseRunner.execute(
        buildPatientRecord(), new GoalMeterCallback(this));



  }

  @Override public void startRomSession() {

    // Runs the request built by buildStaticRecord (method 0), with a CommonGoalMeterCallback bound
    // to this presenter.
    useCaseRunner.execute(
        buildStaticRecord(),  new CommonGoalMeterCallback(this));


  }

  @Override public void onDestroy() {
    // After this, timer and view are gone, so any late callback reaches no view and
    // onEnabledChanged does nothing.
    releaseReceivers();
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    viewRef = null;

  }

  @Override public void submitRomData(ArrayList<ROMDataModel> romData) {

    // buildRomSubmission sorts romData in place, so the caller's list order changes.
    useCaseRunner.executeWithBody(buildRomSubmission(romData),
        new DataSyncCallbackLambda(this));


  }

  @Override public void attachActivity(Activity activity) {
    this.activity = activity;
    // Each no-argument Handler binds to the calling thread's Looper, so this must be called on a
    // thread that has one.
    bleResultReceiver = new BLEMainResultReceiver(new Handler(), this);
    exerciseReceiver = new ExerciseReceiver(new Handler(), this);
    faultResultReceiver = new GetFaultResultReceiver(new Handler(), this);
    Intent intent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
    intent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", bleResultReceiver);
    intent.putExtra("com.lanlero.action.STATIC_CALIBRATION_RECEIVER_KEY", exerciseReceiver);
    intent.putExtra("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", faultResultReceiver);
    // A single startService call delivers all three receivers to the service as extras.
    activity.startService(intent);

  }

  @Override public void showDialog(String deviceType, String reason) {
    logger.log(TAG, "ADP detach event triggered...");
    if(viewRef != null) {
      ApiCallback viewRefMain = viewRef.get();
      if(viewRefMain != null) {
        viewRefMain.showDetachDialog(deviceType, reason);
      }
    }
  }

  @Override public void showToast(boolean error, String result) {
    // An error passes result straight to the view. Otherwise result is treated as a code: "05" and
    // "07" map to fixed strings and any other code triggers a fault request.
    if (error) {
      if(viewRef != null) {
        ApiCallback viewRefMain = viewRef.get();
        if(viewRefMain != null) {
          viewRefMain.showStatus(error, result);
        }
      }

    } else {
      // With error false, result must be non-null, or the string switch throws
      // NullPointerException.
      switch (result) {
        case "05":
          if(viewRef != null) {
            ApiCallback viewRefMain = viewRef.get();
            if(viewRefMain != null) {
              String message = activity.getString(R.string.trac_patch_is_busy);
              viewRefMain.showStatus(error, message);
            }
          }

          break;
        case "07":
          if(viewRef != null) {
            ApiCallback viewRefMain = viewRef.get();
            if(viewRefMain != null) {
              String message = activity.getString(R.string.err_tp_life_expired);
              viewRefMain.showStatus(error, message);

            }
          }
          break;
        default:
          // Nothing is shown here; the service is asked for faults, and the faults receiver was
          // handed to it in attachActivity.
          requestFaults(activity);
          break;
      }
    }

  }

  public void requestFaults(Activity activity) {
    Intent faultIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
    faultIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_GET_FAULTS");
    activity.startService(faultIntent);

  }

  /**
   * Same code mapping as showToast, but the view is told through showResult instead of showStatus.
   */
  @Override public void showMessage(boolean error, String result) {
    if (error) {
      if(viewRef != null) {
        ApiCallback viewRefMain = viewRef.get();
        if(viewRefMain != null) {
          viewRefMain.showResult(error, result);
        }
      }

    } else {
      switch (result) {
        case "05":
          if(viewRef != null) {
            ApiCallback viewRefMain = viewRef.get();
            if(viewRefMain != null) {
              String message = activity.getString(R.string.trac_patch_is_busy);
              viewRefMain.showResult(error, message);
            }
          }

          break;
        case "07":
          if(viewRef != null) {
            ApiCallback viewRefMain = viewRef.get();
            if(viewRefMain != null) {
              String message = activity.getString(R.string.err_tp_life_expired);
              viewRefMain.showResult(error, message);

            }
          }
          break;
        default:
          requestFaults(activity);
          break;
      }
    }
  }

  @Override public void onStarted() {
    if(viewRef != null) {
      ApiCallback viewRefMain = viewRef.get();
      if(viewRefMain != null) {
        // The start event is reported to the view as onRomFinished.
        viewRefMain.onRomFinished();
      }
    }
  }

  @Override public void onFaultReceived(FaultInformation faultInformation) {

    if(viewRef != null) {
      ApiCallback viewRefMain = viewRef.get();
      if(viewRefMain != null) {
        // Always passes false as the first argument, along with the fault's formatted text.
        viewRefMain.showFault(false, faultInformation.formatFaultMessage());

      }
    }


  }


  @Override public void onRomDataLoaded(ROMDataModel romDataModel) {

    if(viewRef != null) {
      ApiCallback viewRefMain = viewRef.get();
      if(viewRefMain != null) {
        viewRefMain.onRomDataReceived(romDataModel);
      }
    }
  }

  /**
   * Create a request object that contain the URL, url Request Code e.tc
   * ApiRequest Object for Goal meter data
   *
   * @return ApiRequest
   */
  public final ApiRequest buildPatientRecord() {
    // The patient id comes from secure preferences on every call.
    int patientId = ConsensusApplication.Companion.getInstance().getSecurePreferences().getPatientId();

    ApiRequest requestInfo = new ApiRequest();
    // The two record builders differ only in method (1 here, 0 in buildStaticRecord) and endpoint.
    requestInfo.setMethod(1);
    // The endpoint URL is a format template, and patientId fills its specifier.
    requestInfo.setUrl(
        String.format(ApiEndpoints.GoalMeterEndpoint.INSTANCE.getEndpointUrl(), patientId));
    requestInfo.setRequestCode(ApiEndpoints.GoalMeterEndpoint.INSTANCE.getRequestCode());
    // Sent with an empty parameter map, since the id travels in the URL.
    requestInfo.setParams(new HashMap<String, String>());
    requestInfo.setTag(TAG);
    return requestInfo;
  }

  /***
   * Create a request object that contain the URL and url Request Code.
   * Goal meter data reset
   * @return ApiRequest Object for Goal meter reset/clear
   */

  public final ApiRequest buildStaticRecord() {
    int patientId = ConsensusApplication.Companion.getInstance().getSecurePreferences().getPatientId();

    ApiRequest requestInfo = new ApiRequest();
    requestInfo.setMethod(0);
    requestInfo.setUrl(
        String.format(ApiEndpoints.ResetGoalMeterEndpoint.INSTANCE.getEndpointUrl(), patientId));
    requestInfo.setRequestCode(ApiEndpoints.ResetGoalMeterEndpoint.INSTANCE.getRequestCode());
    requestInfo.setParams(new HashMap<String, String>());
    requestInfo.setTag(TAG);
    return requestInfo;
  }

  /**
   * Create a request object with the flexion and extension readings of the sorted ROM data.
   *
   * @return ApiRequest
   */
  public final ApiRequest buildRomSubmission(ArrayList<ROMDataModel> romData) {

    ApiRequest requestInfo = new ApiRequest();
    int patientId = ConsensusApplication.Companion.getInstance().getSecurePreferences().getPatientId();
    // Sorts the caller's list in place. Only the two ends of the sorted list are read below.
    Collections.sort(romData, new RomAngleComparator());

    JSONObject jsonObject = new JSONObject();
    try {
      // An empty list skips every put, so the request goes out with an empty JSON body.
      if (romData.size() > 0) {
        // Example: sorted angles [5, 60, 120] give Flexion 120 and Extension 5. A single element
        // supplies both values.
        int startAngle = romData.get(romData.size() - 1).getRomAngle();
        int endAngle = romData.get(0).getRomAngle();

        ROMDataModel jointFlexion = romData.get(romData.size() - 1);
        ROMDataModel jointExtension = romData.get(0);

        jsonObject.put("PatientID", patientId);

        // ExerciseSet is always the string "1" and IsPatientAssisted is always false.
        jsonObject.put("ExerciseSet", "1");

        jsonObject.put("Flexion", startAngle);

        jsonObject.put("Extension", endAngle);

        jsonObject.put("IsPatientAssisted", false);
        // W-prefixed readings go under the "F" keys and B-prefixed readings under the "T" keys,
        // for both the flexion and the extension element.
        jsonObject.put("FlexCombinedAccuracy", jointFlexion.getCompositeAccuracy());

        jsonObject.put("FlexFGyroAccuracy", jointFlexion.getWGyroAccuracy());

        jsonObject.put("FlexFAccAccuracy", jointFlexion.getWAccelAccuracy());

        jsonObject.put("FlexFMgmAccuracy", jointFlexion.getWMagnetAccuracy());

        jsonObject.put("FlexFOriAccuracy", jointFlexion.getWOrientation());

        jsonObject.put("FlexTGyroAccuracy", jointFlexion.getBGyroAccuracy());

        jsonObject.put("FlexTAccAccuracy", jointFlexion.getBAccelAccuracy());

        jsonObject.put("FlexTMgmAccuracy", jointFlexion.getBMagnetAccuracy());

        jsonObject.put("FlexTOriAccuracy", jointFlexion.getBOrientation());

        jsonObject.put("ExtCombinedAccuracy", jointExtension.getCompositeAccuracy());

        jsonObject.put("ExtFGyroAccuracy", jointExtension.getWGyroAccuracy());

        jsonObject.put("ExtFAccAccuracy", jointExtension.getWAccelAccuracy());

        jsonObject.put("ExtFMgmAccuracy", jointExtension.getWMagnetAccuracy());

        jsonObject.put("ExtFOriAccuracy", jointExtension.getWOrientation());

        jsonObject.put("ExtTGyroAccuracy", jointExtension.getBGyroAccuracy());

        jsonObject.put("ExtTAccAccuracy", jointExtension.getBAccelAccuracy());

        jsonObject.put("ExtTMgmAccuracy", jointExtension.getBMagnetAccuracy());

        jsonObject.put("ExtTOriAccuracy", jointExtension.getBOrientation());
      }
    } catch (JSONException exception) {
      // Rethrow the JSON error unchecked
      throw sneakyThrow(exception);
    }

    // Method, URL and code are set whether or not the body was filled.
    requestInfo.setMethod(1);
    requestInfo.setUrl(ApiEndpoints.SetRomTestEndpoint.INSTANCE.getEndpointUrl());
    requestInfo.setRequestCode(
        ApiEndpoints.SetRomTestEndpoint.INSTANCE.getRequestCode());
    requestInfo.setBody(jsonObject);
    requestInfo.setTag(TAG);
    return requestInfo;
  }

  /**
   * T is inferred as RuntimeException at the call site, so the checked exception needs no throws
   * clause. The erased cast rethrows the same object, and the return type lets callers write
   * throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
