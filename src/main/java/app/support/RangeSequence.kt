// Stands in for Kotlin's DelimitedRangesSequence: the ranges of input between the matches nextMatch finds.
package app.support

import kotlin.ranges.IntRange

internal class RangeSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val nextMatch: (CharSequence, Int) -> kotlin.Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchRangeIterator(this)
}
