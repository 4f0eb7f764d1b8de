/*
 * Joins a list of legal legends into one styled text, each key in bold and immediately followed by
 * its value.
 */
package ObmeVia.legal

import android.graphics.Typeface.BOLD
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan

import java.util.ArrayList

import mx.com.dradatro.bancadigital.lendpledge.data.model.LegalLegend

/**
 * Representa un clase de ayuda para formatear
 * las leyendas legales
 * */
class LegalLegendFormatter {

    companion object {

        /**
         * Appends entries in list order with no separator, so any spacing must come from the keys
         * and values themselves; an empty list yields an empty builder.
         */
        fun buildLegalText(listLegal: ArrayList<LegalLegend>): SpannableStringBuilder {
            val spannable = SpannableStringBuilder()
            listLegal.forEach { legalLegend ->
                val key = legalLegend.key
                val value = legalLegend.value

                SpannableString(key).apply {
                    // The span covers only the key's own 0..length range, and exclusive-exclusive
                    // keeps the value appended next from turning bold.
                    setSpan(StyleSpan(BOLD), 0, length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.append(this)
                }
                spannable.append(value)
            }
            return spannable
        }

    }

}
