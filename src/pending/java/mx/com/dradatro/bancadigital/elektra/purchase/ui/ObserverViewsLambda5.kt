package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.fincado.FincadoResult
import ObmeVia.functions.Function1
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class ObserverViewsLambda5(val sheet: PurchaseSummaryBottomSheet) : Function1<EKTState<FincadoResult>, Unit> {
    override fun invoke(it: EKTState<FincadoResult>) {
        // On success the fincado result is saved and the purchase continues; failures go to
        // ObserverViewsLambda5Error.
        it.handleResult({ fincado ->
            sheet.forwardSaveFincadoAndBuyProduct(fincado)
        }, ObserverViewsLambda5Error(this))
    }
}
