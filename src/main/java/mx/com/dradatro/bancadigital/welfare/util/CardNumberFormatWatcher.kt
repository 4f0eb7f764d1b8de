/*
 * Reformats a card number as the user types, keeping digits only and grouping them by four.
 */
package mx.com.dradatro.bancadigital.welfare.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class CardNumberFormatWatcher(etFiled: EditText) : TextWatcher {

    private var field: EditText = etFiled
    private val separator = " "

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        val original = editable.toString()
        val clean = original.replace("\\D".toRegex(), "")

        val formatted = if (clean.length > 4)
            // The lookahead adds a space only when another digit follows: "12345678901" becomes
            // "1234 5678 901" and "12345678" becomes "1234 5678", with no trailing space.
            clean.replace("(\\d{4})(?=\\d)".toRegex(), "$1$separator")
        else
            clean

        // Detaching before setText stops this watcher from re-entering itself, and the caret is
        // moved to the end before reattaching.
        field.removeTextChangedListener(this)
        field.setText(formatted)
        try {
            field.setSelection(formatted.length)
        } catch (ignored: Exception) {
        }

        field.addTextChangedListener(this)
    }
}
