package mx.com.dradatro.bancadigital.common.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan

/**
 * An amount already formatted as text ("$1,500.00", "$1,500") with the currency sign and the
 * cents smaller and raised, as formatAmountSpans shows them; null gives an empty text.
 */
fun Utils.Companion.formatMoneyText(text: String?): CharSequence {
    val value = text ?: ""
    val spans = SpannableString(value)
    var index = value.indexOf('$')
    while (index >= 0) {
        spans.setSpan(RelativeSizeSpan(0.6f), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spans.setSpan(SuperscriptSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = value.indexOf('$', index + 1)
    }
    val dot = value.lastIndexOf('.')
    if (dot >= 0) {
        spans.setSpan(RelativeSizeSpan(0.6f), dot, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spans.setSpan(SuperscriptSpan(), dot, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spans
}
