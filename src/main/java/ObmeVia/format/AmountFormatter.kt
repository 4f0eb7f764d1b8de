package ObmeVia.format

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Amounts as the envelope and vaquita services take them: plain digits with a decimal point and two decimals,
 * without currency sign, thousands separators or spaces ("$1,234.5" gives "1234.50"). A text
 * written with a decimal comma ("12,50", as String.format gives in a Spanish locale) is read the
 * same way. The caller pads and encrypts the result.
 */
object AmountFormatter {

    fun format(amount: String?): String {
        var text = amount.orEmpty().replace("$", "").replace(" ", "").trim()
        val lastComma = text.lastIndexOf(',')
        if (!text.contains('.') && lastComma >= 0 && text.length - lastComma - 1 in 1..2) {
            text = text.substring(0, lastComma) + "." + text.substring(lastComma + 1)
        }
        val clean = text.replace(",", "")
        return try {
            BigDecimal(clean).setScale(2, RoundingMode.HALF_UP).toPlainString()
        } catch (e: NumberFormatException) {
            clean
        }
    }
}
