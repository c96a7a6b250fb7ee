/*
 * Creates threads from the platform default factory, wraps each runnable in NamedThreadRunnable,
 * and names each thread with the prefix plus a counter value.
 */
package app.support;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final AtomicLong threadCounter;

    public NamedThreadFactory(String namePrefix, AtomicLong threadCounter) {
        this.namePrefix = namePrefix;
        this.threadCounter = threadCounter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrappedRunnable = new NamedThreadRunnable(this, runnable);
        Thread newThread = Executors.defaultThreadFactory().newThread(wrappedRunnable);
        // getAndIncrement gives each new thread the next number, even across threads sharing the
        // counter: prefix worker- with the counter at 0 gives worker-0, then worker-1.
        newThread.setName(this.namePrefix + this.threadCounter.getAndIncrement());
        return newThread;
    }
}
