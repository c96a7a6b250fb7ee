package app.support;

import android.content.Context;

/**
 * The exercise tutorial screen as its download presenter sees it. Items: 1 sitting lift,
 * 2 heel slide, 3 sit to stand, 4 knee to chest; status 8 is DownloadManager.STATUS_SUCCESSFUL.
 */
public interface VideoDownloadView {
    Context getAppContext();

    Context getActivityContext();

    void onDownloadStatus(int item, int status);

    void onDownloadError(String message);

    void onDownloadComplete(boolean success, String message);

    void onDownloadCancelled();
}
