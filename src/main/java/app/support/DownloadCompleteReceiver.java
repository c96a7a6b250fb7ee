/*
 * Handles a download-finished broadcast for a DownloadManager tracker. It drops the finished
 * download's id from the tracker's pending ids and reports that video's status to the view if the
 * view is still alive. Once no ids remain, it tells the view that downloading is complete, using a
 * message taken from string resources. The view is held through a weak reference that is read
 * again at each step, so a view that has been collected simply receives nothing.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlero.patient.R;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final DownloadManager downloadTracker;

	public DownloadCompleteReceiver(DownloadManager downloadTracker) {
        this.downloadTracker = downloadTracker;
    }

    @Override
    public void onReceive(Context ctxt, Intent intent) {
        Intrinsics.checkParameterIsNotNull(ctxt, "ctxt");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // A broadcast without this extra yields -1, which goes through the same removal and lookup
        // as a real id.
        long id = intent.getLongExtra("extra_download_id", -1);
        // Removal comes before the emptiness check below, so the download that just finished
        // already counts as done when deciding whether all are complete.
        DownloadManager.getDownloadIds(this.downloadTracker).remove(Long.valueOf(id));
        WeakReference downloadViewWeakReference = DownloadManager.getViewReference(this.downloadTracker);
        if (downloadViewWeakReference != null) {
            VideoDownloadView ref = (VideoDownloadView) downloadViewWeakReference.get();
            if (ref != null) {
                // The video row id is looked up from the download id through the tracker's
                // database; this per-video report is sent on every broadcast, not only the last
                // one.
                ref.onDownloadStatus(DownloadManager.getDatabase(this.downloadTracker).getVideoDao().getIdByDownloadId(id), 8);
            }
        }
        // The completion message goes out only when the pending set is empty; while other
        // downloads remain, only the per-video status above is sent.
        if (DownloadManager.getDownloadIds(this.downloadTracker).isEmpty()) {
            WeakReference downloadViewWeakReference2 = DownloadManager.getViewReference(this.downloadTracker);
            if (downloadViewWeakReference2 != null) {
                VideoDownloadView ref2 = (VideoDownloadView) downloadViewWeakReference2.get();
                if (ref2 != null) {
                    // The message text is resolved from the view's app context; if that context is
                    // null, completion is not reported.
                    Context it = ref2.getAppContext();
                    if (it != null) {
                        WeakReference downloadViewWeakReference3 = DownloadManager.getViewReference(this.downloadTracker);
                        if (downloadViewWeakReference3 != null) {
                            VideoDownloadView downloadView = (VideoDownloadView) downloadViewWeakReference3.get();
                            if (downloadView != null) {
                                String string = it.getString(R.string.video_tutorial_downloaded);
                                Intrinsics.checkExpressionValueIsNotNull((Object) string, "it.getString(R.string.video_tutorial_downloaded)");
                                downloadView.onDownloadComplete(true, string);
                            }
                        }
                    }
                }
            }
        }
    }
}
