// Stands in for kotlinx's EventLoop under its obfuscated name, as far as unconfined resumes use it:
// n = isUnconfinedLoopActive, a(task) = dispatchUnconfined, c/a(boolean) = increment/decrementUseCount,
// q = processUnconfinedEvent. Its queue holds o2's own tasks (gza), so it is kept apart from the thread's
// kotlinx event loop that BlockingCoroutines drives (ThreadLoops).
package o2;

import java.util.ArrayDeque;

public class kza {
    private long useCount;
    private final ArrayDeque<gza> unconfinedQueue = new ArrayDeque<>();

    /** An unconfined use counts in the upper 32 bits, any other use in the lower. */
    private static long delta(boolean unconfined) {
        return unconfined ? 1L << 32 : 1L;
    }

    public boolean n() {
        return useCount >= delta(true);
    }

    public void a(gza task) {
        unconfinedQueue.addLast(task);
    }

    public void c(boolean unconfined) {
        useCount += delta(unconfined);
    }

    public void a(boolean unconfined) {
        useCount -= delta(unconfined);
    }

    /** Runs the oldest queued task; false when there was none. */
    public boolean q() {
        gza task = unconfinedQueue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
