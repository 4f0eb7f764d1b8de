/*
 * A coroutine exception handler, registered under whatever context key it is given, that discards
 * every uncaught exception without logging or rethrowing it.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class IgnoringExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) = Unit
}
