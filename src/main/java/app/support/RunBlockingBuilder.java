// Stands in for kotlinx's BuildersKt.runBlocking, through the real kotlinx builder.
package app.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Has only static members; both overloads end in the kotlinx runBlocking, which blocks the calling
 * thread until the block finishes.
 */
public final class RunBlockingBuilder {
    public static <T> T runBlocking(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        // An InterruptedException from the blocked thread propagates to the caller.
        return BuildersKt.runBlocking(context, block);
    }

    /** mask bit 1: no context given (empty). */
    public static Object runBlocking(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
        // Bit 1 set replaces the given context with the empty one; other mask bits and the marker
        // are ignored.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return runBlocking(context, block);
    }
}
