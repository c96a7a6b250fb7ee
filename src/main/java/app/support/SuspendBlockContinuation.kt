package app.support

import kotlin.coroutines.Continuation
import app.support.Jva
import app.support.Mwa

/**
 * Runs block once with receiver, then returns the next result it is given.
 */
class SuspendBlockContinuation(
    val capturedCompletion: Continuation<Any?>,
    completion: Continuation<Any?>,
    val block: (Any?, Continuation<Any?>) -> Any?,
    val receiver: Any?,
) : Mwa(completion) {
    /**
     * 0 means not started, 1 means block invoked, and 2 means completed.
     */
    var state = 0

    override fun b(result: Any?): Any? {
        return when (state) {
            0 -> {
                state = 1
                Jva.a(result)
                block.invoke(receiver, this)
            }

            1 -> {
                state = 2
                Jva.a(result)
                result
            }

            else -> {
                // A third resume is rejected.
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
