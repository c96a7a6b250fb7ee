/*
 * Closed integer range with step 1, built on IntProgression, that exposes its bounds boxed through
 * ClosedRange. A range is empty when first is greater than last, as in EMPTY (1..0), and equals
 * and hashCode test emptiness before comparing bounds.
 */
package app.support;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    public static final IntRange.Companion Companion = new IntRange.Companion((DefaultConstructorMarker) null);
    public static final IntRange EMPTY = new IntRange(1, 0);

    public Integer getEndInclusive() {
        return Integer.valueOf(this.getLast());
    }

    public Integer getStart() {
        return Integer.valueOf(this.getFirst());
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    // Two empty ranges are equal regardless of their bounds.
    @Override
    public boolean contains(Integer value) {
        // Both bounds are inclusive: for 2..5, the values 2 and 5 are contained and 6 is not. An
        // empty range contains nothing.
        return getFirst() <= value && value <= getLast();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntRange && (this.isEmpty() && ((IntRange) other).isEmpty() || this.getFirst() == ((IntRange) other).getFirst() && this.getLast() == ((IntRange) other).getLast());
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which matches equals. Otherwise, for 2..5 the hash is
        // 31*2+5 = 67.
        return this.isEmpty() ? -1 : 31 * this.getFirst() + this.getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        // The bounds are printed even when the range is empty, so EMPTY shows as "1..0".
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        public Companion() {
        }

        public final IntRange getEmpty() {
            return IntRange.EMPTY;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
