/*
 * Watches a code field and, once auto-advance is on and four or more characters are entered, moves
 * focus to the next field or clicks the button when there is none. Each change is then reported to
 * the optional callback.
 */
package mx.com.dradatro.bancadigital.devicechange.presentation.view

import android.text.Editable
import android.content.res.Resources
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

class CodeInputWatcher(private val edt1: EditText,
                       private val nextEditText: EditText?,
                       private val nextButton: Button?,
                       private val listener: View.OnFocusChangeListener,
                       private var callback: CodeInputCallback?,
                       private val autoAdvance: Boolean) : TextWatcher {

    interface CodeInputCallback {
        fun onInputChanged(autoAdvance: Boolean)
    }

    override fun afterTextChanged(s: Editable) {
        // After four characters, move to the next field or, without one, press the button
        if (autoAdvance && s.length >= 4 && entryName(nextEditText) != "edt_cu_three") {
            if (nextEditText != null) {

                // The current field gets the shared focus listener back before focus leaves it.
                edt1.onFocusChangeListener = listener
                nextEditText.requestFocus()

            } else {
                nextButton!!.performClick()
                edt1.requestFocus()
            }
        }

        if (callback != null) callback!!.onInputChanged(autoAdvance)
    }

    private fun entryName(view: EditText?): String? {
        // A missing view, a view with no id or an unknown id gives null, which never equals the
        // skipped name.
        if (view == null || view.id == View.NO_ID) return null
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
