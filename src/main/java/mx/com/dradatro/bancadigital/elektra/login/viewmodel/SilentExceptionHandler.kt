/*
 * Behaves the same as IgnoringExceptionHandler: a CoroutineExceptionHandler keyed by the supplied
 * context key whose handleException returns Unit, dropping each exception.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SilentExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) = Unit
}
