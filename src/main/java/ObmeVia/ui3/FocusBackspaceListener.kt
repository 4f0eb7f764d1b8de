/*
 * Moves focus back one field when backspace is pressed in an empty code field, and clears the
 * previous field so it can be retyped.
 */
package ObmeVia.ui3

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class FocusBackspaceListener(
        private val previousField: EditText,
        private val currentField: EditText,
        private val focusChangeListener: View.OnFocusChangeListener
) : View.OnKeyListener {

    private val tag = FocusBackspaceListener::class.java.canonicalName

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is handled, so a single press acts once.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }

        // Backspace on an empty field jumps back and clears the previous field
        if (keyCode == KeyEvent.KEYCODE_DEL && currentField.text.isEmpty()) {
            // The shared focus listener goes back on the current field, and the previous field
            // loses its listener before requestFocus so that it does not react to this move.
            currentField.onFocusChangeListener = focusChangeListener
            previousField.onFocusChangeListener = null
            previousField.requestFocus()
            previousField.text.clear()
            return true
        }

        return false
    }
}
