/*
 * Input filter for names and addresses that accepts only characters from a fixed whitelist.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.text.InputFilter
import android.text.Spanned

internal object LettersDigitsPunctuationFilter : InputFilter {
    private val vowels: String = "áéíóú"
    private val letters: String = "${vowels}abcdefghijklmnñopqrstuvwxyz"
    private val upperLetters: String = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ"
    private val numbers: String = "1234567890"
    private val punctuationMarkers: String = ".-"
    /**
     * The allowed set is lowercase letters including ñ and lowercase accented vowels, uppercase
     * letters including Ñ, space, '.', '-' and the digits. Uppercase accented vowels are not in
     * it.
     */
    private val filteredChars: String = "$letters$upperLetters $punctuationMarkers$numbers"

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
        for (i in start until end) {
            if (!filteredChars.contains(source[i])) {
                // Any character outside the set rejects the whole insertion: "José-2" passes,
                // while "Ávila" inserts nothing.
                return ""
            }
        }
        return null
    }
}
