/*
 * Removes elements whose predicate result equals the present flag and reports whether any were
 * removed; random-access lists are compacted in place, other collections go through their
 * iterator, and removeAll removes the matches.
 */
package app.support

import java.util.RandomAccess

public inline fun <T> MutableIterable<T>.removeMatching(predicate: (T) -> Boolean, present: Boolean): Boolean {
    var result = false
    val each = iterator()
    while (each.hasNext()) {
        if (predicate(each.next()) == present) {
            each.remove()
            result = true
        }
    }
    return result
}

@Suppress("NOTHING_TO_INLINE")
public inline fun <T> MutableList<T>.removeAll(predicate: (T) -> Boolean): Boolean {
    return removeMatching(predicate, true)
}

public inline fun <T> MutableList<T>.removeMatching(predicate: (T) -> Boolean, present: Boolean): Boolean {
    if (this !is RandomAccess) {
        return (this as MutableIterable<T>).removeMatching(predicate, present)
    }

    // Kept elements slide down to writeIndex, e.g. [1,2,3,4] removing evens copies 3 to index 1,
    // ends with writeIndex 2, then removes indexes 3 and 2 from the tail.
    var writeIndex = 0
    for (readIndex in 0..lastIndex) {
        val element = this[readIndex]
        if (predicate(element) != present) {
            if (writeIndex != readIndex)
                this[writeIndex] = element
            writeIndex++
        }
    }
    if (writeIndex < size) {
        for (removeIndex in lastIndex downTo writeIndex)
            removeAt(removeIndex)
        return true
    }
    return false
}
