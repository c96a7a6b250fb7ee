/*
 * Runs a coroutine on the calling thread and waits there for its result. How the context is
 * prepared depends on whether it already carries a continuation interceptor. With none, the
 * thread's event loop is fetched and added to the context. With one, the context is kept as given,
 * and an event loop is used only if one can be reused or found on the thread.
 */
package app.support;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public final class BlockingCoroutines {

    public static Object runBlocking(CoroutineCtx context, BiFunction block, int mask, Object marker) throws InterruptedException {
        // Bit 0 of mask marks the context argument as omitted, so the empty context replaces it;
        // for example mask 1 discards whatever context was passed, while mask 0 keeps it.
        if((mask & 1) != 0) {
            context = EmptyCtx.INSTANCE;
        }
        return runBlocking(context, block);
    }

    public static final <T> T runBlocking(CoroutineCtx context,
            BiFunction<? super TaskScope, ? super SuspendContinuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        CoroutineContext newContext;
        EventLoopBase eventLoop;
        Thread currentThread = Thread.currentThread();
        ContinuationInterceptor contextInterceptor = context.get(ContinuationInterceptor.Key);
        if (contextInterceptor == null) {
            eventLoop = ThreadLoops.INSTANCE.getEventLoop();
            newContext = ContextFactory.newContext(GlobalTaskScope.INSTANCE, context.plus(eventLoop));
        } else {
            eventLoop = contextInterceptor instanceof EventLoopBase ? (EventLoopBase) contextInterceptor : null;
            if (eventLoop != null) {
                // An interceptor that is an event loop but not reusable is dropped, and the
                // thread's current loop, which may be null, is looked up instead.
                if (!eventLoop.isReusable()) {
                    eventLoop = null;
                }
                if (eventLoop == null) {
                    eventLoop = ThreadLoops.INSTANCE.currentOrNull();
                }
            } else {
                eventLoop = ThreadLoops.INSTANCE.currentOrNull();
            }

            newContext = ContextFactory.newContext(GlobalTaskScope.INSTANCE, context);
        }

        // The task receives the prepared context, the calling thread and the chosen loop, which
        // may be null on the interceptor branch.
        BlockingTask coroutine = new BlockingTask<>(newContext, currentThread, eventLoop);
        coroutine.start(StartMode.DEFAULT, coroutine, block);
        // The value from joinBlocking is cast to T without a check, so the block's actual result
        // type decides what the caller gets.
        return (T) coroutine.joinBlocking();
    }
}
