/*
 * Moves OTP entry forward one box at a time. Once the watched box holds one character, focus goes
 * to the next box. On the last box, where next is null, the continue button is clicked and focus
 * returns to the same box. Before moving forward it gives the watched box the shared focus
 * listener, which OtpKeyListener removes from a box when going back to it.
 */
package mx.com.dradatro.bancadigital.codi.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

class OtpDigitTextWatcher(
    private var edt1: EditText,
    private var next: EditText?,
    private var btnNext: Button,
    private var listener: View.OnFocusChangeListener
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        if (s.length == 1) {
            if (next != null) {
                edt1.onFocusChangeListener = listener
                next!!.requestFocus()
            } else {
                btnNext.performClick()
                edt1.requestFocus()
            }
        }
    }
}
