/*
 * Runnable that focuses the given EditText and then opens the soft keyboard on it.
 */
package ObmeVia.aboutyou2

import android.widget.EditText
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils

class FocusEditTextTask(private val editText: EditText) : Runnable {

    override fun run() {
        editText.requestFocus()
        KeyboardUtils.showKeyboard(editText)
    }
}
