/*
 * Menu helpers that map a section number to its title and sort records by the date written in
 * their title.
 */
package ObmeVia.message2

import ObmeVia.realmmodel.RealmRecord
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class MenuSections {
    companion object {

        /**
         * Only the numbers one to six have a title; any other value falls to the else branch.
         */
        fun getSectionTitle(section: Int): String {
            return when (section) {
                1 -> "Configuración"
                2 -> "Operaciones"
                3 -> "Beneficios"
                4 -> "Perfil"
                5 -> "Pagos"
                6 -> "Recordatorios"
                else -> ""
            }
        }

        fun sortByDate(list: List<RealmRecord>?): List<RealmRecord> {
            return list!!.sortedWith(DateComparator())
        }

        // Newest date first
        class DateComparator<T> : Comparator<T> {
            /**
             * Each title is parsed with the same pattern, so a title in another shape throws
             * ParseException. The arguments are swapped, so a later o1 gives a negative result and
             * sorts first.
             */
            override fun compare(o1: T, o2: T): Int {
                val date1 = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US)
                        .parse((o2 as RealmRecord).title)
                val date2 = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US)
                        .parse((o1 as RealmRecord).title)
                return compareValues(date1, date2)
            }
        }
    }
}
