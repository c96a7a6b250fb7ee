package app.support;

/**
 * Callback signalled once, with no arguments, on completion.
 */
public interface CompletionCallback extends BaseCallback {
    void onComplete();

    /** Lets go of the view. */
    void onDestroy();
}
