/*
 * Only declares Listener, a callback that is handed a Throwable.
 */
package app.support;

public final class ErrorReporter {
    public interface Listener {
        void onError(Throwable t);
    }
}
