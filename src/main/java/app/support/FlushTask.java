/*
 * A Callable that, when run, writes its timestamp and key through the owner's log writer unless
 * the owner reports busy. It returns null either way.
 */
package app.support;

import java.util.concurrent.Callable;

public class FlushTask implements Callable<Void> {
    public final CrashController owner;
    public final long            timestamp;
    public final String          key;

    @Override
    public Void call() throws Exception {
        if (!this.owner.isBusy()) {
            CrashController.getLogWriter(this.owner).write(this.timestamp, this.key);
        }

        return null;
    }

    public FlushTask(CrashController owner, long timestamp, String key) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.key = key;
    }
}
