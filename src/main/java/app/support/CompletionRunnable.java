package app.support;

/** Work that a CompletionTask runs before handing it back. */
public interface CompletionRunnable {
    void run();
}
