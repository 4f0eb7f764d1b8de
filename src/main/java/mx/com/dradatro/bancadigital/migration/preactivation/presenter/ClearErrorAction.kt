package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import ObmeVia.callbacks.ActionCallback
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR.HOTWORD_ERROR_NONE

/**
 * Resets the field error whenever a value passes. The value itself is ignored.
 */
internal class ClearErrorAction(private val view: PreactivationPasswordView) : ActionCallback<String> {

    override fun call(p0: String?) {
        view.showInputError(HOTWORD_ERROR_NONE)
    }
}
