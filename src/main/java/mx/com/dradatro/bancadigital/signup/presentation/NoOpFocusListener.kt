/*
 * Focus-change listener that ignores every focus change; its callback does nothing.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.view.View

/**
 * This class does nothing
 */
class NoOpFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {}
}
