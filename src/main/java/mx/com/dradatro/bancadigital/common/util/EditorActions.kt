package mx.com.dradatro.bancadigital.common.util

import android.widget.TextView

/**
 * Runs [action] when the keyboard's [actionId] (EditorInfo.IME_ACTION_*) is pressed in this field;
 * that action counts as handled, any other keeps the default behaviour.
 */
fun TextView.setOnEditorAction(actionId: Int, action: () -> Unit) {
    setOnEditorActionListener { _, pressedAction, _ ->
        if (pressedAction == actionId) {
            action()
            true
        } else {
            false
        }
    }
}
