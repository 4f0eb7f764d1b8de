package mx.com.dradatro.bancadigital.codi.codibase.logic

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * The dates of the CoDi messages as the screens and requests show them. The forms are
 * [CodiFormatUtils]' ones: a message's day is "dd/MM/yyyy", a notice's date "yyyyMMdd".
 */
class CoDiDateFormatter {

    private val formatUtils = CodiFormatUtils()

    /** The day of a timestamp, "05/03/2024"; list headers group messages by it. */
    fun format(millis: Long): String = formatUtils.formatDateTime(millis)

    /** A timestamp in the given SimpleDateFormat [pattern], in the device's locale and time zone. */
    fun format(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** Same as [format]: the day of a timestamp. */
    fun formatDate(millis: Long): String = formatUtils.formatDate(millis)

    /** Same as [format]: the day of a timestamp, as the detail rows show it. */
    fun formatDateTime(millis: Long): String = formatUtils.formatDateTime(millis)

    /** Today's date as a notice sends it, "20240305". */
    fun currentDate(): String = formatUtils.getTodayDate()

    /** The JSON object in [str], or null when it is not one. */
    fun parseJson(str: String): JSONObject? = formatUtils.parseJson(str)
}
