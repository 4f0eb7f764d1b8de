/*
 * Moves focus back one field when Backspace is pressed on an empty field, for chains of
 * single-character inputs.
 */
package mx.com.dradatro.bancadigital.welfare.util

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class BackspaceKeyListener(private val previousField: EditText, private val currentField: EditText, private val focusListener: View.OnFocusChangeListener) : View.OnKeyListener {
    private val className = BackspaceKeyListener::class.java.canonicalName

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down events count, so a press and its release move focus just once.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }

        if (keyCode == KeyEvent.KEYCODE_DEL && currentField.text.isEmpty()) {
            currentField.onFocusChangeListener = focusListener
            // The previous field's focus listener is dropped before requestFocus so it does not
            // fire on this move, and that field is then cleared.
            previousField.onFocusChangeListener = null
            previousField.requestFocus()
            previousField.text.clear()
            return true
        }

        return false
    }
}
