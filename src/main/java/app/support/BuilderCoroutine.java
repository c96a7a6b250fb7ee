/*
 * Coroutine task that keeps its body block until startCoroutine runs it, and lets that happen only
 * once.
 */
package app.support;

public final class BuilderCoroutine extends CoroutineTask {

    public BiFunction<? super TaskScope, ? super SuspendContinuation<? super KotlinUnit>, ? extends Object> block;

    @Override
    public void startCoroutine() {
        BiFunction action = this.block;
        if(action == null) {
            throw new IllegalStateException("Already started");
        } else {
            // The field is cleared before the start, so a second call finds null and throws
            // instead of running the body again.
            this.block = null;
            CancellableStarts.start(action, this, this);
        }
    }

    public BuilderCoroutine(CoroutineCtx parentContext,
            BiFunction<? super TaskScope, ? super SuspendContinuation<? super KotlinUnit>, ? extends Object> actionBlock) {
        super(parentContext, false);
        this.block = actionBlock;
    }
}
