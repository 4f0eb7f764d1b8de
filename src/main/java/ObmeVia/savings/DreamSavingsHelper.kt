/*
 * Turns savings-goal period codes "001" to "004" into day counts, names, Spanish unit words and
 * label texts, and parses, shifts and formats dates in day/month/year form. Any unknown code
 * yields 0 or "". buildSummary needs the item with its detalle, idPeriodo and totalAbonos all
 * present.
 */
package ObmeVia.savings

import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DreamSavingsHelper(private val item: ItemDeseo? = null) {

    /**
     * A default SimpleDateFormat is lenient, so a day of 32 rolls into the next month. Text that
     * does not parse is printed, and then date!! throws a NullPointerException, so callers get
     * that exception and not a ParseException.
     */
    fun parseDate(dateString: String): Date {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        var date: Date? = null
        try {
            date = dateFormat.parse(dateString)
        } catch (e:ParseException){
            println(e)
        }

        return date!!
    }


    fun periodToDays(idPeriod: String): Int{
        return when (idPeriod) {
            "001" -> 1  // Diario
            "002" -> 7  // Semanal
            "003" -> 15 // Quincenal
            "004" -> 30 // Mensual
            else -> 0
        }
    }

    fun periodName(idPerido: String): String {
        return when (idPerido) {
            "001" -> "Diario"
            "002" -> "Semanal"
            "003" -> "Quincenal"
            "004" -> "Mensual"
            else -> ""
        }
    }

    /**
     * This takes the period name, not the code, so pluralizeTerm(periodName("002"), false) gives
     * "semana".
     */
    fun pluralizeTerm(plazo: String, plural: Boolean = true): String {
        return when (plazo) {
            "Diario" -> if (plural) "días" else "día"
            "Semanal" -> if (plural) "semanas" else "semana"
            "Quincenal" -> if (plural) "quincenas" else "quincena"
            "Mensual" -> if (plural) "meses" else "mes"
            else -> ""
        }
    }

    /**
     * For example, ("004", 6) gives "Apartarás durante 6 meses: " with a trailing space. The unit
     * stays plural even when target is 1.
     */
    fun formatSavingsLabel(idPerido: String, target: Int): String {
        return when (idPerido) {
            "001" -> "Apartarás durante $target días: "
            "002" -> "Apartarás durante $target semanas: "
            "003" -> "Apartarás durante $target quincenas: "
            "004" -> "Apartarás durante $target meses: "
            else -> ""
        }
    }

    fun periodDescription(idPerido: String): String {
        return when (idPerido) {
            "001" -> "Apartarás diario"
            "002" -> "Apartarás a la semana"
            "003" -> "Apartarás a la quincena"
            "004" -> "Apartarás al mes"
            else -> ""
        }
    }

    /**
     * This throws a NullPointerException if item, detalle, idPeriodo or totalAbonos is null, and
     * it passes totalAbonos.toInt() as the count in the label.
     */
    fun buildSummary(): String {
        return formatSavingsLabel(this.item!!.detalle!!.idPeriodo!!, this.item?.detalle?.totalAbonos!!.toInt())
    }

    /**
     * Calendar.add carries the change into month and year, and a negative days value moves the
     * date back. The current default time zone applies.
     */
    fun addDays(fecha: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = fecha
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return calendar.time
    }

    fun formatDate(date:Date):String {
        // Three y letters still print the full year for formatting, so the output keeps the same
        // layout that parseDate reads.
        val format = SimpleDateFormat("dd/MM/yyy")
        return format.format(date)
    }



}
