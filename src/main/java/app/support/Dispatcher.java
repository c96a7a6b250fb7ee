package app.support;

/** Hands finished CompletionRunnables back to their owner. */
public class Dispatcher {
    public interface Receiver {
        void a(CompletionRunnable finished);
    }

    public static class DispatchCallback {
        public final Receiver receiver;

        public DispatchCallback(Receiver receiver) {
            this.receiver = receiver;
        }

        public static Receiver a(DispatchCallback callback) {
            return callback.receiver;
        }
    }
}
