/*
 * Input filter that accepts typed or pasted text only when every character is a letter or digit.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.text.InputFilter
import android.text.Spanned

/**
 * InputFilter for alphanumeric string
 */
internal object AlphanumericFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
        for (i in start until end) {
            if (!source[i].isLetterOrDigit()) {
                // Returning an empty string discards the whole inserted chunk, so pasting "ab1!"
                // inserts nothing; returning null keeps the input unchanged.
                return ""
            }
        }
        return null
    }
}
