package app.support;

import android.content.Context;

/**
 * Uploads a wound photo (a file path, or a content URI when isUri is set) with the patient id and
 * the note; WoundImageUploader.
 */
public interface ImageUploadContract {
    void upload(Context activity, String resourcePath, boolean isUri, String patientId, String woundNotes);

    void onDestroy();
}
