package mx.com.dradatro.bancadigital.movements.fragment

import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale
import kotlin.comparisons.compareValues
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ

/**
 * Orders movements newest first by comparing o2 against o1, which only works with MovementTAZ
 * items whose date is in yyyy-MM-dd form.
 */
class TazDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe,
        // though it costs one allocation per comparison.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // parse throws ParseException on an unparsable date, and a non-MovementTAZ item fails the
        // cast.
        val date = formatter.parse((o2 as MovementTAZ).date)
        val date2 = formatter.parse((o1 as MovementTAZ).date)
        return compareValues(date, date2)
    }
}
