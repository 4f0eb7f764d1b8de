/*
 * Splits a Unit-valued EKTState into a contact success handler and an error handler, and both
 * reach the sheet through this object.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function1
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class ObserverViewsLambda6(val sheet: PurchaseSummaryBottomSheet) : Function1<EKTState<Unit>, Unit> {
    override fun invoke(it: EKTState<Unit>) {
        it.handleResult(ObserverViewsLambda6Contact(this), ObserverViewsLambda6Error(this))
    }
}
