/*
 * Updates and restores the thread state of the ThreadContextElements in a coroutine context.
 * readThreadContext folds the context into either an Int count or an element. updateThreadContext
 * maps a zero count to ZERO, folds a counted context into a ThreadState, or updates a single
 * element directly. restoreThreadContext must receive the value that updateThreadContext returned.
 */
package app.support

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal val ZERO = ZeroMarker("ZERO")

@JvmField internal val findThreadLocalElement = ContextElementCounter.INSTANCE

@JvmField internal val threadLocalUpdater = CombineContextFunction.INSTANCE

@JvmField internal val threadLocalStateReducer = StateReducer

@JvmField internal val threadLocalRestorer = RestoreFunction

internal fun CoroutineContext.readThreadContext(): Any =
    fold(0, findThreadLocalElement)!!

internal fun CoroutineContext.restoreThreadContext(oldState: Any) {
    // ZERO means the update found nothing to change.
    if (oldState === ZERO) return

    if (oldState is ThreadState) {
        oldState.restore()
        fold(oldState, threadLocalRestorer)
    } else {
        @Suppress("UNCHECKED_CAST")
        val element = fold(null, threadLocalUpdater) as ThreadContextElement<Any?>
        element.restoreThreadContext(this, oldState)
    }
}

internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A null oldState re-reads the context, while a non-null one skips that fold.
    val isCountOrElement = oldState ?: readThreadContext()
    return when {
        isCountOrElement == 0 -> ZERO
        isCountOrElement is Int -> {
            fold(ThreadState(this, isCountOrElement), threadLocalStateReducer)
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            (isCountOrElement as ThreadContextElement<Any?>).updateThreadContext(this)
        }
    }
}
