/*
 * A DispatchCallback only carries a Receiver. Whoever holds the callback calls onFinished on that
 * receiver with the finished CompletionRunnable.
 */
package app.support;

/** Hands finished CompletionRunnables back to their owner. */
public class Dispatcher {
    public interface Receiver {
        void onFinished(CompletionRunnable finished);
    }

    public static class DispatchCallback {
        public final Receiver receiver;

        public DispatchCallback(Receiver receiver) {
            this.receiver = receiver;
        }
    }
}
