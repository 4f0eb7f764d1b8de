/*
 * On success of ObserverViewsLambda6, sets the sheet's contact status to the fixed value
 * CONTACT_READY.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function1

class ObserverViewsLambda6Contact(private val parent: ObserverViewsLambda6) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        parent.sheet.setContactStatus("CONTACT_READY")
    }
}
