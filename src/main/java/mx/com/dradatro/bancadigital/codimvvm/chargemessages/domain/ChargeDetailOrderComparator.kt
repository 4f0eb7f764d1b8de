package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

internal class ChargeDetailOrderComparator : Comparator<Triple<Int, String, String>> {
    override fun compare(o1: Triple<Int, String, String>, o2: Triple<Int, String, String>): Int {
        // Ascending by the first value, so a smaller sort key comes first in the sorted detail
        // list.
        return compareValues(o1.first, o2.first)
    }
}
