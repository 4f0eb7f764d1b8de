package ObmeVia.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Filtro de entrada que acepta solo caracteres de dígitos.
 *
 * Esta clase se puede utilizar como InputFilter para filtrar la entrada de usuario
 * y aceptar solo caracteres de dígitos.
 * Las instancias se obtienen a través de [Factory.create].
 *
 * Uso:
 *     myEditText.setFilters(new InputFilter[] { DigitsOnlyFilter.Factory.create() });
 */

class DigitsOnlyFilter : InputFilter {

    /**
     * Drops every non-digit from the inserted text; pasting "12-34" inserts "1234", and pasting
     * only letters inserts nothing.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                        dstart: Int, dend: Int): CharSequence {
        val builder = StringBuilder()
        for (i in 0 until source.length) {
            val c = source[i]
            // isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (c.isDigit()) {
                builder.append(c)
            }
        }
        // A fresh string is returned every time, so any spans on the source are lost.
        return builder.toString()
    }

    companion object Factory {

        fun create(): DigitsOnlyFilter {
            return DigitsOnlyFilter()
        }
    }
}
