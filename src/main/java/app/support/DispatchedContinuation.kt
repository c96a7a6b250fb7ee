// Stands in for kotlinx's DispatchedContinuation as ResumeTask reads it: the wrapped continuation and its thread-context count or element.
package app.support

import kotlin.coroutines.Continuation

internal class DispatchedContinuation<in T>(
    @JvmField val continuation: Continuation<T>,
    @JvmField val countOrElement: Any? = null
)
