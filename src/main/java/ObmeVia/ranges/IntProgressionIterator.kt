package ObmeVia.ranges

import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, private val end: Int, private val step: Int) : IntIterator() {
    /**
     * The progression is empty when step moves away from end, for example first 5, end 1, step 1.
     */
    private var pending = if (step > 0) first <= end else first >= end
    // an empty progression starts at its end, so the first call throws
    private var next = if (pending) first else end

    override fun hasNext(): Boolean = pending

    /**
     * end must be reachable from first in whole steps. With 1, 3, 1 the calls yield 1, 2 and 3,
     * and reaching end clears pending.
     */
    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            if (!pending) throw NoSuchElementException()
            pending = false
        }
        else {
            next += step
        }
        return value
    }
}
