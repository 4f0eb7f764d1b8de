/*
 * Comparator that casts both items to Movement and parses each one's account text as a yyyy-MM-dd
 * date, so every compared item must be a Movement in that format.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

import mx.com.dradatro.bancadigital.movements.model.Movement

// Orders movements from the most recent date to the oldest
class DateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Parsing o2 into date1 and o1 into date2 reverses the natural order, which gives the
        // descending sort.
        val date1 = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse((o2 as Movement).account)
        val date2 = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse((o1 as Movement).account)

        return compareValues(date1, date2)
    }
}
