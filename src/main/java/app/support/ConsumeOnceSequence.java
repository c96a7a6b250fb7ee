/*
 * Wraps a Kotlin Sequence so that it can be iterated only once. The first iterator call takes the
 * inner sequence out of an atomic reference, and every later call throws IllegalStateException.
 */
package app.support;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class ConsumeOnceSequence<T> implements Sequence<T> {
    public final AtomicReference<Sequence<T>> sequence;

    public ConsumeOnceSequence(Sequence<? extends T> sequence2) {
        Intrinsics.checkParameterIsNotNull(sequence2, "sequence");
        this.sequence = new AtomicReference<>((Sequence<T>) sequence2);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet(null) is atomic, so even with concurrent callers exactly one of them receives
        // the sequence, and the emptied slot no longer refers to it.
        Sequence andSet = this.sequence.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
