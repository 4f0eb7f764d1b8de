/*
 * String helpers for display: phone grouping, HTML parsing across API levels, relative day labels
 * for dd/MM/yyyy dates, and two ways of stripping accents and punctuation. getDeliveryDate depends
 * on parseDate and Calendar.isSameDay to compare a date against today, yesterday and tomorrow in
 * the device's time zone. The later one-line functions are alternate names that delegate to the
 * earlier ones.
 */
package mx.com.dradatro.bancadigital.elektra.util.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.format.DateUtils
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R

// Inserts a space before the characters at positions 2 and 7.
fun String.convertPhoneNumberFormatter(): String {
    val stringBuilder = StringBuilder()
    for (i in 0 until this.length) {
        // For "5512345678" this gives "55 12345 678"; a string of two characters or fewer comes
        // back unchanged.
        if (i == 2 || i == 7)
            stringBuilder.append(" " + this[i])
        else
            stringBuilder.append(this[i])
    }
    return stringBuilder.toString()
}

fun String.fromHtmlToString(): Spanned {
    // The flags overload exists from API 24, where the one-argument form is deprecated, so older
    // versions take the else branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return Html.fromHtml(
            this,
            Html.FROM_HTML_MODE_LEGACY
        )
    } else {
        @Suppress("DEPRECATION")
        return Html.fromHtml(this)
    }
}

fun String.getDeliveryDate(context: Context): String {
    var aux = this
    // An unparseable string leaves shippingDate null, and the original text is returned unchanged.
    val shippingDate = aux.parseDate("dd/MM/yyyy")
    // Yesterday and tomorrow are the current time shifted by one day; isSameDay compares only year
    // and day of year, so the time of day does not matter.
    val yesterdayDate = Calendar.getInstance()
    yesterdayDate.add(Calendar.DAY_OF_YEAR, -1)
    val tomorrowDate = Calendar.getInstance()
    tomorrowDate.add(Calendar.DAY_OF_YEAR, 1)
    shippingDate?.let {
        aux = when {
            DateUtils.isToday(shippingDate.timeInMillis) -> {
                context.getString(R.string.label_today)
            }
            yesterdayDate.isSameDay(shippingDate) -> {
                context.getString(R.string.label_yesterday)
            }
            tomorrowDate.isSameDay(shippingDate) -> {
                context.getString(R.string.label_tomorrow)
            }
            else -> {
                aux
            }
        }
    }
    return aux
}

fun String.parseDate(pattern: String): Calendar? {
    return try {
        // Locale.US keeps parsing independent of the device locale; lenient parsing rolls an
        // out-of-range day into the next month instead of failing.
        val date = SimpleDateFormat(pattern, Locale.US).parse(this)
        val calendar = Calendar.getInstance()
        date?.let {
            calendar.time = date
            calendar
        }
    } catch (e: Exception) {
        null
    }
}

fun String.removeAccent(): String {
    var aux = this
    // Characters are swapped by index, so accentSource and accentTarget must stay equal in length
    // and aligned; for example "Ñ" and "N" share an index, and characters outside the table pass
    // through.
    for (i in 0 until accentSource.length) {
        aux = aux.replace(accentSource[i], accentTarget[i])
    }
    return aux
}

fun String.removeSpecialCharacter(): String {
    var aux = this
    // Every occurrence of each listed character is removed, so "¿Hola?" becomes "Hola".
    for (element in specialCharacters) {
        if (aux.contains(element)) {
            aux = aux.replace(element.toString(), "")
        }
    }
    return aux
}

private const val accentSource =
    "ÀÁÂÃÄÅàáâãäåÒÓÔÕÕÖØòóôõöøÈÉÊËèéêëðÇçÐÌÍÎÏìíîïÙÚÛÜùúûüÑñŠšŸÿýŽž"
private const val accentTarget =
    "AAAAAAaaaaaaOOOOOOOooooooEEEEeeeeeCcDIIIIiiiiUUUUuuuuNnSsYyyZz"
private const val specialCharacters = "¿?!@.-`^'¡·#¢∞\$%&/()"

fun CharSequence.unaccent(): String {
    // NFD splits "é" into "e" plus a combining accent, which the regex removes, so this covers
    // accents missing from removeAccent's table; a letter with no decomposition, such as "Ø", is
    // kept.
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    return pattern.replace(temp, "")
}

/** True when both calendars fall on the same day of the same year. */
fun Calendar.isSameDay(other: Calendar): Boolean =
    get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
        get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

fun String.fromHtmlToSpanned(): Spanned = fromHtmlToString()

/** The today, yesterday or tomorrow label for a dd/MM/yyyy date, as [getDeliveryDate]. */
fun String.getDeliveryDateLabel(context: Context): String = getDeliveryDate(context)

/** [getDeliveryDate] for a date that may be missing; a missing date gives an empty label. */
@JvmName("getDeliveryDateLabelOf")
fun getDeliveryDateLabel(date: String?, context: Context): String = date?.getDeliveryDate(context) ?: ""

fun String.removeSpecialCharacters(): String = removeSpecialCharacter()

/** The phone number split into groups, as [convertPhoneNumberFormatter]. */
fun String.formatPhone(): String = convertPhoneNumberFormatter()
