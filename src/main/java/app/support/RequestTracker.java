/*
 * Tracks image requests and their pause state. Every request that is run is held in a weakly keyed
 * set, so requests nobody else references drop out. Requests held back while paused, or stopped by
 * pauseRequests, also sit in a strong list until they are resumed or cleared. The loops iterate
 * over a snapshot of the set because removeRequest removes from it during clearRequests.
 */
package app.support;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import com.bumptech.glide.util.Util;

public class RequestTracker {
    /**
     * Weak keys mean the tracker alone keeps no request alive; only pendingRequests holds strong
     * references.
     */
    public final Set<ImageRequest> requests = Collections.newSetFromMap(new WeakHashMap());
    public final List<ImageRequest> pendingRequests = new ArrayList();
    public boolean isPaused;

    public boolean clearRequest(ImageRequest request) {
        return this.removeRequest(request, true);
    }

    public void runRequest(ImageRequest request) {
        this.requests.add(request);
        if (!this.isPaused) {
            request.begin();
        } else {
            // Cleared first so a paused request stays idle until resumeRequests begins it.
            request.clear();
            if (Log.isLoggable("RequestTracker", 2)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }

            this.pendingRequests.add(request);
        }

    }

    public void restartRequests() {
        Iterator iterator = Util.getSnapshot(this.requests).iterator();

        while(iterator.hasNext()) {
            ImageRequest request = (ImageRequest)iterator.next();
            // Complete and already cleared requests are left alone; every other request is cleared
            // and then either begun again or queued while paused.
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!this.isPaused) {
                    request.begin();
                } else {
                    this.pendingRequests.add(request);
                }
            }
        }

    }

    public void resumeRequests() {
        this.isPaused = false;
        Iterator iterator = Util.getSnapshot(this.requests).iterator();

        while(iterator.hasNext()) {
            ImageRequest request = (ImageRequest)iterator.next();
            // Begins every incomplete request that is not already running, queued or not, so the
            // pending list is simply emptied afterwards.
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }

        this.pendingRequests.clear();
    }

    public String toString() {
        return super.toString() + "{numRequests=" + this.requests.size() + ", isPaused=" + this.isPaused + "}";
    }

    /**
     * Returns true when the request was in either collection, after clearing it and, when
     * isFromUser is set, recycling it. Returns false and touches nothing for a request this
     * tracker does not hold. A null request returns true.
     */
    public final boolean removeRequest(ImageRequest request, boolean isFromUser) {
        boolean isRunning = true;
        if (request == null) {
            return isRunning;
        } else {
            boolean isOwnedByUs = this.requests.remove(request);
            if (!this.pendingRequests.remove(request) && !isOwnedByUs) {
                isRunning = false;
            }

            if (isRunning) {
                request.clear();
                if (isFromUser) {
                    request.recycle();
                }
            }

            return isRunning;
        }
    }

    public void clearRequests() {
        Iterator iterator = Util.getSnapshot(this.requests).iterator();

        while(iterator.hasNext()) {
            ImageRequest request = (ImageRequest)iterator.next();
            // isFromUser is false, so requests are cleared but not recycled.
            this.removeRequest(request, false);
        }

        this.pendingRequests.clear();
    }

    public void pauseRequests() {
        this.isPaused = true;
        Iterator iterator = Util.getSnapshot(this.requests).iterator();

        while(iterator.hasNext()) {
            ImageRequest request = (ImageRequest)iterator.next();
            // Only running requests are cleared and queued; incomplete idle ones are begun by
            // resumeRequests anyway.
            if (request.isRunning()) {
                request.clear();
                this.pendingRequests.add(request);
            }
        }

    }
}
