/*
 * Sorts Triple items by their Int first element, in descending order.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

class DescendingIndexComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val index1 = (o1 as Triple<Int, String, String>).first
        val index2 = (o2 as Triple<Int, String, String>).first
        // The operands are swapped so that 15 sorts before 0.
        return index2.compareTo(index1)
    }
}
