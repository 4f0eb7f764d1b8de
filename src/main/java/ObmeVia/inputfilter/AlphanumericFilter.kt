package ObmeVia.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Filtro para restringir la entrada a caracteres alfanuméricos y espacios.
 */
class AlphanumericFilter : InputFilter {

    override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
    ): CharSequence {
        // Recorre cada carácter del texto ingresado
        for (i in 0 until source.length) {
            // The loop scans the whole source, not just start until end, so indexes outside the
            // inserted range are also examined.
            val c = source[i]
            // Si el carácter no es una letra, dígito o espacio, lo elimina del texto ingresado
            if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c)) {
                // Every disallowed character in the source is removed from the result.
                return source.toString().filter { Character.isLetterOrDigit(it) || Character.isWhitespace(it) }
            }
        }
        // Devuelve el texto ingresado sin cambios si todos los caracteres son alfanuméricos o espacios
        return source
    }

    /**
     * Fábrica para crear instancias de [AlphanumericFilter].
     */
    companion object Factory {

        /**
         * Crea una nueva instancia de [AlphanumericFilter].
         */
        fun create(): AlphanumericFilter {
            return AlphanumericFilter()
        }
    }
}
