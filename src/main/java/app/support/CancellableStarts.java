// Stands in for kotlinx's startCoroutineCancellable: starts block with receiver, resuming completion
// when it ends, through the real kotlinx one.
package app.support;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

public final class CancellableStarts {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R, T> void start(BiFunction<? super R, ? super SuspendContinuation<? super T>, ?> block,
            R receiver, SuspendContinuation<? super T> completion) {
        CancellableKt.startCoroutineCancellable((Function2) block, receiver, completion, null);
    }
}
