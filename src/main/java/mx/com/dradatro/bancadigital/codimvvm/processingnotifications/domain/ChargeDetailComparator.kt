package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

/**
 * Sorts Triples by their first value, the row position, smallest first. The first value must be a
 * Number, and toInt truncates fractions before comparing.
 */
class ChargeDetailComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Ascending order by the first component of each triple
        return compareValues(
            ((a as Triple<*, *, *>).first as Number).toInt(),
            ((b as Triple<*, *, *>).first as Number).toInt()
        )
    }
}
