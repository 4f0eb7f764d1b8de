/*
 * Handles delete in OTP boxes. On key down in an empty box, it moves focus back to the previous
 * box, clears that box and consumes the event; other keys pass through. The previous box loses the
 * focus listener before it gains focus, so that focus change is not reported.
 */
package mx.com.dradatro.bancadigital.codi.util

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class OtpKeyListener(
    private var edtPrev: EditText,
    private var edtCurrent: EditText,
    private var listener: View.OnFocusChangeListener) : View.OnKeyListener {
    private val tag: String = OtpKeyListener::class.java.canonicalName

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (edtCurrent.text.isEmpty()) {
                edtCurrent.onFocusChangeListener = listener
                edtPrev.onFocusChangeListener = null
                edtPrev.requestFocus()
                edtPrev.text.clear()
                return true
            }
        }
        return false
    }
}
