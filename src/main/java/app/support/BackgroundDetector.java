/*
 * Runs a delayed background check on a ScheduledExecutorService and passes it on to registered
 * listeners. scheduleDetection queues a ResetTask 5000 ms ahead, but only while the detector is
 * enabled and not already scheduled. cancelDetection clears the scheduled flag and cancels any
 * queued future, which is what lets the next scheduleDetection queue again. Because scheduled
 * starts true, cancelDetection must run once before the first scheduleDetection can queue
 * anything.
 */
package app.support;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class BackgroundDetector {
    private static final long DETECTION_DELAY_MS = 5000;
    public volatile boolean enabled = true;
    public final ScheduledExecutorService executor;
    public final List<Listener> listeners = new ArrayList();
    public final AtomicReference<ScheduledFuture<?>> pendingDetection = new AtomicReference<>(null);
    public boolean scheduled = true;

    public interface Listener {
        void onBackground();
    }

    public BackgroundDetector(ScheduledExecutorService executorService) {
        this.executor = executorService;
    }

    public static void onDetectionDelayElapsed(BackgroundDetector detector) {
        detector.notifyListeners();
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public void scheduleDetection() {
        if (this.enabled && !this.scheduled) {
            this.scheduled = true;
            try {
                // compareAndSet stores the new future only when the slot is empty, so
                // cancelDetection finds at most the one future recorded here.
                this.pendingDetection.compareAndSet(null, this.executor.schedule(new ResetTask(this), DETECTION_DELAY_MS, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                // A rejected schedule is logged instead of thrown, so callers of scheduleDetection
                // never see the exception.
                Logger2.getDefault().logError("Answers", "Failed to schedule background detector", e);
            }
        }
    }

    public void cancelDetection() {
        this.scheduled = false;
        ScheduledFuture<?> andSet = this.pendingDetection.getAndSet(null);
        if (andSet != null) {
            // Passing false lets a task that is already running finish instead of being
            // interrupted.
            andSet.cancel(false);
        }
    }

    public final void notifyListeners() {
        for (Listener listener : this.listeners) {
            listener.onBackground();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
