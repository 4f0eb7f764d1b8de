/*
 * Builds the filters for clarification text fields: a whitelist of letters, digits, accented
 * vowels and some punctuation, plus a maximum length.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

import android.text.InputFilter
import android.text.Spanned

object InputFilters {
    fun createFilters(max: Int): Array<InputFilter> {
        return arrayOf<InputFilter>(AllowedCharsFilter(
                "abcdefghijklmnñopqrstuvwxyz" +
                "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ" +
                "@\$()/,¿?¡!" +
                ".0123456789_- áéíóúÁÉÍÓÚ'\n'"), InputFilter.LengthFilter(max))    }
    private class AllowedCharsFilter(private val allowedChars: String) :
        InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): String? {
            for (i in start until end) {
                val type: Int = Character.getType(source[i])
                // Surrogate halves, combining marks and other symbols are refused before the
                // whitelist is checked.
                if (    type === Character.SURROGATE.toInt()
                    ||  type === Character.NON_SPACING_MARK.toInt()
                    ||  type === Character.OTHER_SYMBOL.toInt()
                    ||  !allowedChars.contains(source[i])
                ) {
                    // One rejected character drops the whole inserted range, because returning ""
                    // replaces it with nothing.
                    return ""
                }
            }
            // Null tells the framework to accept the inserted text as typed.
            return null
        }
    }
}
