/*
 * Drives a suspend block through a two-step state machine: the first invokeSuspend call starts it
 * with this object as continuation, and the second returns the resumed value.
 */
package app.support

import kotlin.coroutines.Continuation
import app.support.ResultFailures
import app.support.RestrictedContinuation

class SuspendBlockContinuation(
    val capturedCompletion: Continuation<Any?>,
    completion: Continuation<Any?>,
    val block: (Any?, Continuation<Any?>) -> Any?,
    val receiver: Any?,
) : RestrictedContinuation(completion) {
    var state = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (state) {
            0 -> {
                // Advanced before block runs, so a resume from inside the block reaches step 1.
                state = 1
                ResultFailures.throwOnFailure(result)
                block.invoke(receiver, this)
            }

            1 -> {
                state = 2
                ResultFailures.throwOnFailure(result)
                result
            }

            else -> {
                // Any third call lands here.
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
