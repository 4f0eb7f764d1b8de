/*
 * Input filter that accepts inserted text only when every character is a digit.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.text.InputFilter
import android.text.Spanned

/**
 * InputFilter for digits
 */
internal object DigitsOnlyFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
        for (i in start until end) {
            if (!source[i].isDigit()) {
                // A single non-digit rejects the whole chunk, so pasting "12a" inserts nothing.
                // Null keeps the input as typed.
                return ""
            }
        }
        return null
    }
}
