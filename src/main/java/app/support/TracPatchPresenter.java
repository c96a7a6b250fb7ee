/*
 * Presents a patient profile and patch screen: it turns activity results, device scans, BLE
 * service reports and email results into calls on a SessionView, and sends profile requests
 * through GraphRepository. Every view call goes through the weakly held viewRef and is skipped
 * when the view is gone or onDestroy has nulled the reference. Photo results flow from
 * onActivityResult through handleGalleryUri or uploadTempProfile to startUploadTask; onStringReady
 * shows a returned path and passes a non-empty one to uploadImage. scanForDevices, onDeviceFound
 * and onScanStopped share scanRequestCode and foundDevices, while resetTracPatch, onResetDone and
 * the BLE state callbacks share resetPending and resetTimer. startBleService must run before a
 * reset completes, since onResetDone reads the activity it stores.
 */
package app.support;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.bleservice.blewrapper.mainreceiver.BLEMainResultReceiver;
import com.lanlero.bleservice.blewrapper.resettracpatch.ResetTPReceiver;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.database.roomdatabase.ConsensusDatabase;
import com.lanlero.patient.R;
import com.lanlero.shared.sendemail.EmailResultReceiver;
import com.lanlero.shared.sendemail.SendEmailIntentService;
import com.lanlero.shared.sendemail.SendEmailTaskListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TracPatchPresenter implements ProfilePresenter, ScanListener, StringCallback, SendEmailTaskListener, ExerciseDeviceCallbacks, ResetTracPatchListener {
    /**
     * Held weakly so the presenter does not keep the view alive; onDestroy sets it to null, so
     * each use checks both the reference and its referent before calling the view.
     */
    public WeakReference<SessionView> viewRef;
    public final GraphRepository taskRunner;
    /**
     * The BLE receivers are created by startBleService and handed to BLEManagerService in its
     * start intent; onDestroy clears their listeners and drops them.
     */
    public BLEMainResultReceiver bleResultReceiver;
    public ResetTPReceiver resetResultReceiver;
    public EmailResultReceiver emailReceiver;
    /**
     * Set only by startBleService; onResetDone reads it for the done message, so it stays null
     * until that call.
     */
    public Activity activity;
    /**
     * Created lazily by scanForDevices and dropped by onBluetoothDisabled, so the next scan builds
     * a fresh scanner.
     */
    public BleScanner scanner;
    /**
     * True only between resetTracPatch sending a reset and the next onResetDone, onCancelled or
     * onStopped, each of which clears it.
     */
    public boolean resetPending;
    /**
     * Request code of the current scan: 1201 goes with the femur name and the TPF_ prefix, 1202
     * with the tibia name and the TPT_ prefix.
     */
    public int scanRequestCode;
    /**
     * Distinct device names from the current scan, cleared when a scan starts and handed to
     * showDevicePicker when it stops.
     */
    public ArrayList<String> foundDevices;
    public final Logger logger = Logger.Companion.getInstance();
    public final String tag = TracPatchPresenter.class.getSimpleName();
    /**
     * Timer for a pending reset; startResetTimer cancels the previous one and onResetDone cancels
     * the current one.
     */
    public CountDownTimer resetTimer;

    /**
     * Builds the view reference, a GraphRepository over a new ApiClient and an empty device list;
     * the BLE receivers, activity and scanner are set later.
     */
    public TracPatchPresenter(SessionView viewCallback) {
        ApiClient apiClient = new ApiClient();
        this.viewRef = new WeakReference<SessionView>(viewCallback);
        this.taskRunner = new GraphRepository(apiClient);
        this.foundDevices = new ArrayList<String>();
    }

    /**
     * Static accessors give other classes access to the stored activity, view reference and reset
     * timer.
     */
    public static final Activity getActivity(TracPatchPresenter presenter) {
        return presenter.activity;
    }

    public static final WeakReference getViewRef(TracPatchPresenter presenter) {
        return presenter.viewRef;
    }

    public final WeakReference<SessionView> getViewRef() {
        return viewRef;
    }

    public static final void setResetTimer(TracPatchPresenter presenter, CountDownTimer timer) {
        presenter.resetTimer = timer;
    }

    @Override
    public void disconnectDevice(final Activity mActivity, final String message) {
        Intent stopBleManagerService = new Intent(mActivity.getApplicationContext(), BLEManagerService.class);
        stopBleManagerService.setAction("com.lanlero.action.DISCONNECT_DEVICE_ACTION");
        mActivity.startService(stopBleManagerService);
        new Handler(Looper.getMainLooper()).postDelayed(new StopServiceRunnable(this, stopBleManagerService, mActivity, message), 1000L);

    }

    @Override
    public void onActivityResult(Intent data, int requestCode, String userID) {
        String result;
        Uri galleryUri;

        switch (requestCode) {
            case 3456: {
                // image already stored at the temporary profile path
                uploadTempProfile(userID);
                break;
            }

            case 3457: {
                if (data != null) {
                    // A null intent or a missing data URI ends this case without any view call.
                    galleryUri = data.getData();
                } else {
                    galleryUri = null;
                }

                if (galleryUri != null) {
                    handleGalleryUri(galleryUri, userID);
                }

                break;
            }

            case 1201: {
                if (data != null) {
                    result = data.getStringExtra("scan_result");
                } else {
                    result = null;
                }

                SessionView view_temp_1;
                WeakReference<SessionView> ref = this.viewRef;
                if (ref != null) {
                    view_temp_1 = ref.get();
                } else {
                    view_temp_1 = null;
                }

                if (view_temp_1 != null) {
                    // A live view with no scan_result extra throws; when the view is gone the
                    // result is dropped without this check.
                    if (result == null) {
                        throw new NullPointerException();
                    }
                    view_temp_1.showFemurName(result);
                }

                break;
            }

            case 1202: {
                if (data != null) {
                    result = data.getStringExtra("scan_result");
                } else {
                    result = null;
                }

                SessionView view_temp_2;
                WeakReference<SessionView> ref = this.viewRef;
                if (ref != null) {
                    view_temp_2 = ref.get();
                } else {
                    view_temp_2 = null;
                }

                if (view_temp_2 != null) {
                    // Same rule as the 1201 case, but the name goes to showTibiaName.
                    if (result == null) {
                        throw new NullPointerException();
                    }
                    view_temp_2.showTibiaName(result);
                }

                break;
            }

            default: {
                Logger logger_temp_1 = this.logger;
                String tag_temp_1 = this.tag;
                logger_temp_1.warn(tag_temp_1, "onActivityResult profile presenter called");
                break;
            }

        }

    }

    /**
     * The context is read first only for the error message; a non-empty path goes straight to
     * startUploadTask. path must be non-null, since length() is called on it.
     */
    public final void uploadImageFromPath(String path, String profileType) {
        WeakReference<SessionView> ref = this.viewRef;
        SessionView view_temp_1;
        if (ref != null) {
            view_temp_1 = ref.get();
        } else {
            view_temp_1 = null;
        }

        Context context;
        if (view_temp_1 != null) {
            context = view_temp_1.getActivityContext();
        } else {
            context = null;
        }

        if (path.length() > 0) {
            startUploadTask(path, profileType);
            return;
        }

        Logger logger_temp_1 = this.logger;
        String tag_temp_1 = this.tag;
        logger_temp_1.logError(tag_temp_1, "Conversion from Uri to file path error");
        // Without a context no failure reaches the view; the error is only logged.
        if (context == null) {
            return;
        }

        SessionView view_temp_2;
        WeakReference<SessionView> ref_temp_1 = this.viewRef;
        if (ref_temp_1 != null) {
            view_temp_2 = ref_temp_1.get();
        } else {
            view_temp_2 = null;
        }

        if (view_temp_2 != null) {
            String string = context.getString(R.string.profile_upload_error_missing_file);
            view_temp_2.onPhotoUploadResult(false, string, "");
        }

    }

    /**
     * Converts the picked URI to a file path and hands it to uploadImageFromPath when the network
     * is up; otherwise the view gets a failed result with the lost-connection message.
     */
    public final void handleGalleryUri(Uri galleryUri, String profileType) {
        WeakReference<SessionView> ref = this.viewRef;
        SessionView view_temp_1;
        if (ref != null) {
            view_temp_1 = ref.get();
        } else {
            view_temp_1 = null;
        }

        Context context;
        if (view_temp_1 != null) {
            context = view_temp_1.getActivityContext();
        } else {
            context = null;
        }

        // A null URI with a live context still reports the missing-file failure to the view; a
        // null context only logs.
        if (galleryUri == null || context == null) {
            Logger logger_temp_1 = this.logger;
            String tag_temp_1 = this.tag;
            logger_temp_1.logError(tag_temp_1, "Either Uri is null or ActivityContext is null");
            if (context == null) {
                return;
            }

            SessionView view_temp_2;
            WeakReference<SessionView> ref_temp_1 = this.viewRef;
            if (ref_temp_1 != null) {
                view_temp_2 = ref_temp_1.get();
            } else {
                view_temp_2 = null;
            }

            if (view_temp_2 != null) {
                String string = context.getString(R.string.profile_upload_error_missing_file);
                view_temp_2.onPhotoUploadResult(false, string, "");
                return;
            }

            return;
        }

        PhotoUtils photoUtils = PhotoUtils.INSTANCE;
        // An empty path from getPathFromUri is reported by uploadImageFromPath, not here.
        String temporaryImagePath = photoUtils.getPathFromUri(galleryUri, context);
        ConnectivityHelper connectivityHelper = ConnectivityHelper.INSTANCE;
        if (connectivityHelper.isNetworkAvailable(context)) {
            uploadImageFromPath(temporaryImagePath, profileType);
        } else {
            SessionView view_temp_5;
            WeakReference<SessionView> ref_temp_2 = this.viewRef;
            if (ref_temp_2 != null) {
                view_temp_5 = ref_temp_2.get();
            } else {
                view_temp_5 = null;
            }

            if (view_temp_5 != null) {
                String string2 = context.getString(R.string.lost_internet_connection);
                view_temp_5.onPhotoUploadResult(false, string2, "");
            }
        }

    }

    /**
     * Reads the image path from secure preferences (getImagePath) and passes it to
     * MediaFiles.scanMedia. It then decodes the file with decodeSampled, saves the bitmap again
     * and uploads the saved copy, not the original file. A missing context or path, an empty path,
     * an undecodable image or no network each ends in a failed onPhotoUploadResult instead of an
     * upload.
     */
    public final void uploadTempProfile(String profileType) {
        WeakReference<SessionView> ref = this.viewRef;
        SessionView view_temp;
        if (ref != null) {
            view_temp = ref.get();
        } else {
            view_temp = null;
        }

        Context context;
        if (view_temp != null) {
            // Uses getContext, while the gallery path uses getActivityContext.
            context = view_temp.getContext();
        } else {
            context = null;
        }

        SecurePrefs securePref_temp;
        ConsensusApplication app_temp = ConsensusApplication.Companion.getInstance();
        String path;
        // A missing application or secure preferences object leaves path null, which ends in the
        // final log branch below.
        if (app_temp != null && (securePref_temp = app_temp.getSecurePreferences()) != null) {
            path = securePref_temp.getImagePath();
        } else {
            path = null;
        }

        // Both a context and a stored path are needed; if either is null, control falls to the log
        // at the end of the method.
        if (context != null && path != null) {
            // scanMedia runs before the empty check, so an empty stored path is passed to it too.
            MediaFiles.scanMedia(context, path);
            if (path.length() > 0) {
                File imageFile = new File(path);
                PhotoUtils photoUtils = PhotoUtils.INSTANCE;
                Bitmap decodeSampled_temp = photoUtils.decodeSampled(imageFile);
                if (decodeSampled_temp != null) {
                    // The upload uses the path returned by saveBitmap, with the profile type as
                    // the second argument.
                    String temporaryImagePath = photoUtils.saveBitmap(decodeSampled_temp);
                    ConnectivityHelper connectivityHelper = ConnectivityHelper.INSTANCE;
                    if (connectivityHelper.isNetworkAvailable(context)) {
                        startUploadTask(temporaryImagePath, profileType);
                    } else {
                        SessionView view_temp_2;
                        WeakReference<SessionView> ref_temp_1 = this.viewRef;
                        if (ref_temp_1 != null) {
                            view_temp_2 = ref_temp_1.get();
                        } else {
                            view_temp_2 = null;
                        }

                        if (view_temp_2 != null) {
                            String string = context.getString(R.string.lost_internet_connection);
                            view_temp_2.onPhotoUploadResult(false, string, "");
                        }
                    }
                } else {
                    Logger logger_temp_1 = this.logger;
                    String tag_temp_1 = this.tag;
                    logger_temp_1.logError(tag_temp_1, "Bitmap is null");
                    SessionView view_temp_4;
                    WeakReference<SessionView> ref_temp_2 = this.viewRef;
                    if (ref_temp_2 != null) {
                        view_temp_4 = ref_temp_2.get();
                    } else {
                        view_temp_4 = null;
                    }

                    if (view_temp_4 != null) {
                        String string2 = context.getString(R.string.profile_upload_error_missing_file);
                        view_temp_4.onPhotoUploadResult(false, string2, "");
                    }
                }

                return;
            }

            Logger logger_temp_3 = this.logger;
            String tag_temp_3 = this.tag;
            logger_temp_3.logError(tag_temp_3, "Conversion from Uri to file path error");
            SessionView view_temp_5;
            WeakReference<SessionView> ref_temp_3 = this.viewRef;
            if (ref_temp_3 != null) {
                view_temp_5 = ref_temp_3.get();
            } else {
                view_temp_5 = null;
            }

            if (view_temp_5 != null) {
                String string3 = context.getString(R.string.profile_upload_error_missing_file);
                view_temp_5.onPhotoUploadResult(false, string3, "");
            }

            return;
        }

        Logger logger_temp_4 = this.logger;
        String tag_temp_4 = this.tag;
        logger_temp_4.logError(tag_temp_4, "Temporary profile path from share preference is empty or null");
        if (context == null) {
            return;
        }

        SessionView view_temp_6;
        WeakReference<SessionView> ref_temp_4 = this.viewRef;
        if (ref_temp_4 != null) {
            view_temp_6 = ref_temp_4.get();
        } else {
            view_temp_6 = null;
        }

        if (view_temp_6 != null) {
            String string4 = context.getString(R.string.profile_upload_error_missing_file);
            view_temp_6.onPhotoUploadResult(false, string4, "");
        }

    }

    /**
     * Runs an ImageUploadTask with this presenter as its listener, giving the image container URL
     * from ApiEndpoints as the only execute argument; profileURL receives the profile type values
     * passed by the callers above.
     */
    public final void startUploadTask(String imagePath, String profileURL) {
        ImageUploadTask uploadTask = new ImageUploadTask(imagePath, profileURL, this);
        uploadTask.execute(new String[]{ApiEndpoints.instance.getImageContainer()});
    }

    /**
     * Builds a type 1 request to UploadPhotoEndpoint whose query map holds the stored patient id
     * and the image path. For patient id 42 and path a.jpg the map is {patientIdKey: 42,
     * imagePathKey: a.jpg}. Throws NullPointerException when there is no application instance.
     */
    public final ApiRequest buildUserRequest(String imaskURl) {
        ApiRequest userRequest_temp;
        ConsensusApplication app_temp = ConsensusApplication.Companion.getInstance();
        if (app_temp == null) {
            throw new NullPointerException();
        }
        int patientId = app_temp.getSecurePreferences().getPatientId();

        userRequest_temp = new ApiRequest();

        userRequest_temp.setRequestType(1);

        userRequest_temp.setUrl(ApiEndpoints.UploadPhotoEndpoint.instance.getEndpointUrl());

        userRequest_temp.setRequestCode(ApiEndpoints.UploadPhotoEndpoint.instance.getRequestCode());

        Map userFieldsQueryMap_temp = new HashMap();

        userFieldsQueryMap_temp.put(ApiEndpoints.UploadPhotoEndpoint.instance.getPatientIdKey(), patientId);

        userFieldsQueryMap_temp.put(ApiEndpoints.UploadPhotoEndpoint.instance.getImagePathKey(), imaskURl);

        userRequest_temp.setQueryMap(userFieldsQueryMap_temp);

        String tag_temp = this.tag;
        // Every request built in this class is tagged with the class's simple name.
        userRequest_temp.setTag(tag_temp);

        return userRequest_temp;
    }

    public void uploadImage(String imageUrl) {
        // The request is built at call time, so the patient id is read again on each upload;
        // UploadImageCallback receives the same URL.
        this.taskRunner.execute(this.buildUserRequest(imageUrl), new UploadImageCallback(this, imageUrl));
    }

    @Override
    public void onStringReady(String imagePath) {
        SessionView view_temp_1;
        WeakReference<SessionView> ref = this.viewRef;
        if (ref != null) {
            view_temp_1 = ref.get();
        } else {
            view_temp_1 = null;
        }

        if (view_temp_1 != null) {
            view_temp_1.showProfilePhoto(imagePath);
        }

        // The photo is shown even for an empty path (the view then reports image_error), but only
        // a non-empty path is sent to uploadImage.
        if (imagePath.length() > 0) {
            uploadImage(imagePath);
        }

    }

    /**
     * Same shape as buildUserRequest, for UpdatePatientEndpoint: patient id, the femur name under
     * the device id key, the tibia name under the tibia key, and the isCurrent key set to true.
     */
    public final ApiRequest buildProfileRequest(String femurName, String tibiaName) {
        ApiRequest profileRequest_temp;
        ConsensusApplication app_temp = ConsensusApplication.Companion.getInstance();
        if (app_temp == null) {
            throw new NullPointerException();
        }
        int patientId = app_temp.getSecurePreferences().getPatientId();

        profileRequest_temp = new ApiRequest();

        profileRequest_temp.setRequestType(1);

        profileRequest_temp.setUrl(ApiEndpoints.UpdatePatientEndpoint.instance.getEndpointUrl());

        profileRequest_temp.setRequestCode(ApiEndpoints.UpdatePatientEndpoint.instance.getRequestCode());

        Map userFieldsQueryMap_temp = new HashMap();

        userFieldsQueryMap_temp.put(ApiEndpoints.UpdatePatientEndpoint.instance.getPatientIdKey(), patientId);

        userFieldsQueryMap_temp.put(ApiEndpoints.UpdatePatientEndpoint.instance.getDeviceIdKey(), femurName);

        userFieldsQueryMap_temp.put(ApiEndpoints.UpdatePatientEndpoint.instance.getDeviceIdTibiaKey(), tibiaName);

        userFieldsQueryMap_temp.put(ApiEndpoints.UpdatePatientEndpoint.instance.getIsCurrentKey(), true);

        profileRequest_temp.setQueryMap(userFieldsQueryMap_temp);

        String tag_temp = this.tag;
        profileRequest_temp.setTag(tag_temp);

        return profileRequest_temp;
    }

    @Override
    public void updatePatientDevices(String femurName, String tbiaName) {
        // ResponseCallback is built with both names alongside the request.
        this.taskRunner.execute(this.buildProfileRequest(femurName, tbiaName), new ResponseCallback(this, femurName, tbiaName));
    }

    /**
     * Builds the logout request: patient id, device type "2", device UUID from
     * AppUtils.getDeviceId and member type "2". It needs a live view for the context, so it throws
     * NullPointerException once the view is gone or onDestroy has run, as well as when there is no
     * application instance.
     */
    public final ApiRequest buildPatientRequest() {
        ApiRequest patientRequest_temp;
        ConsensusApplication app_temp = ConsensusApplication.Companion.getInstance();
        if (app_temp == null) {
            throw new NullPointerException();
        }
        int finalPatientID_temp = app_temp.getSecurePreferences().getPatientId();

        patientRequest_temp = new ApiRequest();

        patientRequest_temp.setRequestType(1);

        patientRequest_temp.setUrl(ApiEndpoints.LogoutEndpoint.instance.getEndpointUrl());

        patientRequest_temp.setRequestCode(ApiEndpoints.LogoutEndpoint.instance.getRequestCode());

        Map logoutQueryMap_temp = new HashMap();

        logoutQueryMap_temp.put(ApiEndpoints.LogoutEndpoint.instance.getIdKey(), finalPatientID_temp);

        logoutQueryMap_temp.put(ApiEndpoints.LogoutEndpoint.instance.getDeviceTypeKey(), "2");

        String deviceUuidKey_temp = ApiEndpoints.LogoutEndpoint.instance.getDeviceUuidKey();
        AppUtils appUtils = AppUtils.instance;
        WeakReference<SessionView> ref = this.viewRef;
        SessionView view_temp;
        if (ref != null) {
            view_temp = ref.get();
        } else {
            view_temp = null;
        }

        Context context;
        if (view_temp != null) {
            context = view_temp.getContext();
        } else {
            context = null;
        }

        if (context == null) {
            throw new NullPointerException();
        } else {
            logoutQueryMap_temp.put(deviceUuidKey_temp, appUtils.getDeviceId(context));

            logoutQueryMap_temp.put(ApiEndpoints.LogoutEndpoint.instance.getMemberTypeKey(), "2");

            patientRequest_temp.setQueryMap(logoutQueryMap_temp);

            String tag_temp = this.tag;
            patientRequest_temp.setTag(tag_temp);

            return patientRequest_temp;
        }
    }

    @Override
    public void logout() {
        // The request is built before execute, so a missing view throws here and nothing is sent.
        this.taskRunner.execute(this.buildPatientRequest(), new ResponseHandler(this));
    }

    @Override
    public void onBluetoothDisabled() {
        SessionView view_temp_1;
        WeakReference<SessionView> ref = this.viewRef;
        if (ref != null) {
            view_temp_1 = ref.get();
        } else {
            view_temp_1 = null;
        }

        if (view_temp_1 != null) {
            view_temp_1.showBluetoothEnablePrompt();
        }

        this.scanner = null;
    }

    @Override
    public boolean hasPendingData() {
        // Check for samples in database
        ConsensusApplication instance = ConsensusApplication.Companion.getInstance();
        if (instance == null) {
            throw new NullPointerException();
        }

        ConsensusDatabase db = instance.getDatabase();
        long rawData = db.getTpDao().getCount();
        long steps = db.getStepsDao().getCount();
        long temp = db.getTemperatureDao().getCount();

        return (rawData + steps + temp > 0);
    }

    @Override
    public void onEmailSent(boolean success) {
        Logger logger_temp_1 = this.logger;
        String tag_temp_1 = this.tag;
        logger_temp_1.debug(tag_temp_1, (new StringBuilder()).append("Email sent status: ").append(success).toString());
        WeakReference<SessionView> ref = this.viewRef;
        SessionView view_temp_1;
        if (ref != null) {
            view_temp_1 = ref.get();
        } else {
            view_temp_1 = null;
        }

        if (view_temp_1 != null) {
            view_temp_1.showLogsSentResult(success);
        }

    }

    @Override
    public void startBleService(Activity activity) {
        this.activity = activity;
        Intent bleStartServiceIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
        this.bleResultReceiver = new BLEMainResultReceiver(new Handler(), this);
        this.resetResultReceiver = new ResetTPReceiver(new Handler(), this);
        bleStartServiceIntent.putExtra("com.lanlero.action.MAIN_RESULT_RECEIVER_KEY", this.bleResultReceiver);
        bleStartServiceIntent.putExtra("com.lanlero.action.DATA_UPLOAD_KEY", this.resetResultReceiver);
        activity.startService(bleStartServiceIntent);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
    }

    // BLEMainResultReceiver reports the patch connected (state 103) as onCancelled and
    // Bluetooth on as onStopped; the other device events change nothing here.
    @Override
    public void onCancelled() {
        Logger logger_temp_1 = this.logger;
        String tag_temp_1 = this.tag;
        logger_temp_1.logInfo(tag_temp_1, "On BLE State CONNECTED");
        this.resetPending = false;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        ExerciseDeviceCallbacks.DefaultImpls.onEnabledChanged(this, enabled);
    }

    @Override
    public void onCompleted() {
        ExerciseDeviceCallbacks.DefaultImpls.onCompleted(this);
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
    public void onStarted() {
        ExerciseDeviceCallbacks.DefaultImpls.onStarted(this);
    }

    @Override
    public void onStepChanged(int step) {
        ExerciseDeviceCallbacks.DefaultImpls.onStepChanged(this, step);
    }

    @Override
    public void onProgressChanged(int progress) {
        ExerciseDeviceCallbacks.DefaultImpls.onProgressChanged(this, progress);
    }

    @Override
    public void onRetryCount(int code) {
        ExerciseDeviceCallbacks.DefaultImpls.onRetryCount(this, code);
    }

    @Override
    public void onDeviceError(String deviceType, String reason) {
        ExerciseDeviceCallbacks.DefaultImpls.onDeviceError(this, deviceType, reason);
    }

    @Override
    public void onConnectionChanged(boolean scanning) {
        ExerciseDeviceCallbacks.DefaultImpls.onConnectionChanged(this, scanning);
    }

    @Override
    public void onReset() {
        ExerciseDeviceCallbacks.DefaultImpls.onReset(this);
    }

    /**
     * Acts only while a reset is pending: it shows the done message through showResetMessage (flag
     * true) and stops the timeout. The flag is cleared in every case, so a repeated call does
     * nothing. Relies on the activity stored by startBleService.
     */
    @Override
    public void onResetDone() {
        if (this.resetPending) {
            SessionView view_temp_1;
            WeakReference<SessionView> ref = this.viewRef;
            if (ref != null) {
                view_temp_1 = ref.get();
            } else {
                view_temp_1 = null;
            }

            if (view_temp_1 != null) {
                // Throws NullPointerException if startBleService never stored an activity.
                String string = this.activity.getString(R.string.tracpatch_reset_done);
                view_temp_1.showResetMessage(true, string);
            }

            CountDownTimer timer = this.resetTimer;
            if (timer != null) {
                timer.cancel();
            }
        }

        this.resetPending = false;
    }

    @Override
    public void onStopped() {
        Logger logger_temp_1 = this.logger;
        String tag_temp_1 = this.tag;
        logger_temp_1.logInfo(tag_temp_1, "On BLE State ON");
        this.resetPending = false;

    }

    /**
     * Three outcomes. When connected, the reset is sent. When Bluetooth is on but no patch is
     * connected, the not-connected message is shown (showResetMessage flag true). When Bluetooth is
     * off, the same message is shown (flag false) and the user is asked to enable Bluetooth.
     */
    @Override
    public void resetTracPatch(Activity activity) {
        // the reset command is only sent while the service reports a connected patch
        if (BLEManagerService.companion.getConnectionState() == 103) {
            // The reset goes out as a start request carrying the reset action under the BLE action
            // key.
            Intent bleStartServiceIntent = new Intent(activity.getApplicationContext(), BLEManagerService.class);
            bleStartServiceIntent.putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action.BLE_ACTION_RESET_TRAC_PATCH");
            // The flag and timer are set before the service is asked to reset, since onResetDone
            // ignores a report while the flag is false.
            this.resetPending = true;
            this.resetTimer = this.startResetTimer();
            activity.startService(bleStartServiceIntent);
        } else if (HexCodec.isBluetoothEnabled()) {
            SessionView view_temp_1;
            WeakReference<SessionView> ref = this.viewRef;
            if (ref != null) {
                view_temp_1 = ref.get();
            } else {
                view_temp_1 = null;
            }

            if (view_temp_1 != null) {
                String string = activity.getString(R.string.tp_not_connected_message);
                view_temp_1.showResetMessage(true, string);
            }
        } else {
            SessionView view_temp_2;
            WeakReference<SessionView> ref_temp_1 = this.viewRef;
            if (ref_temp_1 != null) {
                view_temp_2 = ref_temp_1.get();
            } else {
                view_temp_2 = null;
            }

            if (view_temp_2 != null) {
                String string2 = activity.getString(R.string.tp_not_connected_message);
                view_temp_2.showResetMessage(false, string2);
            }

            HexCodec.enableBluetooth(activity);
        }

    }

    /**
     * Cancels and forgets any running reset timer, then starts a ResetCountDownTimer of 15000 ms
     * that ticks every 1000 ms. The caller must store the returned timer, as resetTracPatch does,
     * so that onResetDone can cancel it.
     */
    public final CountDownTimer startResetTimer() {
        CountDownTimer currentTimer = this.resetTimer;
        if (currentTimer != null) {
            if (currentTimer != null) {
                currentTimer.cancel();
            }

            this.resetTimer = null;
        }

        CountDownTimer timer = new ResetCountDownTimer(this, 15000L, 1000L).start();
        return timer;
    }


    @Override
    public void onDeviceFound(BluetoothDevice device) {
        String displayNamePrefix_temp = "";
        int requestCode = this.scanRequestCode;
        String name;

        if (requestCode == 1201) {
            displayNamePrefix_temp = "TPF_";
        } else if (requestCode == 1202) {
            displayNamePrefix_temp = "TPT_";
        } else {
            displayNamePrefix_temp = "";
        }

        if (device.getName() != null) {
            name = device.getName();
            if (name.startsWith(displayNamePrefix_temp)) {
                if (this.foundDevices.contains(device.getName())) {
                    return;
                }

                this.foundDevices.add(device.getName());
                return;
            }
        }

    }

    @Override
    public void onScanStopped() {
        SessionView view_temp_1;
        WeakReference<SessionView> ref = this.viewRef;
        if (ref != null) {
            view_temp_1 = ref.get();
        } else {
            view_temp_1 = null;
        }

        if (view_temp_1 != null) {
            view_temp_1.showDevicePicker(this.foundDevices, this.scanRequestCode);
        }

    }

    /**
     * Results from the previous scan are discarded. The scanner is reused while it exists;
     * onBluetoothDisabled drops it, so the next call creates a new one and sets its listener again.
     */
    @Override
    public void scanForDevices(Activity mActivity, int requestCode) {
        // The request code is stored before scanning starts, so onDeviceFound filters by the new
        // prefix.
        this.scanRequestCode = requestCode;
        this.foundDevices.clear();
        if (this.scanner == null) {
            this.scanner = new BleScanner(mActivity);
            BleScanner createdScanner = this.scanner;
            if (createdScanner != null) {
                createdScanner.setListener(this);
            }
        }

        BleScanner activeScanner = this.scanner;
        if (activeScanner != null) {
            activeScanner.startScanning();
        }
    }

    @Override
    public void sendEmail(SecurePrefs secureSharedPreferencesManager) {
        this.emailReceiver = new EmailResultReceiver(new Handler(), this);
        WeakReference<SessionView> ref = this.viewRef;
        if (ref != null) {
            SessionView it = ref.get();
            if (it != null) {
                SendEmailIntentService.Companion.enqueueWork(it.getActivityContext(), this.emailReceiver, null, 3);
            }
        }

    }

    @Override
    public void onDestroy() {
        EmailResultReceiver emailResultReceiver = this.emailReceiver;
        if (emailResultReceiver != null) {
            emailResultReceiver.unregisterReceiver();
        }

        BLEMainResultReceiver mainResultReceiver = this.bleResultReceiver;
        if (mainResultReceiver != null) {
            mainResultReceiver.clearListener();
        }

        ResetTPReceiver resetReceiver = this.resetResultReceiver;
        if (resetReceiver != null) {
            resetReceiver.clearListener();
        }

        this.emailReceiver = null;
        this.resetResultReceiver = null;
        this.bleResultReceiver = null;
        this.viewRef = null;
    }
}
