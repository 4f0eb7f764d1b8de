/*
 * Input filter that accepts only letters and spaces from a fixed set.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.text.InputFilter
import android.text.Spanned

/**
 * InputFilter for letters
 */
internal object LettersOnlyFilter : InputFilter {
    private val vowels: String = "áéíóú"
    private val letters: String = "${vowels}abcdefghijklmnñopqrstuvwxyz"
    private val upperVowels: String = "ÁÉÍÓÚ"
    private val upperLetters: String = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ"
    /**
     * The set covers lowercase and uppercase letters with ñ/Ñ and accented vowels in both cases,
     * plus space. Digits and punctuation are excluded.
     */
    private val filteredChars: String = "$letters$upperVowels$upperLetters "

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
        for (i in start until end) {
            if (!filteredChars.contains(source[i])) {
                // One bad character drops the whole chunk: "Peña 2" inserts nothing.
                return ""
            }
        }
        return null
    }
}
