/*
 * Task with IMMEDIATE priority whose call runs the given BetaKit's runTask and returns its result.
 */
package app.support;

public class ImmediateTask
        extends BaseTask2<Void> {

    public final BetaKit taskRunner;

    public ImmediateTask(BetaKit taskRunner) {
        super();
        this.taskRunner = taskRunner;
    }

    @Override
    public TaskPriority getPriority() {
        return TaskPriority.IMMEDIATE;
    }

    @Override
    public Void call() throws Exception {
        return taskRunner.runTask();
    }
}
