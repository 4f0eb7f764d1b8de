/*
 * Formats amounts, epoch-millisecond timestamps and JSON text for display and transport. Each
 * method builds its own formatter on every call, so an instance holds no state, and the last four
 * methods only pass through to the others.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class CodiFormatUtils {

    // sign 1 prefixes "+ $", sign 2 prefixes "- $", anything else just "$";
    // the amount is cut (not rounded) to two decimals
    fun formatCurrency(value: Double, sign: Int): String {
        return when {
            // Formatting in US English fixes "." as the decimal point and "," for grouping, so
            // indexOf finds the decimal point. For example, 1234.5 prints as "1,234.500000", is
            // cut to "1,234.50" and becomes "+ $1,234.50".
            sign == 1 -> "+ $${
                String.format(Locale("en", "US"), "%,f", value).let {
                    it.substring(0, it.indexOf(".") + 3)
                }
            }"

            sign != 2 -> "$${
                String.format(Locale("en", "US"), "%,f", value).let {
                    it.substring(0, it.indexOf(".") + 3)
                }
            }"

            else -> "- $${
                String.format(Locale("en", "US"), "%,f", value).let {
                    it.substring(0, it.indexOf(".") + 3)
                }
            }"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDateTime(millis: Long, limiter: String = "/"): String {
        // The limiter goes between day, month and year, so "-" gives the dd-MM-yyyy shape. The
        // pattern uses the device's default locale and time zone.
        val formatter = SimpleDateFormat("dd$limiter" + "MM$limiter" + "yyyy")
        val calendar = Calendar.getInstance().apply {
            timeInMillis = millis
            timeZone = TimeZone.getDefault()
        }
        return formatter.format(calendar.time)
    }

    fun formatLongDate(millis: Long): String {
        // hh is a 12-hour clock and aaa the AM/PM marker, whose text follows the device locale.
        val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm:ss aaa", Locale.getDefault())
        val calendar = Calendar.getInstance().apply {
            timeInMillis = millis
            timeZone = TimeZone.getDefault()
        }
        return formatter.format(calendar.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatIsoDateTime(millis: Long): String {
        // HH is a 24-hour clock, SSS is milliseconds and Z is the default zone's offset in the RFC
        // 822 form, such as -0600.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return formatter.format(calendar.time)
    }

    fun formatLongDateAmPm(millis: Long): String {
        // The US locale keeps the AM/PM marker as AM or PM whatever the device language, unlike
        // formatLongDate.
        val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US)
        val calendar = Calendar.getInstance().apply {
            timeInMillis = millis
            timeZone = TimeZone.getDefault()
        }
        return formatter.format(calendar.time)
    }

    fun getTodayDate(): String {
        val today = Calendar.getInstance().time
        val formatted = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today)

        // Dropping the dashes leaves an eight-digit yyyyMMdd string for the current day in the
        // default time zone.
        return formatted.replace("-", "")
    }

    fun getJson(str: String): JSONObject? {
        // Any parse failure, such as malformed text or text that is not a JSON object, yields null
        // rather than an exception.
        return runCatching { JSONObject(str) }.getOrNull()
    }

    // The day of a timestamp, as list headers group by it: "05/03/2024".
    fun formatDate(millis: Long): String = formatDateTime(millis)

    fun formatDateOnly(millis: Long): String = formatDateTime(millis)

    fun formatIsoTimestamp(millis: Long): String = formatIsoDateTime(millis)

    fun parseJson(str: String): JSONObject? = getJson(str)
}
