/*
 * Gives Java callers static launch and runBlocking methods. Each returns exactly what
 * LaunchBuilder or RunBlockingBuilder returns, so all handling of scope, context, start mode and
 * block happens in those builders.
 */
package app.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Static entry points that forward unchanged to LaunchBuilder and RunBlockingBuilder. The
 * mask/marker overloads pass both extra values through as given.
 */
public final class Builders {
    public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return LaunchBuilder.launch(scope, context, start, block);
    }

    /**
     * The raw Function2 type means the block's receiver and continuation types are not checked at
     * compile time.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        return LaunchBuilder.launch(scope, context, start, block, mask, marker);
    }

    /**
     * InterruptedException is declared here, so every caller must catch it or rethrow it.
     */
    public static final <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        return RunBlockingBuilder.runBlocking(context, block);
    }

    /**
     * Returns Object rather than T, so the caller must cast the result.
     */
    public static Object runBlocking(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
        return RunBlockingBuilder.runBlocking(context, block, mask, marker);
    }
}
