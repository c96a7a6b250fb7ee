// Stands in for kotlinx's DispatchedTask under its obfuscated name: a scheduler task (SchedulerTask) that
// resumes a continuation; c = resumeMode.
package o2;

import app.support.SchedulerTask;

public abstract class gza extends SchedulerTask {
    public int c;

    protected gza(int resumeMode) {
        super(0L, () -> { });
        this.c = resumeMode;
    }
}
