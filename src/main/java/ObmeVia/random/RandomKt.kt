/*
 * Range check and bit helpers that RandomCore uses for bounded nextInt and nextBits.
 */
package ObmeVia.random

internal fun checkRangeMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."


internal fun checkRange(from: Int, until: Int) {
    require(until > from) { checkRangeMessage(from, until) }
}

internal fun Int.log2(): Int =
    Int.SIZE_BITS - 1 - this.countLeadingZeroBits()


/**
 * For bitCount 3, this keeps the top three bits, giving 0..7; for bitCount 0, the mask yields 0.
 */
internal fun Int.takeUpperBits(bitCount: Int): Int =
    this.ushr(Int.SIZE_BITS - bitCount) and (-bitCount).shr(31)
