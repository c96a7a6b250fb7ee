/*
 * Shortens stack traces by collapsing back-to-back repeats of the same run of frames. dedupe walks
 * the frames once and records where each frame started a step. When the frames since that point
 * repeat immediately, it copies at most maxRepeats copies of the run and skips the rest. filter
 * returns the original array unless dedupe actually removed frames.
 */
package app.support;

import java.util.HashMap;

public class StackTraceDeduplicator implements StackTraceFilter {
    public final int maxRepeats;

    public StackTraceDeduplicator(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    public static StackTraceElement[] dedupe(StackTraceElement[] elements, int maxRepeats) {
        HashMap hashMap = new HashMap();
        StackTraceElement[] kept = new StackTraceElement[elements.length];
        int repeatCount = 1;
        int keptCount = 0;
        int index = 0;
        while (index < elements.length) {
            StackTraceElement element = elements[index];
            Integer previousIndex = (Integer) hashMap.get(element);
            int lastIndex;
            // For frames A B C B C B C D with maxRepeats 1, the B at index 3 repeats the B C that
            // starts at index 1, so B C is skipped twice and the result is A B C D. With
            // maxRepeats 2, one extra B C is kept, giving A B C B C D.
            if (previousIndex == null || !isRepeating(elements, previousIndex.intValue(), index)) {
                kept[keptCount] = elements[index];
                keptCount++;
                repeatCount = 1;
                lastIndex = index;
            } else {
                int cycleLength = index - previousIndex.intValue();
                // repeatCount counts the copies already in kept, including the first, so a
                // maxRepeats of 1 keeps only that first copy.
                if (repeatCount < maxRepeats) {
                    System.arraycopy(elements, index, kept, keptCount, cycleLength);
                    keptCount += cycleLength;
                    repeatCount++;
                }
                // Skip over the rest of the repeated cycle.
                lastIndex = index + (cycleLength - 1);
            }
            hashMap.put(element, Integer.valueOf(index));
            index = lastIndex + 1;
        }
        StackTraceElement[] result = new StackTraceElement[keptCount];
        System.arraycopy(kept, 0, result, 0, result.length);
        return result;
    }

    public static boolean isRepeating(StackTraceElement[] elements, int start, int current) {
        int length = current - start;
        // A run that would reach past the last frame cannot be a full repeat, so it is rejected
        // before any comparison.
        if (current + length > elements.length) {
            return false;
        }
        for (int offset = 0; offset < length; offset++) {
            if (!elements[start + offset].equals(elements[current + offset])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        StackTraceElement[] dedupe = dedupe(elements, this.maxRepeats);
        return dedupe.length < elements.length ? dedupe : elements;
    }
}
