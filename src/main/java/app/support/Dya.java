package app.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Static entry points that forward unchanged to Fya and Eya. The mask/marker overloads pass both
 * extra values through as given.
 */
public final class Dya {
    public static final Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return Fya.a(scope, context, start, block);
    }

    public static Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        return Fya.a(scope, context, start, block, mask, marker);
    }

    public static final <T> T a(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        return Eya.a(context, block);
    }

    public static Object a(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
        return Eya.a(context, block, mask, marker);
    }
}
