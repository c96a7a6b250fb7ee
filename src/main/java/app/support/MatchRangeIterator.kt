/*
 * Iterates the ranges of sequence.input that lie between successive matches from
 * sequence.nextMatch, like the pieces of a split, starting at the clamped startIndex. hasNext and
 * next share one lazily computed range, and state records whether that range is pending, ready or
 * exhausted.
 */
package app.support

import kotlin.ranges.IntRange

internal class MatchRangeIterator(private val sequence: RangeSequence) : Iterator<IntRange> {

    // -1: next range not computed yet, 0: no more ranges, 1: next range ready
    private var state = -1
    private var nextRange: IntRange? = null
    private var matchCount = 0

    private var runStart = sequence.startIndex.coerceIn(0, sequence.input.length)
    private var searchIndex = runStart

    private fun calculateNext() {

        if (searchIndex < 0) {
            state = 0
            nextRange = null
        }
        else {
            // With limit n, the n-th range takes the rest of the input. For limit 2, the first
            // call searches for a match and the second returns runStart to the end.
            if (sequence.limit > 0 && ++matchCount >= sequence.limit || searchIndex > sequence.input.length) {

                nextRange = runStart..sequence.input.lastIndex

                searchIndex = -1
            }
            else {

                val match = sequence.nextMatch(sequence.input, searchIndex)

                if (match == null){

                    nextRange = runStart..sequence.input.lastIndex

                    searchIndex = -1
                }
                else {
                    val (index, length) = match
                    nextRange = runStart until index

                    runStart = index + length

                    // An empty match would be found again at the same index, so the search steps
                    // one past it.
                    searchIndex = runStart + if (length == 0) 1 else 0
                }
            }

            state = 1
        }
    }

    override fun hasNext(): Boolean {
        if (state == -1)
            calculateNext()

        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1)
            calculateNext()

        if (state == 0)
            throw NoSuchElementException()

        val result = nextRange as IntRange
        nextRange = null

        state = -1
        return result
    }
}
