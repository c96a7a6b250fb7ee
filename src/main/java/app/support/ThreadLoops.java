// Stands in for kotlinx's ThreadLocalEventLoop: the calling thread's event loop, through kotlinx's own.
package app.support;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;

public final class ThreadLoops {
    public static final ThreadLoops INSTANCE = new ThreadLoops();

    private ThreadLoops() {
    }

    /** The thread's loop, made on first use. */
    public EventLoopBase getEventLoop() {
        return new EventLoopBase(ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core());
    }

    /** The thread's loop, or null when it has none. */
    public EventLoopBase currentOrNull() {
        EventLoop loop = ThreadLocalEventLoop.INSTANCE.currentOrNull$kotlinx_coroutines_core();
        return loop == null ? null : new EventLoopBase(loop);
    }
}
