/*
 * Carries an event index and a time in microseconds, and when run passes both to the listener that
 * the given EventDispatcher holds, on whatever thread executes it.
 */
package app.support;

public class CallbackRunnable implements Runnable {
    public final int index;
    public final MediaEventListener.EventDispatcher this$innerObj;
    public final long timeUs;

    public CallbackRunnable(MediaEventListener.EventDispatcher dispatcher, int index, long timeUs) {
        this.this$innerObj = dispatcher;
        this.index = index;
        this.timeUs = timeUs;
    }

    @Override
    public void run() {
        MediaEventListener.EventDispatcher.getListener(this.this$innerObj).onEvent(this.index, this.timeUs);
    }
}
