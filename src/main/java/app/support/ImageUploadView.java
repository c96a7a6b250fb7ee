package app.support;

import android.content.Context;

/**
 * The wound-photo screen as WoundImageUploader sees it: its context, and the outcome of an upload
 * (success, message, uploaded image path). getContext/onUploadFinished are the same calls under
 * the names the uploader uses.
 */
public interface ImageUploadView {
    Context getHostContext();

    void onUploadResult(boolean success, String message, String imagePath);

    default Context getContext() {
        return getHostContext();
    }

    default void onUploadFinished(boolean success, String message, String imagePath) {
        onUploadResult(success, message, imagePath);
    }
}
