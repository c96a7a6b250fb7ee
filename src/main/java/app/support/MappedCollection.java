/*
 * Presents a ValueSequence of T as a ValueSequence of R by pairing it with a UnaryFunction, and
 * both are checked for null up front. Iteration is handed to an fya built from this object, and
 * the static access methods return the wrapped sequence and function.
 */
package app.support;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import o2.fya;

public final class MappedCollection<T, R> implements ValueSequence<R> {
    public final ValueSequence<T> sequence;
    public final UnaryFunction<T, R> transformer;

    public MappedCollection(ValueSequence<? extends T> sequence, UnaryFunction<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = (ValueSequence<T>) sequence;
        this.transformer = (UnaryFunction<T, R>) transformer;
    }

    public static final ValueSequence access$getSequence$p(MappedCollection $this) {
        return $this.sequence;
    }

    public static final UnaryFunction access$getTransformer$p(MappedCollection $this) {
        return $this.transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new fya(this);
    }
}
