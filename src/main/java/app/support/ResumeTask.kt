package app.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job

internal abstract class ResumeTask<in T>(var resumeMode: Int) : SchedulerTask(0L, TaskContext { }) {

    /**
     * Returns the state to resume the delegate with.
     */
     abstract fun takeState(): Any?

    /**
     * Returns the continuation that is resumed by this task.
     */
    abstract fun getDelegate(): Continuation<T>

    /**
     * Returns the cause if [state] is an [ErrorWrapper], otherwise `null`.
     */
    internal fun getExceptionalResult(state: Any?): Throwable? = (state as? ErrorWrapper)?.cause

    /**
     * Casts the state to the result type.
     */
    @Suppress("UNCHECKED_CAST")
    internal open fun <T> unboxState(state: Any?): T = state as T

    @Suppress("UNCHECKED_CAST")
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    final override fun run() {
        val taskContext = this.taskContext
        try {
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            // Cancellation is only honoured in cancellable modes. Otherwise the stored state is
            // delivered even if the job is cancelled.
            val job = if (resumeMode.isCancellableMode) context[Job] else null
            val state = takeState() // NOTE: Must take state in any case, even if cancelled
            val oldValue = context.updateThreadContext(delegate.countOrElement)
            try {
                // A cancelled job gets its cancellation exception instead of the stored result.
                if (job != null && !job.isActive) { // cancelled job
                    continuation.resumeWithException(job.getCancellationException())
                } else {
                    val exception = getExceptionalResult(state)
                    if (exception != null)
                        continuation.resumeWithException(recoverStackTrace(exception, continuation))
                    else
                        continuation.resume(unboxState<T>(state))
                }
            } finally {
                // Runs even when resume throws, so the thread's context never leaks into the next
                // task.
                context.restoreThreadContext(oldValue!!)
            }
        } catch (e: Throwable) {
            // Any failure, including one thrown by the resumed code, surfaces as
            // TaskExecutionException naming this task.
            throw TaskExecutionException("Unexpected exception running $this", e)
        } finally {
            // afterTask runs whether run succeeded or threw.
            taskContext.afterTask()
        }
    }
}
