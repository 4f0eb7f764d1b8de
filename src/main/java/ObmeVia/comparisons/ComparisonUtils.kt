package ObmeVia.comparisons

/**
 * The comparisons the product comparators sort with: nulls first, then natural order.
 */
object ComparisonUtils {

    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

    @JvmStatic
    fun compareInts(a: Int, b: Int): Int = a.compareTo(b)
}
