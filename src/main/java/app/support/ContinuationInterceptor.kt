/*
 * Declares the context element that wraps continuations. It is found under its companion Key, and
 * as a single element it answers get and minusKey only for that exact Key, compared by identity.
 */
package app.support

import kotlin.coroutines.Continuation

public interface ContinuationInterceptor : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    public fun releaseInterceptedContinuation(continuation: Continuation<*>) { }

    override public fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        return if (key === Key) this as E else null
    }

    override public fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key === Key) EmptyCoroutineContext.INSTANCE else this
}
