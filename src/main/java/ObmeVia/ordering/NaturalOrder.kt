package ObmeVia.ordering

/**
 * This is the natural [Comparator] used for ordering types that implement the
 * `Comparable` interface.
 *
 * @see java.util.Comparator.naturalOrder
 */
internal object NaturalOrder: java.util.Comparator<Comparable<Any>> {
    /**
     * The sign follows a.compareTo(b), so a negative result means a sorts first.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Returns the comparator that does the inverse operation of the natural `compareTo`.
     */
    override fun reversed(): java.util.Comparator<Comparable<Any>> = ReverseOrder
}
