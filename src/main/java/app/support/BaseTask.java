// Stands in for kotlinx's scheduling Task as ConcurrentModeQueue takes it: a SchedulerTask whose mode says
// whether it may block.
package app.support;

public abstract class BaseTask extends SchedulerTask {
    protected BaseTask(long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
    }

    public abstract BlockingMode getMode();
}
