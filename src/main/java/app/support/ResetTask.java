/*
 * Clears the owner's pendingDetection reference first, then calls onDetectionDelayElapsed with
 * that owner.
 */
package app.support;

public class ResetTask implements Runnable {
    public final BackgroundDetector owner;

    public ResetTask(BackgroundDetector backgroundDetector) {
        this.owner = backgroundDetector;
    }

    @Override
    public void run() {
        this.owner.pendingDetection.set(null);
        BackgroundDetector.onDetectionDelayElapsed(this.owner);
    }
}
