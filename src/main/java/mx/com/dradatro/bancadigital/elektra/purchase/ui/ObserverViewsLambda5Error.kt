/*
 * Error branch of ObserverViewsLambda5, which reaches the sheet through its parent and passes it
 * the throwable via forwardHandleError.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function0
import kotlin.Function2

class ObserverViewsLambda5Error(private val parent: ObserverViewsLambda5) : Function2<Throwable, Function0<Unit>, Unit> {
    override fun invoke(p1: Throwable, p2: Function0<Unit>) {
        parent.sheet.forwardHandleError(p1)
    }
}
