// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.os.Process;

/** Runs the task at background priority. */
public class NamedThreadRunnable implements Runnable {
    public final NamedThreadFactory factory;
    public final Runnable task;

    public NamedThreadRunnable(NamedThreadFactory factory, Runnable task) {
        this.factory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
