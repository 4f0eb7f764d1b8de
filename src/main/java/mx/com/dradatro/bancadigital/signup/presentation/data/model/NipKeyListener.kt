package mx.com.dradatro.bancadigital.signup.presentation.data.model

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * Backspace on an empty NIP box steps back to the previous box and clears it. The focus listener
 * is taken off the previous box while it gets the focus (OtpTextWatcher puts it back when the box
 * is filled again) and is kept on the box being left.
 */
class NipKeyListener(
    private val previousField: EditText,
    private val currentField: EditText,
    private val focusChangeListener: View.OnFocusChangeListener
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN
            && currentField.text.isNullOrEmpty()
        ) {
            currentField.onFocusChangeListener = focusChangeListener
            previousField.onFocusChangeListener = null
            previousField.setText("")
            previousField.requestFocus()
            return true
        }
        return false
    }
}
