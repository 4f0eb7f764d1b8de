/*
 * Compares two movements by parsing each one's account field as a yyyy-MM-dd date in the US locale
 * and comparing the resulting dates.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import kotlin.comparisons.compareValues
import java.text.SimpleDateFormat
import java.util.Locale
import mx.com.dradatro.bancadigital.movements.model.Movement

// Orders movements by date, newest first.
class MovementDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // The dates are read crosswise, o2 into date1, so a later date sorts ahead of an earlier
        // one; any non-Movement argument fails the cast.
        val date1 = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse((o2 as Movement).account)
        val date2 = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse((o1 as Movement).account)
        return compareValues(date1, date2)
    }
}
