/*
 * Formats and parses peso amounts, maps period codes to Spanish labels, and shows HTML links
 * without underlines. The formatters reverse the digits, put a comma after every third one,
 * reverse back and prefix a dollar sign. parseAmount undoes this by stripping the sign and commas.
 * The four period methods share one mapping for codes 1, 13 and 14, and treat any other code like
 * 1.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.util

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import mx.com.dradatro.bancadigital.common.util.TextFormatter

class CreditUtils {

    fun formatIntegerAmount(integer: Int?): String {
        // Splitting the reversed text on the empty regex gives a leading and a trailing empty
        // string. The take drops the trailing one, so index 0 is the leading blank and the digits
        // start at index 1. With 1234567, reversed to 7654321, indexes 3 and 6 (digits 5 and 2)
        // get commas, giving 765,432,1, which reverses to 1,234,567.
        val laCasita = StringBuilder(integer.toString()).reverse().toString().split("".toRegex()).let { it.take(it.indexOfLast { it.isNotEmpty() } + 1) }
            .mapIndexed { index: Int, value: String ->
                "" + value + if (index % 3 == 0 && index != 0) "," else ""
            }
            .joinToString("")
        // With six digits the comma lands after the last digit, so 123456 gives $,123,456, and the
        // replace turns that into $123,456.
        return ("$" + StringBuilder(laCasita).reverse())
            .replace("\$,", "\$")
    }

    fun formatAmount(money: String): String {
        val laCasita = StringBuilder(money).reverse().toString().split("".toRegex()).let { it.take(it.indexOfLast { it.isNotEmpty() } + 1) }
                .mapIndexed { index: Int, value: String ->
                    "" + value + if (index % 3 == 0 && index != 0) "," else ""
                }
                .joinToString("")
        return ("$" + StringBuilder(laCasita).reverse())
                .replace("\$,", "\$")
    }

    /** An integer amount shown the same way: 1234567 gives "$1,234,567". */
    fun formatAmount(money: Int): String = formatAmount(money.toString())

    /**
     * Going through Double accepts text such as 12.9 and truncates it toward zero to 12;
     * non-numeric text throws NumberFormatException.
     */
    fun parseIntValue(numbers: String) = numbers.toDouble().toInt()

    /** A typed or shown amount as whole pesos: "$5,000.00" gives 5000. */
    fun parseAmount(amount: String): Int = parseIntValue(amount.replace("$", "").replace(",", "").trim())

    fun removeDecimals(bestAmount: String): String {
        // Only text that contains a point is parsed, so 1500.75 becomes 1500, while 1500 is
        // returned untouched.
        if (bestAmount.contains(".")) {
            return bestAmount.toDouble().toInt().toString()
        }

        return bestAmount
    }

    /** The same as stripUnderlines, under the name the credit screens call. */
    fun setHtmlTextWithoutUnderlines(textView: TextView, html: String) = stripUnderlines(textView, html)

    fun stripUnderlines(textView: TextView, cadenaHTML: String) {
        // The as cast throws ClassCastException if the parsed text is not Spannable.
        val spannable = TextFormatter.fromHtml(cadenaHTML) as Spannable
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in urlSpans) {
            // Each link range gets an extra span that turns underlining off, and the URLSpan
            // itself stays in place.
            spannable.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    tp.isUnderlineText = false
                }
            }, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0)
        }
        textView.text = spannable
    }

    fun getPeriodAbbreviation(i:Int): String {
        // Codes other than 1, 13 and 14 fall through to the weekly form, as they do in the three
        // methods below.
        when(i) {
            1 -> return "sem."
            13 -> return "qnas."
            14 -> return "mes."
        }

        return "sem."
    }

    fun getPeriodFrequency(i:Int): String {
        when(i) {
            1 -> return "semanal"
            13 -> return "quincenal"
            14 -> return "mensual"
        }

        return "semanal"
    }

    fun getPeriodUnit(i:Int): String {
        when(i) {
            1 -> return "semana"
            13 -> return "quincena"
            14 -> return "mes"
        }

        return "semana"
    }

    fun getPeriodUnits(i:Int): String {
        when(i) {
            1 -> return "semanas"
            13 -> return "quincenas"
            14 -> return "meses"
        }

        return "semanas"
    }

    companion object {

    }

}
