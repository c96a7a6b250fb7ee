/*
 * Interface for a task scheduler with scheduling, start, pause, resume and shutdown calls, thread
 * registration, a clock and Runnable wrapping, plus WorkerStatus states for its worker threads.
 */
package app.support;

public interface TaskScheduler {
  abstract public void schedule(Object schedule, long time);

  abstract public void start();

  abstract public void pause();

  abstract public void resume();

  abstract public void shutdown();

  abstract public void register(Thread thread);

  abstract public long now();

  abstract public Runnable wrap(Runnable schedule);

  /** The states of a scheduler's worker thread. */
  enum WorkerStatus { CPU_ACQUIRED, BLOCKING, PARKING, RETIRING, TERMINATED }
}
