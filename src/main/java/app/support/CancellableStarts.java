// Stands in for kotlinx's startCoroutineCancellable: starts block with receiver, resuming completion
// when it ends, through the real kotlinx one.
package app.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

public final class CancellableStarts {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R, T> void start(BiFunction<? super R, ? super SuspendContinuation<? super T>, ?> block,
            R receiver, SuspendContinuation<? super T> completion) {
        CancellableKt.startCoroutineCancellable(asKotlin(block), receiver, completion, null);
    }

    /** The block as kotlinx calls it: the continuation kotlinx hands it reaches the block as a SuspendContinuation. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Function2 asKotlin(BiFunction block) {
        return (receiver, continuation) -> block.invoke(receiver, continuation instanceof SuspendContinuation
                ? continuation : new SuspendContinuation<Object>() {
                    @Override
                    public CoroutineContext getContext() {
                        return ((Continuation<Object>) continuation).getContext();
                    }

                    @Override
                    public void resumeWith(Object result) {
                        ((Continuation<Object>) continuation).resumeWith(result);
                    }
                });
    }
}
