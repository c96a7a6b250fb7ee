// Stands in for kotlinx's scheduling Task as ConcurrentModeQueue takes it: a CAa task whose mode says
// whether it may block.
package app.support;

public abstract class BaseTask extends CAa {
    protected BaseTask(long submissionTime, DAa taskContext) {
        super(submissionTime, taskContext);
    }

    public abstract BlockingMode getMode();
}
