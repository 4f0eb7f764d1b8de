/*
 * Error branch of ObserverViewsLambda6, which passes the throwable to the sheet's
 * forwardManageError instead of forwardHandleError.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function0
import kotlin.Function2

class ObserverViewsLambda6Error(private val parent: ObserverViewsLambda6) : Function2<Throwable, Function0<Unit>, Unit> {
    override fun invoke(p1: Throwable, p2: Function0<Unit>) {
        parent.sheet.forwardManageError(p1)
    }
}
