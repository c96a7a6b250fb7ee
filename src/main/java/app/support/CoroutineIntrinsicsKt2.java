/*
 * Coroutine helpers that only null-check their argument: intercepted returns the same continuation
 * cast to its element type, and probeCoroutineCreated does nothing further.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public final class CoroutineIntrinsicsKt2 {
    public static final <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        return (Continuation<T>) continuation;
    }

    public static final void probeCoroutineCreated(Continuation<?> frame) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
    }
}
