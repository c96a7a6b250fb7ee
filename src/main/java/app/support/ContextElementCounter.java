/*
 * Provides a fold step for a coroutine context, shared through INSTANCE. Elements that are not a
 * CoroutineContextElement pass the accumulator through unchanged, while each
 * CoroutineContextElement advances an Integer count.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextElementCounter extends Lambda<Object> implements Function2<Object, CoroutineContext.Element, Object> {
    public static final ContextElementCounter INSTANCE = new ContextElementCounter();

    public ContextElementCounter() {
        super(2);
    }

    // Counts the matching elements while folding a context; a count of zero yields the element itself.
    @Override
    public final Object invoke(Object acc, CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        if (!(element instanceof CoroutineContextElement)) {
            return acc;
        }
        if (!(acc instanceof Integer)) {
            acc = null;
        }
        Integer previous = (Integer) acc;
        // Any non-Integer accumulator, null included, counts as 1. So the first matching element
        // returns 2 and an accumulator of 3 returns 4; only an accumulator of exactly 0 returns
        // the element.
        int count = previous != null ? previous : 1;
        if (count != 0) {
            return Integer.valueOf(count + 1);
        }
        return element;
    }
}
