package ObmeVia.ordering

/**
 * Static method holder for returning the greater of two `Comparable` values.
 */
internal open class Maximums: Comparisons() {
    companion object {
        /**
         * Returns [b] if it is greater than [a], otherwise [a].
         */
        fun <T: Comparable<T>> max(a: T, b: T): T {
            // On a tie a is returned, so the first argument wins.
            return if (a < b) b else a
        }
    }
}
