/*
 * Turns dd/MM/yyyy strings into display text with Spanish month names; malformed input makes parse
 * throw ParseException.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.util

import java.text.SimpleDateFormat
import java.util.Locale

class DateFormatter {
    /**
     * Output is dd MMMM upper-cased: the day digits stay and the full Spanish month name appears
     * in capitals.
     */
    fun formatDayAndMonthUpper(date: String): String {
        val inputDate = SimpleDateFormat("dd/MM/yyyy")
        val newDate = SimpleDateFormat("dd MMMM", Locale("es", "ES"))
        return newDate.format(inputDate.parse(date)).toUpperCase()
    }

    /**
     * Formats day, month and year separately, capitalizing only the month's first letter.
     */
    fun formatDateSpanish(date: String): String{
        val inputDate = SimpleDateFormat("dd/MM/yyyy")
        val newDayDate = SimpleDateFormat("dd")
        val newMonthDate = SimpleDateFormat("MMMM", Locale("es", "ES"))
        val newYearDate = SimpleDateFormat("yyyy")
        val day = newDayDate.format(inputDate.parse(date))
        val month = newMonthDate.format(inputDate.parse(date))
        val year = newYearDate.format(inputDate.parse(date))
        return "$day ${month.capitalize()} $year"
    }
}
