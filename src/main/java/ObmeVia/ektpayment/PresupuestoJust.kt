/*
 * Wraps the CatNormalRequest returned by getBudgetSummary in a one-item Observable, letting
 * flatMap forward the summary downstream unchanged.
 */
package ObmeVia.ektpayment

import rx.functions.Func1

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest

import rx.Observable

internal object PresupuestoJust : Func1<CatNormalRequest, Observable<CatNormalRequest>> {
    override fun call(paymentRequest: CatNormalRequest?): Observable<CatNormalRequest>
            = Observable.just(paymentRequest)
}
