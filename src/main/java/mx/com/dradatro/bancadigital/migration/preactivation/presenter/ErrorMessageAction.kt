/*
 * Error handler that hides progress, then shows a ServiceError's message, or a fixed connection
 * text for any other or null throwable, always with an empty title.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import rx.functions.Action1
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView

internal class ErrorMessageAction(private val view: PreactivationPasswordView) : Action1<Throwable> {

    override fun call(p0: Throwable?) {
        view.hideProgress()
        when(p0) {
            is ServiceError -> view.showMessage(p0.message.toString(), "")
            else -> view.showMessage("Ha ocurrido un error de conexión", "")
        }
    }
}
