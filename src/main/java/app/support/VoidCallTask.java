/*
 * Runs CrashController.runPendingWork on the given controller when called as a Callable, and
 * returns null once it completes.
 */
package app.support;

import java.util.concurrent.Callable;

public class VoidCallTask implements Callable<Void> {
    public final CrashController target;

    public VoidCallTask(CrashController target2) {
        this.target = target2;
    }

    @Override
    public Void call() throws Exception {
        CrashController.runPendingWork(this.target);
        return null;
    }
}
