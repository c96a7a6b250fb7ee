// Stands in for kotlinx's EventLoop as BlockingCoroutines and BlockingTask use it, over the thread's own
// kotlinx event loop: what is dispatched to it is queued there, for the blocked thread to run.
package app.support;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.EventLoop;

public final class EventLoopBase extends CoroutineDispatcher {
    final EventLoop loop;

    EventLoopBase(EventLoop loop) {
        this.loop = loop;
    }

    /** Whether a loop found in the context may be driven by runBlocking (kotlinx's shouldBeProcessedFromContext). */
    public boolean isReusable() {
        return loop.shouldBeProcessedFromContext();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        loop.dispatch(context, block);
    }
}
