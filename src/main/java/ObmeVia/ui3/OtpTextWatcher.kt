/*
 * Advances a multi-field code entry. When a field holds exactly one character, focus moves to the
 * next field, or on the last field the button is clicked. After every change the optional callback
 * is notified.
 */
package ObmeVia.ui3

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

class OtpTextWatcher(
        private val currentField: EditText,
        private val nextField: EditText?,
        private val button: Button?,
        private val focusChangeListener: View.OnFocusChangeListener,
        private var callback: TextFilledListener?)
    : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(s: Editable) {
        // One character entered: move on to the next field, or submit when this is the last one
        if (s.length == 1) {
            if (nextField != null) {
                currentField.onFocusChangeListener = focusChangeListener
                nextField.requestFocus()
            } else {
                // On the last field (nextField null) the button must be non-null, or !! throws a
                // NullPointerException.
                button!!.performClick()
                currentField.requestFocus()
            }
        }
        this.callback?.onTextFilled()
    }

    interface TextFilledListener {
        fun onTextFilled()
    }
}
