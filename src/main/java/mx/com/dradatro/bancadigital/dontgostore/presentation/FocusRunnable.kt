/*
 * Runnable that focuses the given field and opens the soft keyboard for it when posted.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.widget.EditText
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils

internal class FocusRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        editText.requestFocus()
        KeyboardUtils.showKeyboard(editText)
    }
}
