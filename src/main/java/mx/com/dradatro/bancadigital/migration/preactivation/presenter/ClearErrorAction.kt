/*
 * RxJava side effect that ignores the emitted text and tells the view to clear input errors with
 * HOTWORD_ERROR_NONE, once per emission.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import rx.functions.Action1
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR.HOTWORD_ERROR_NONE

internal class ClearErrorAction(private val view: PreactivationPasswordView) : Action1<String> {

    override fun call(p0: String?) {
        view.showInputError(HOTWORD_ERROR_NONE)
    }
}
