/*
 * On an uncaught coroutine exception, publishes it as a wrapped EKTState.Error on the
 * LoginViewModel's login result and sets its loading flag to false; both use setValue, which
 * LiveData allows only on the main thread.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import ObmeVia.event.wrap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class LoginErrorHandler(key: CoroutineContext.Key<*>, private val model: LoginViewModel) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        loginResultOf(model).value = EKTState.Error(exception).wrap()
        isLoadingOf(model).value = false
    }
}
