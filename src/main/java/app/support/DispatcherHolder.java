/*
 * Holds a mutable static task scheduler, initially set to the factory's shared instance.
 */
package app.support;

public final class DispatcherHolder {
    public static TaskScheduler dispatcher = SchedulerFactory.INSTANCE;

    public static final TaskScheduler getDispatcher() {
        return dispatcher;
    }
}
