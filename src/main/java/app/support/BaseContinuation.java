// Stands in for Kotlin's BaseContinuationImpl: a continuation built on the one it completes.
package app.support;

import kotlin.coroutines.Continuation;

public abstract class BaseContinuation implements Continuation<Object> {
    private final Continuation<Object> completion;

    public BaseContinuation(Continuation<Object> completion) {
        this.completion = completion;
    }

    /** Nothing was intercepted at this level, so there is nothing to release. */
    public void releaseIntercepted() {
    }
}
