/*
 * Reacts to each order-result state of the purchase summary sheet. It works both as a function and
 * as a LiveData Observer, and onChanged forwards to the same invoke.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.fincado.FincadoResult
import kotlin.Function1
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class ObserverViewsLambda5(val sheet: PurchaseSummaryBottomSheet) : Function1<EKTState<FincadoResult>, Unit>,
    androidx.lifecycle.Observer<EKTState<FincadoResult>> {
    /** As a LiveData observer (the sheet observes the order result with observeNonNull). */
    override fun onChanged(t: EKTState<FincadoResult>) = invoke(t)

    override fun invoke(it: EKTState<FincadoResult>) {
        // On success the FincadoResult goes to sheet.forwardSaveFincadoAndBuyProduct, and failures
        // go to ObserverViewsLambda5Error.
        it.handleResult({ fincado ->
            sheet.forwardSaveFincadoAndBuyProduct(fincado)
        }, ObserverViewsLambda5Error(this))
    }
}
