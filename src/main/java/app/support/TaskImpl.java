/*
 * Wraps a Runnable as a SchedulerTask that carries its submission time and task context; running
 * the task executes the block and then reports completion to that context.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class TaskImpl extends SchedulerTask {

    public final Runnable block;

    public TaskImpl(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        Intrinsics.checkParameterIsNotNull(block, "block");
        Intrinsics.checkParameterIsNotNull(taskContext, "taskContext");
        this.block = block;
    }

    @Override public void run() {
        try {
            block.run();
        } finally {
            // This sits in finally so the context hears afterTask even when the block throws; the
            // exception still propagates afterwards.
            taskContext.afterTask();
        }

    }

    @Override public String toString() {
        return "Task[" + DebugStrings.classSimpleName(block) + "@" + DebugStrings.hexAddress(block) + ", " + submissionTime + ", " + taskContext + "]";
    }
}
