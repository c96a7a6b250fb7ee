// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.util.concurrent.Callable;

/** A task with a priority (Fabric PriorityCallable). */
public abstract class BaseTask2<T> implements Callable<T> {
    public TaskPriority getPriority() {
        return TaskPriority.NORMAL;
    }
}
