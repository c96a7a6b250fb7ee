// Stands in for kotlinx's StandaloneCoroutine as BuilderCoroutine extends it: startCoroutine() is its
// onStart, run when a coroutine created inactive is started; a failure goes to the context's exception handler.
package app.support;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public abstract class CoroutineTask<T> extends AbstractCoroutine<T> implements SuspendContinuation<T>, TaskScope {
    protected CoroutineTask(CoroutineCtx parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    protected final void onStart() {
        startCoroutine();
    }

    public void startCoroutine() {
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
