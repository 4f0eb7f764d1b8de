/*
 * Compares the same way as FieldLongReverseComparator: descending by a reflected Long field that
 * the caller has made accessible.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import java.lang.reflect.Field
import java.util.Comparator

class FieldLongReverseComparatorAlt<T>(private val field: Field) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val f2 = field[o2] as Long
        val f1 = field.get(o1) as Long
        // The arguments are swapped, so larger values sort first.
        return compareValues(f2, f1)
    }
}
