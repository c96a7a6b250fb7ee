/*
 * Defines an immutable, keyed set of elements. get looks up by key, fold visits each element, and
 * plus merges another context by folding its elements into this one. minusKey removes one key. An
 * Element is itself a one-entry context keyed by its own key.
 */
package app.support

public interface CoroutineContext {

    public operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E?

    public fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R

    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext.INSTANCE) this else
            context.fold(this, ContextPlusOperation)

    public fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext

    public interface Key<E : CoroutineContext.Element>

    public interface Element : CoroutineContext {
        override public fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(initial, this)

        override public fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext.INSTANCE else this

        public val key: CoroutineContext.Key<*>
    }
}
