// Stands in for kotlinx.coroutines' handleCoroutineExceptionImpl: an exception no handler took goes to the thread's uncaught-exception handler.
package app.support;

public final class FallbackExceptionHandler {
    private FallbackExceptionHandler() {
    }

    public static void handle(ExecutionContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
