/*
 * Error listener whose onError discards every throwable it receives without action.
 */
package app.support;

public class NoOpErrorHandler implements ErrorReporter.Listener {
    @Override
    public void onError(Throwable t) {
    }
}
