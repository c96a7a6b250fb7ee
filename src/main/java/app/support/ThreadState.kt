// Stands in for kotlinx's ThreadState: the saved values of a context's thread-context elements, in fold order.
package app.support

import kotlin.coroutines.CoroutineContext

internal class ThreadState(val context: CoroutineContext, n: Int) {
    private val values = arrayOfNulls<Any>(n)
    private var i = 0

    fun append(value: Any?) {
        values[i++] = value
    }

    fun take(): Any? = values[i++]

    /** Starts reading the saved values again from the first. */
    fun restore() {
        i = 0
    }
}

/** Stands in for kotlinx's updateState fold: saves each element's old value while it installs its own. */
internal object StateReducer : (ThreadState, CoroutineContext.Element) -> ThreadState {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is kotlinx.coroutines.ThreadContextElement<*>) {
            state.append(element.updateThreadContext(state.context))
        }
        return state
    }
}

/** Stands in for kotlinx's restoreState fold: gives each element back the value saved for it. */
internal object RestoreFunction : (ThreadState, CoroutineContext.Element) -> ThreadState {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        @Suppress("UNCHECKED_CAST")
        if (element is kotlinx.coroutines.ThreadContextElement<*>) {
            (element as kotlinx.coroutines.ThreadContextElement<Any?>).restoreThreadContext(state.context, state.take())
        }
        return state
    }
}

/** Stands in for kotlinx's Symbol: a named marker value. */
internal open class ZeroMarker(@JvmField val symbol: String) {
    override fun toString(): String = symbol
}
