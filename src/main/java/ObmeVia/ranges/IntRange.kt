/*
 * Closed integer range from start to endInclusive that is empty when start exceeds endInclusive.
 */
package ObmeVia.ranges

class IntRange(val start: Int, val endInclusive: Int) {

    val last: Int? get() = this.endInclusive

    val first: Int? get() = this.start

    fun isEmpty(): Boolean = this.start > this.endInclusive

    fun contains(value: Int): Boolean = this.start <= value && value <= this.endInclusive

    /**
     * Any two empty ranges are equal, for example 1..0 and 5..2, whatever their bounds.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() || this.start == other.start && this.endInclusive == other.endInclusive)

    /**
     * Returning -1 for every empty range keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * this.start + this.endInclusive)

    override fun toString(): String = "${this.start}..${this.endInclusive}"

    companion object {

        val EMPTY = ObmeVia.ranges.IntRange(1, 0)
    }
}
