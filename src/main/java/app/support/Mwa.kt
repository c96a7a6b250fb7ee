// Stands in for Kotlin's RestrictedContinuationImpl under its obfuscated name: a continuation with no
// context of its own that runs b (invokeSuspend) on each resume and hands a final result to completion.
package app.support

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class Mwa(@JvmField val completion: Continuation<Any?>) : Continuation<Any?>, Serializable {

    abstract fun b(result: Any?): Any?

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = b(result.exceptionOrNull()?.let { Jva.a(it) } ?: result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            kotlin.Result.success(value)
        } catch (e: Throwable) {
            kotlin.Result.failure(e)
        }
        completion.resumeWith(outcome)
    }
}
