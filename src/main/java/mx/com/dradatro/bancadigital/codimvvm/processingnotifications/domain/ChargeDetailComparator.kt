package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

/**
 * Sorts Triples by their third value, largest first. The third value must be a Number, and toInt
 * truncates fractions before comparing.
 */
class ChargeDetailComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Descending order by the third component of each triple
        return compareValues(
            ((b as Triple<*, *, *>).third as Number).toInt(),
            ((a as Triple<*, *, *>).third as Number).toInt()
        )
    }
}
