/*
 * Hides the keyboard when the user presses Done in the envelope name field.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import mx.com.dradatro.bancadigital.common.util.KeyboardUtils

internal class KeyboardDismissListener(
    private val bundle: Bundle,
    private val fragment: EnvelopeNameColorFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Done is consumed by returning true. Other actions return false, so the field's default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.activity?.let {
                KeyboardUtils.helper.hideKeyboard(it)
            }
            return true
        }
        return false
    }
}
