// Stands in for kotlinx's AbstractCoroutine as BuilderCoroutine extends it: startCoroutine() is its
// onStart, run when a coroutine created inactive is started.
package app.support;

import kotlinx.coroutines.AbstractCoroutine;

public abstract class CoroutineTask<T> extends AbstractCoroutine<T> implements SuspendContinuation<T> {
    protected CoroutineTask(CoroutineCtx parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    protected final void onStart() {
        startCoroutine();
    }

    public void startCoroutine() {
    }
}
