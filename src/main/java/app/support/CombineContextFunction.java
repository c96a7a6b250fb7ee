/*
 * Fold step that keeps the first CoroutineContextElement it meets. Once the accumulator is
 * non-null, it is returned unchanged. Otherwise the current element is taken if it is that type,
 * and null is returned if it is not.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;

public final class CombineContextFunction extends Lambda<CoroutineContextElement<?>> implements app.support.BiFunction<CoroutineContextElement<?>, CoroutineContext.Element, CoroutineContextElement<?>> {

    /**
     * The class has no fields, so one shared instance serves every fold.
     */
    public static final CombineContextFunction INSTANCE = new CombineContextFunction();

    @Override
    public final CoroutineContextElement<?> invoke(CoroutineContextElement<?> acc, CoroutineContext.Element elem) {
        Intrinsics.checkParameterIsNotNull(elem, "element");
        if(acc != null) {
            return (CoroutineContextElement)acc;
        } else {
            return (CoroutineContextElement) (!(elem instanceof CoroutineContextElement) ? null : elem);
        }
    }

    public CombineContextFunction() {
        // Arity 2 matches the two-argument invoke.
        super(2);
    }

}
