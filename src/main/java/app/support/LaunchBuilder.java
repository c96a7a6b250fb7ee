// Stands in for kotlinx's BuildersKt.launch, through the real kotlinx builder.
package app.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class LaunchBuilder {
    /**
     * Passes all four arguments straight to the kotlinx launch builder, which starts block in
     * scope as a new Job.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    /** mask bit 1: no context given (empty); bit 2: no start given (DEFAULT). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        // The bits are tested independently. For example, mask 3 replaces both values, so the
        // context and start passed in are ignored and may be null.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        // The marker is never read; the filled-in values go to the four-argument overload.
        return launch(scope, context, start, block);
    }
}
