/*
 * Acts as a presenter for a VideoDownloadView that it holds weakly, so the view can go away while
 * work is in flight. onCreate must run first: it fetches the Room database that onVideosLoaded
 * writes into and registers the completion receiver. downloadVideos sends the request with this
 * manager given to ExerciseVideosCallback. onVideosLoaded and onVideosFailed are the entry points
 * for the outcome. The receiver reaches downloadIds, the view and the database through the static
 * accessors. After onDestroy, onVideosLoaded and onVideosFailed find no view and return.
 */
package app.support;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.lanlero.core.ConsensusApplication;
import com.lanlero.database.roomdatabase.ConsensusDatabase;
import com.lanlero.database.roomdatabase.models.VideoListRoomData;
import com.lanlero.models.exercisevideos.ExerciseVideoResponse;
import com.lanlero.models.exercisevideos.ExerciseVideoResult;
import com.lanlero.patient.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads the exercise tutorial videos: GET patient/ExerciseVideos, then each video that is not
 * yet in the tutorial folder goes to Android's DownloadManager as "<exercise id>.mp4" and is
 * recorded in the video_list table. DownloadCompleteReceiver reports each finished download.
 */
public final class DownloadManager implements VideoDownloadPresenter {
    public final String tag = DownloadManager.class.getSimpleName();
    public WeakReference<VideoDownloadView> viewReference;
    /**
     * Ids that the system DownloadManager returned for downloads started by this manager. Only
     * onDownloadFinished empties the list.
     */
    public final ArrayList<Long> downloadIds = new ArrayList<>();
    public ConsensusDatabase database;
    public DownloadCompleteReceiver receiver;

    public DownloadManager(VideoDownloadView view) {
        this.viewReference = new WeakReference<>(view);
    }

    /**
     * Static accessors through which other classes in the download flow read this manager's state.
     */
    public static ArrayList<Long> getDownloadIds(DownloadManager manager) {
        return manager.downloadIds;
    }

    public static WeakReference<VideoDownloadView> getViewReference(DownloadManager manager) {
        return manager.viewReference;
    }

    public static ConsensusDatabase getDatabase(DownloadManager manager) {
        return manager.database;
    }

    @Override
    public void onCreate() {
        this.database = ConsensusApplication.getInstance().getDatabase();
        VideoDownloadView view = this.viewReference.get();
        if (view != null) {
            this.receiver = new DownloadCompleteReceiver(this);
            // The receiver stays registered on this context until onDestroy unregisters it from
            // the same context.
            view.getAppContext().registerReceiver(this.receiver, new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onDestroy() {
        // viewReference is already null after an earlier onDestroy, so a second call skips the
        // unregister instead of throwing.
        VideoDownloadView view = this.viewReference != null ? this.viewReference.get() : null;
        if (view != null && this.receiver != null) {
            view.getAppContext().unregisterReceiver(this.receiver);
        }
        this.receiver = null;
        this.viewReference = null;
    }

    @Override
    public void downloadVideos() {
        ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
        request.setMethod(0);
        request.setUrl(ApiEndpoints.ExerciseVideosEndpoint.instance.getEndpointUrl());
        request.setRequestCode(ApiEndpoints.ExerciseVideosEndpoint.instance.getRequestCode());
        request.setParams(new HashMap());
        request.setTag(this.tag);
        new GraphRepository(new ApiClient()).execute(request, new ExerciseVideosCallback(this));
    }

    @Override
    public void onDownloadFinished() {
        // onVideosLoaded never clears the list itself, so without this call ids from an earlier
        // pass remain and its nothing-to-download check cannot pass.
        this.downloadIds.clear();
    }

    /** Starts the download of each listed video whose file is not there yet. */
    public final void onVideosLoaded(ExerciseVideoResponse response) {
        VideoDownloadView view = this.viewReference != null ? this.viewReference.get() : null;
        if (view == null) {
            return;
        }
        // A null success flag counts as failure. The message goes through String.valueOf, so a
        // null message reaches the view as the text "null".
        if (response.getSuccess() == null || !response.getSuccess() || response.getResult() == null) {
            view.onDownloadError(String.valueOf(response.getMessage()));
            return;
        }
        File dir = PhotoUtils.INSTANCE.tutorialDir();
        android.app.DownloadManager system = (android.app.DownloadManager) view.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        for (ExerciseVideoResult video : response.getResult()) {
            // The file name comes only from the exercise id; for example, id 7 gives 7.mp4 in the
            // tutorial folder. So two entries with the same exercise id map to one file.
            File file = new File(dir, video.getExerciseId() + ".mp4");
            if (file.exists()) {
                // A file already on disk is reported as successful at once and gets no new
                // download and no table row.
                view.onDownloadStatus(video.getExerciseId(), android.app.DownloadManager.STATUS_SUCCESSFUL);
                continue;
            }
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(video.getVideoPath()))
                    .setTitle(video.getVideoName())
                    .setDestinationUri(Uri.fromFile(file));
            // enqueue only queues the download. Its completion arrives later as an
            // ACTION_DOWNLOAD_COMPLETE broadcast.
            long id = system.enqueue(request);
            this.downloadIds.add(id);
            // The row id is the exercise id: DownloadCompleteReceiver reads it back by download id
            // as the screen's item number. Room refuses writes on the main thread.
            VideoListRoomData row = new VideoListRoomData(video.getExerciseId(), video.getVideoId(), video.getExerciseId(), video.getVideoName(), video.getVideoPath(), id);
            this.database.getQueryExecutor().execute(() -> this.database.getVideoDao().insertAndReturnId(row));
        }
        // The finished message is shown here only when every file was already present. Otherwise
        // completion is left to the broadcasts.
        if (this.downloadIds.isEmpty()) {
            view.onDownloadComplete(true, view.getAppContext().getString(R.string.video_tutorial_downloaded));
        }
    }

    public final void onVideosFailed(String message) {
        VideoDownloadView view = this.viewReference != null ? this.viewReference.get() : null;
        if (view != null) {
            view.onDownloadError(message);
        }
    }
}
