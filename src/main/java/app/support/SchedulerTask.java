// Stands in for kotlinx's scheduling Task.
package app.support;

/**
 * Base for runnable tasks carrying their submission time and task context, both public and
 * mutable.
 */
public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public SchedulerTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
