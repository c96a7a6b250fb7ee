/*
 * Wraps the array in a fixed-size List backed by it, so set writes through to the array and add
 * throws.
 */
package app.support;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
