/*
 * Moves to the next input once a field holds one character, or presses the button after the last
 * field.
 */
package mx.com.dradatro.bancadigital.welfare.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

class FocusAdvanceWatcher(private val firstField: EditText, private val nextField: EditText?, private val nextButton: Button, private val focusListener: View.OnFocusChangeListener) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Fires only when the text is exactly one character long: typing "7" advances, while
        // pasting "78" does nothing.
        if (s.length == 1) {
            if (nextField != null) {
                // The listener is set on the field being left, and nextField then takes focus.
                firstField.onFocusChangeListener = focusListener
                nextField.requestFocus()
            } else {
                // When nextField is null the button is clicked, and focus returns to firstField.
                nextButton.performClick()
                firstField.requestFocus()
            }
        }
    }
}
