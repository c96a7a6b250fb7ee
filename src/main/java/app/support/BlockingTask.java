// Stands in for kotlinx's BlockingCoroutine: a coroutine driven by the thread that waits for it, which
// works off its event loop until the coroutine completes.
package app.support;

import java.util.concurrent.locks.LockSupport;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineStart;

public final class BlockingTask<T> extends AbstractCoroutine<T> implements TaskScope {
    private final Thread blockedThread;
    private final EventLoopBase eventLoop;

    public BlockingTask(CoroutineContext parentContext, Thread blockedThread, EventLoopBase eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    /** Wakes the waiting thread when the coroutine completes on another one. */
    @Override
    protected void afterCompletion(Object state) {
        if (Thread.currentThread() != blockedThread) {
            LockSupport.unpark(blockedThread);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R> void start(StartMode mode, R receiver,
            BiFunction<? super R, ? super SuspendContinuation<? super T>, ?> block) {
        start(CoroutineStart.valueOf(mode.name()), receiver, CancellableStarts.asKotlin(block));
    }

    /**
     * Runs the event loop's tasks, parking in between, until the coroutine completes; then returns its
     * value or throws its failure. An interrupt cancels the coroutine and is thrown.
     */
    @SuppressWarnings("unchecked")
    public T joinBlocking() throws InterruptedException {
        if (eventLoop != null) {
            eventLoop.loop.incrementUseCount(false);
        }
        try {
            while (true) {
                if (Thread.interrupted()) {
                    InterruptedException interrupted = new InterruptedException();
                    cancelCoroutine(interrupted);
                    throw interrupted;
                }
                long parkNanos = eventLoop != null ? eventLoop.loop.processNextEvent() : Long.MAX_VALUE;
                if (isCompleted()) {
                    break;
                }
                LockSupport.parkNanos(this, parkNanos);
            }
        } finally {
            if (eventLoop != null) {
                eventLoop.loop.decrementUseCount(false);
            }
        }
        return (T) getCompletedInternal$kotlinx_coroutines_core();
    }
}
