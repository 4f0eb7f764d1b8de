package ObmeVia.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Truncates toward zero before formatting, so 12.9 gives "-12%" and a negative input gives a
 * doubled sign such as "--5%".
 */
fun formatNegativePercent(value: Double): String {
    return String.format("-%d%%", value.toInt())
}

/**
 * US grouping symbols keep the comma separator whatever the device locale; 1234567.89 gives
 * "$1,234,567" because the fraction is dropped by toInt.
 */
fun formatCurrency(value: Double): String {
    val fmt = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))
    return String.format("$%s", fmt.format(value.toInt()))
}

/** [formatCurrency] of this amount, as the store screens write it. */
@JvmName("formatCurrencyOf")
fun Double.formatCurrency(): String = formatCurrency(this)

/** [formatNegativePercent] of this percentage. */
@JvmName("formatNegativePercentOf")
fun Double.formatNegativePercent(): String = formatNegativePercent(this)

/** The formatters above, for callers that name them through FormatUtils. */
object FormatUtils {
    @JvmStatic
    fun formatCurrency(value: Double): String = ObmeVia.format.formatCurrency(value)

    @JvmStatic
    fun formatNegativePercent(value: Double): String = ObmeVia.format.formatNegativePercent(value)

    /**
     * A phone number as it is shown: 10 digits as "55 1234 5678"; other input only loses its
     * non-digits. Null gives null.
     */
    @JvmStatic
    fun formatNumber(number: String?): String? {
        val digits = number?.filter { it.isDigit() } ?: return null
        if (digits.length != 10) return digits
        return digits.substring(0, 2) + " " + digits.substring(2, 6) + " " + digits.substring(6)
    }
}
