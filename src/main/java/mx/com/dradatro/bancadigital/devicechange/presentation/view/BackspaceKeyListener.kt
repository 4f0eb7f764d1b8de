/*
 * Moves focus back to the previous code field when delete is pressed in an empty field, and clears
 * that field so the user can retype it.
 */
package mx.com.dradatro.bancadigital.devicechange.presentation.view

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class BackspaceKeyListener(private val edtPrev: EditText,
                           private val edtCurrent: EditText,
                           private val listener: View.OnFocusChangeListener,
                           flag: Boolean) : View.OnKeyListener {
    private val TAG = BackspaceKeyListener::class.java!!.getCanonicalName()

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is handled, so one press acts once and not again on key-up.
        if (event.action != KeyEvent.ACTION_DOWN) return false

        if (keyCode == KeyEvent.KEYCODE_DEL && edtCurrent.text.length == 0) {
            // The current field gets the shared listener back for its focus loss, while the
            // previous field's listener is removed before it takes focus. Returning true consumes
            // the key.
            edtCurrent.onFocusChangeListener = listener
            edtPrev.onFocusChangeListener = null
            edtPrev.requestFocus()
            edtPrev.text.clear()
            return true
        }
        return false
    }

}
