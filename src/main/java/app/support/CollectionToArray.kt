/*
 * Copies a collection's elements into an array. The copy relies on the iterator rather than
 * trusting size, so a collection that yields fewer or more elements than it reported is still
 * copied exactly. Both versions size the array from size and fill it from the iterator. They grow
 * it by about half when more elements arrive, and trim it or null-terminate it when fewer do.
 */
package app.support

internal val EMPTY: Array<Any?> = arrayOf()

internal fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY
    val iterator = iterator()
    // A collection that reports a size but yields nothing still gets the shared empty array.
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Growth is about 1.5x; for i = 10, (31 ushr 1) = 15. If the product wraps or fails to
            // exceed i, the capacity is capped at Int.MAX_VALUE - 2.
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // Fewer elements than size: the array is trimmed to the i elements actually read.
            if (!iterator.hasNext()) return result.copyOf(i)
        }
    }
}

internal fun Collection<*>.toArray(array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = this.size
    if (size == 0) {
        // The slot after the last element is nulled so a caller can see where the data ends; with
        // no elements that slot is index 0.
        if (array.size > 0) array[0] = null
        return array
    }

    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    // The caller's array is reused when it is big enough; otherwise a new array is created with
    // the same component type.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            val newResult = java.util.Arrays.copyOf(result, newSize)
            result = newResult as Array<Any?>
        } else {
            if (!iterator.hasNext()) {
                // The caller's array is returned with a null terminator, while an array made here
                // is trimmed to exactly i elements.
                if (result === array) {
                    array[i] = null
                    return array
                } else return java.util.Arrays.copyOf(result, i) as Array<Any?>
            }
        }
    }
}
