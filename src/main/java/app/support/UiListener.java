package app.support;

/**
 * Told the results of a patch data pull: the date-time command, the start of the upload (a failure
 * carries the patch's error code) and the upload's confirmation.
 */
public interface UiListener {
    void onDateTimeSet(boolean success, String message);

    void onDataUploadStarted(boolean success, String message);

    void onDataUploadConfirmed();
}
