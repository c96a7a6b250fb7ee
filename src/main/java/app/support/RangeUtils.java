/*
 * Integer range helpers: clamping a value into bounds, building descending and half-open ranges,
 * and picking the larger or smaller of two ints or longs.
 */
package app.support;

import kotlin.ranges.IntProgression;

public class RangeUtils extends RangesBase {
    public static final int coerceIn(int value, int minimumValue, int maximumValue) {
        // Bounds are inclusive and may be equal. coerceIn(15, 0, 10) is 10 and coerceIn(-3, 0, 10)
        // is 0; a minimum above the maximum throws.
        if (minimumValue <= maximumValue) {
            return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
    }

    public static final IntProgression downTo(int start, int to) {
        // Step -1 counts down, e.g. downTo(5, 2) covers 5, 4, 3, 2.
        return IntProgression.Companion.fromClosedRange(start, to, -1);
    }

    public static final IntRange until(int start, int to) {
        // At MIN_VALUE, to - 1 would wrap to MAX_VALUE, so that case returns the empty range
        // instead. until(0, 3) gives IntRange(0, 2).
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEmpty();
        }
        return new IntRange(start, to - 1);
    }

    public static final int maxOf(int a, int b) {
        // On equal inputs the first argument is returned.
        return a < b ? b : a;
    }

    public static final long maxOf(long a, long b) {
        return a < b ? b : a;
    }

    public static final int minOf(int a, int b) {
        return a > b ? b : a;
    }

    public static final long minOf(long a, long b) {
        return a > b ? b : a;
    }
}
