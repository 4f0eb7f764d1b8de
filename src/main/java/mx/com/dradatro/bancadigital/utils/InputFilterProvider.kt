/*
 * Provides a single input filter that rejects any insertion containing a surrogate, non-spacing
 * mark or other-symbol character.
 */
package mx.com.dradatro.bancadigital.utils

import android.text.InputFilter
import android.text.Spanned

internal class InputFilterProvider {

    val filters: Array<InputFilter> get() = arrayOf(CharacterTypeFilter)
    private object CharacterTypeFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): String? {
            // One matching char in source[start, end) replaces the whole insertion with "", so
            // pasting "ab" plus a combining accent inserts nothing; no match returns null and
            // keeps the text.
            return (start until end).find { index ->
                Character.getType(source[index]).let { type ->
                    type == Character.SURROGATE.toInt() || type == Character.NON_SPACING_MARK.toInt() || type == Character.OTHER_SYMBOL.toInt()
                }
            }?.let { "" }
        }
    }
}
