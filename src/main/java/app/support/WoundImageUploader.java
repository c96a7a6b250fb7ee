/*
 * Uploads a wound photo for a patient and reports the outcome to a weakly held view. upload
 * records the context, patient id and notes. It then turns a URI into a file path, or decodes,
 * resamples and saves a file, before passing the final path to uploadBitmap. uploadBitmap hands
 * the path, name and this object to an ImageUploadTask for the woundimages folder. onStringReady
 * takes a resulting path: an empty one is reported to the view as an error, and any other is sent
 * as the upload request with the stored patient id and notes. Failures are logged and reported
 * only while the view is alive.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lanlero.patient.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class WoundImageUploader implements ImageUploadContract, StringCallback {

    /**
     * Stored by upload and used by onStringReady for its error text, so upload must run before
     * onStringReady gets an empty path.
     */
    public Context context;
    /**
     * Read and written only through the static getRetryCount and setRetryCount accessors.
     */
    public int retryCount;

    /**
     * Weak, so the uploader does not keep the view alive. onDestroy sets it to null, and every
     * report checks both the reference and its referent.
     */
    public WeakReference<ImageUploadView> viewCallbackRef;
    public final GraphRepository repository;
    public final String TAG;
    public final Logger logger;

    /**
     * Set by upload and placed in the request by buildRequest; both are empty strings until then.
     */
    public String woundNotes = "";
    public String patientId = "";
    /**
     * Folder name passed as the only argument to every ImageUploadTask.
     */
    public final String folder;

    public static final int getRetryCount(WoundImageUploader uploader) {
        return uploader.retryCount;
    }

    public static final WeakReference getViewCallbackRef(WoundImageUploader uploader) {
        return uploader.viewCallbackRef;
    }

    @Override
    public void onDestroy()
    {
    this.viewCallbackRef = null;
}

    public static final void setRetryCount(WoundImageUploader uploader, int count) {
        uploader.retryCount = count;
    }

    /**
     * An empty path means the URI could not be turned into a file path. The error is logged and,
     * if the view is still alive, reported as a failed upload with the missing-file message.
     */
    public final void uploadFromUri(String imagePath, String imageName) {
        WeakReference<ImageUploadView> callbackRef = this.viewCallbackRef;
        ImageUploadView iCallback;
        Context context;
        if (callbackRef != null && (iCallback = callbackRef.get()) != null) {
            context = iCallback.getContext();
        } else {
            context = null;
        }

        if (imagePath.length() > 0) {
            this.uploadBitmap(imagePath, imageName);
        } else {
            Logger logger = this.logger;
            String tag = this.TAG;
            logger.error(tag, "Conversion from Uri to file path error");

            if (context != null) {
                WeakReference<ImageUploadView> weh = this.viewCallbackRef;
                if (weh != null) {
                    ImageUploadView view = weh.get();
                    if (view != null) {
                        view.onUploadFinished(false, context.getString(R.string.profile_upload_error_missing_file), "");
                    }
                }
            }
        }
    }

    @Override
    public void upload(Context activity, String resourcePath, boolean isUri, String patientId, String  woundNotes) {
        // The call arguments are stored before the view check, so buildRequest later sees these
        // values even if this call uploads nothing.
        this.context = activity;
        this.patientId = patientId;
        this.woundNotes = woundNotes;
        WeakReference<ImageUploadView> callbackRef = this.viewCallbackRef;
        ImageUploadView iCallback;
        Context context;
        if (callbackRef != null && (iCallback = callbackRef.get()) != null) {
            context = iCallback.getContext();
        } else {
            context = null;
        }

        // When the view has been released or destroyed, nothing is uploaded and only an error is
        // logged.
        if (context != null) {
            if (isUri) {
                Uri selectedImageUri = Uri.parse(resourcePath);
                PhotoUtils photoUtils = PhotoUtils.INSTANCE;
                // The patient id is passed as the image name.
                this.uploadFromUri(photoUtils.getPathFromUri(selectedImageUri, context), patientId);
            } else {
                // A plain file path goes through decoding and saving; the patient id again serves
                // as the image name.
                this.uploadFile(resourcePath, patientId, context);
            }
        } else {
            Logger logger = this.logger;
            String tag = this.TAG;
            logger.error(tag, "Activity context is null");
        }
    }

    /**
     * Method 1 is used, with the wound endpoint's URL, request code and own key names. The
     * parameters carry the patient id, image path, the fixed image name Knee Injury and the stored
     * notes.
     */
    public final ApiRequest buildRequest(String imagePath) {
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        request.setMethod(1);
        request.setUrl(ApiEndpoints.UploadWoundEndpoint.instance.getEndpointUrl());
        request.setRequestCode(ApiEndpoints.UploadWoundEndpoint.instance.getRequestCode());
        Map hashMap = new HashMap<>();
        hashMap.put(ApiEndpoints.UploadWoundEndpoint.instance.getPatientIdKey(), patientId);
        hashMap.put(ApiEndpoints.UploadWoundEndpoint.instance.getImagePathKey(), imagePath);
        hashMap.put(ApiEndpoints.UploadWoundEndpoint.instance.getImageNameKey(), "Knee Injury");
        hashMap.put(ApiEndpoints.UploadWoundEndpoint.instance.getPatientNotesKey(), this.woundNotes);
        request.setParams(hashMap);
        String tag = this.TAG;
        request.setTag(tag);
        return request;
    }

    public final void uploadFile(String imagePath, String imageName, Context activity) {
        // The media scan is requested before the path is checked, so it runs even for an empty
        // path.
        MediaFiles.scanMedia(activity, imagePath);
        if (imagePath.length() > 0) {
            File imageFile = new File(imagePath);
            // The file is decoded as a sampled bitmap; a null result means it could not be read
            // and is reported as a missing file.
            Bitmap bitmap = PhotoUtils.INSTANCE.decodeSampled(imageFile, true);
            if (bitmap == null) {
                Logger logger = this.logger;
                String tag = this.TAG;
                logger.error(tag, "Bitmap is null");
                WeakReference<ImageUploadView> callbackRef = this.viewCallbackRef;
                if (callbackRef != null) {
                    ImageUploadView view = callbackRef.get();
                    if (view != null) {
                        view.onUploadFinished(false, activity.getString(R.string.profile_upload_error_missing_file), "");
                    }
                }
            } else {
                // The path returned by saveBitmap, not the original path, is the one that gets
                // uploaded.
                this.uploadBitmap(PhotoUtils.INSTANCE.saveBitmap(bitmap, true), imageName);
            }
        } else {
            Logger logger = this.logger;
            String tag = this.TAG;
            logger.error(tag, "Conversion from Uri to file path error");
            WeakReference<ImageUploadView> callbackRef = this.viewCallbackRef;
            if (callbackRef != null) {
                ImageUploadView view = callbackRef.get();
                if (view != null) {
                    view.onUploadFinished(false, activity.getString(R.string.profile_upload_error_missing_file), "");
                }
            }
        }

    }

    public final void uploadBitmap(String imagePath, String imageName) {
        // The path, name and this object go to the task's constructor, and the folder is its only
        // execute argument.
        new ImageUploadTask(imagePath, imageName, this).execute(new String[]{folder});
    }

    @Override
    public void onStringReady(String imagePath) {
        // An empty path is reported as a failed upload with the image_error text, read through the
        // context stored by upload.
        if (imagePath.length() == 0) {
            WeakReference<ImageUploadView> callbackRef = this.viewCallbackRef;
            if (callbackRef != null) {
                ImageUploadView iCallback = callbackRef.get();
                if (iCallback != null) {
                    Context activity = this.context;
                    iCallback.onUploadFinished(false, activity.getString(R.string.image_error), "");
                }
            }
        } else {
            // A non-empty path is sent as the upload request, and the response callback receives
            // both this object and that path.
            repository.execute(this.buildRequest(imagePath), new ApiResponseCallback(this, imagePath));
        }
    }

    /**
     * Only the view is supplied; the repository over a new ApiClient, the tag, the logger and the
     * folder are all created here.
     */
    public WoundImageUploader(ImageUploadView viewCallBack) {
        viewCallbackRef = new WeakReference<>(viewCallBack);
        repository = new GraphRepository(new ApiClient());
        TAG = WoundImageUploader.class.getSimpleName();
        logger = Logger.Companion.getInstance();
        folder = "woundimages";
    }
}
