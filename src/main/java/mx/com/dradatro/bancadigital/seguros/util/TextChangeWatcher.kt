/*
 * Turns a one-argument lambda into a TextWatcher that reports the whole text after each change and
 * ignores the earlier callbacks.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(private val block: (text: String) -> Unit) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No op
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No op
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is passed on as an empty string.
        val text = s?.toString() ?: ""
        block(text)
    }
}
