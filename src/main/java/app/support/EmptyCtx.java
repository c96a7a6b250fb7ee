// Stands in for Kotlin's EmptyCoroutineContext as a CoroutineCtx: a context with no elements.
package app.support;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyCtx implements CoroutineCtx {
    public static final EmptyCtx INSTANCE = new EmptyCtx();

    private EmptyCtx() {
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // With no elements the operation is never applied, and the starting value comes back
        // unchanged.
        return initial;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // No key is ever present, so every lookup misses.
        return null;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Adding any context to an empty one gives that context itself.
        return context;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // Removing a key from nothing leaves this same instance.
        return this;
    }
}
