// Stands in for kotlinx.coroutines' default scheduler as DispatcherHolder names it: one shared TaskScheduler on a scheduled thread pool.
package app.support;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SchedulerFactory implements TaskScheduler {
    public static final SchedulerFactory INSTANCE = new SchedulerFactory();

    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private boolean paused;

    private SchedulerFactory() {
    }

    /** Runs a Runnable after the given delay in milliseconds; while paused nothing new is taken. */
    @Override
    public synchronized void schedule(Object schedule, long time) {
        if (!paused && schedule instanceof Runnable) {
            executor.schedule(wrap((Runnable) schedule), time, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void start() {
        executor.prestartAllCoreThreads();
        paused = false;
    }

    @Override
    public synchronized void pause() {
        paused = true;
    }

    @Override
    public synchronized void resume() {
        paused = false;
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public void register(Thread thread) {
    }

    @Override
    public long now() {
        return System.nanoTime();
    }

    @Override
    public Runnable wrap(Runnable schedule) {
        return schedule;
    }
}
