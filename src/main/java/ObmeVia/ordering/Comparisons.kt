package ObmeVia.ordering

import java.util.Comparator

/**
 * Static method holder for building `Comparator`s.
 *
 * [comparingBy] compares values by first mapping them with a series of `(T) -> C`
 * selectors and comparing the results one after another, with nulls ordered first.
 */
internal open class Comparisons {
    companion object {
        /**
         * Compare two items by chaining together multiple `(T) -> C` selectors.
         * At least one selector is required.
         */
        fun <T> comparingBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
            // An empty selector list would make every pair compare equal, so at least one selector
            // is required; otherwise require throws IllegalArgumentException.
            require(selectors.size > 0)
            return Comparator { a, b -> compareWithSelectors(a, b, selectors) }
        }

        /**
         * Compares [a] and [b] with each of the given selectors in turn, returning the
         * first non-equal comparison, or 0 if all the selectors compare equal.
         */
        fun <T> compareWithSelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
            return compareChain(a, b, selectors)
        }

        /**
         * Helper that walks through the selectors used for the chained comparison.
         */
        private fun <T> compareChain(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
            for (selector in selectors) {
                // Each selector runs on both items, and a later selector only runs when every
                // earlier one tied.
                val comparison = compareNullsFirst(selector(a), selector(b))

                /**
                 * If this step in the comparison chain resulted in the values not being
                 * equal, then we should return immediately and not continue comparing
                 * values in the chain.
                 */
                if (comparison != 0) return comparison
            }
            // Reached only when every selector tied.
            return 0
        }

        /**
         * Compares two values by their natural order, treating null as the smallest value.
         */
        fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int {
            // The identity check lets two nulls, or the same instance, compare equal without
            // calling compareTo.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            // Both selector results must be comparable with each other; otherwise compareTo can
            // throw ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        /**
         * Returns the natural order [Comparator] for Comparable types.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T: Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrder as Comparator<T>
    }
}
