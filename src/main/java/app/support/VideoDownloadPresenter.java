package app.support;

/**
 * What the exercise tutorial screen asks of its download presenter (DownloadManager).
 */
public interface VideoDownloadPresenter {
    void onCreate();

    void onDestroy();

    /** Asks the server for the tutorial videos and downloads each one not yet on the device. */
    void downloadVideos();

    void onDownloadFinished();
}
