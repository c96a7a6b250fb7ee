/*
 * Flushes the events manager's pending events through its handler and logs any Exception instead
 * of letting it propagate out of run.
 */
package app.support;

public class EventFlushRunnable implements Runnable {
    public final EventsManager eventsManager;

	public EventFlushRunnable(EventsManager eventsManager2) {
        this.eventsManager = eventsManager2;
    }

    @Override
    public void run() {
        try {
            this.eventsManager.handler.flushEvents();
        } catch (Exception e) {
            Logger2.getLogger().error("Answers", "Failed to flush events", e);
        }
    }
}
