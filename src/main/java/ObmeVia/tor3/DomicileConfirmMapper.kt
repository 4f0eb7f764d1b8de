/*
 * Re-emits a CreditConfirmResponse, the alias for the imported CardPaymentRequest model, as a
 * one-item Observable, leaving flatMap streams unchanged.
 */
package ObmeVia.tor3

import rx.functions.Func1
import mx.com.dradatro.bancadigital.tor.data.api.model.CardPaymentRequest as CreditConfirmResponse

import rx.Observable

object DomicileConfirmMapper : Func1<CreditConfirmResponse, Observable<CreditConfirmResponse>> {

    override fun call(confirmResponse: CreditConfirmResponse): Observable<CreditConfirmResponse> {
        return Observable.just(confirmResponse)
    }
}
