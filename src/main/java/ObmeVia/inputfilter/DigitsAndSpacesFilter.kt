package ObmeVia.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps only digits and space characters from the inserted text; an empty result rejects the
 * insertion entirely.
 */
class DigitsAndSpacesFilter : InputFilter {
    override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
    ): CharSequence {
        val builder = StringBuilder()
        for (i in 0 until source.length) {
            val c = source[i]
            // isSpaceChar accepts Unicode space separators, including the non-breaking space, but
            // not tabs or newlines.
            if (c.isDigit() || Character.isSpaceChar(c)) {
                builder.append(c)
            }
        }
        // Always returns a new string, even when nothing was removed, so styling spans on the
        // source are dropped.
        return builder.toString()
    }

    companion object Factory {
        /**
         * Returns a new instance of [DigitsAndSpacesFilter].
         */
        fun create(): DigitsAndSpacesFilter {
            return DigitsAndSpacesFilter()
        }

        /** [create], under the name the purchase summary's phone input asks for it. */
        fun alphaNumericsWithSpaces(): DigitsAndSpacesFilter = create()
    }
}
