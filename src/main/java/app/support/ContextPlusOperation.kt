// Stands in for the fold of Kotlin's CoroutineContext.plus: each added element replaces the one with
// its key, and the interceptor is kept last so that it is found first.
package app.support

internal object ContextPlusOperation : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        val removed = acc.minusKey(element.key)
        if (removed === EmptyCoroutineContext.INSTANCE) return element
        val interceptor = removed[ContinuationInterceptor] ?: return CombinedContext(removed, element)
        val left = removed.minusKey(ContinuationInterceptor)
        return if (left === EmptyCoroutineContext.INSTANCE) CombinedContext(element, interceptor)
        else CombinedContext(CombinedContext(left, element), interceptor)
    }
}
