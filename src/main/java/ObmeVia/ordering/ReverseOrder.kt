package ObmeVia.ordering

/**
 * This is the reverse [Comparator] used for inverting the natural `Comparable`
 * order; reversing it gives back [NaturalOrder].
 */
internal object ReverseOrder: java.util.Comparator<Comparable<Any>> {
    /**
     * The arguments are swapped, so larger values sort first, and b.compareTo(a) decides ties.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    /**
     * Returns the natural order, the inverse of this comparator.
     */
    override fun reversed(): java.util.Comparator<Comparable<Any>> = NaturalOrder
}
