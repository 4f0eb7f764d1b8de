/*
 * Wraps each DomicileResponse in a one-item Observable, so using it with flatMap passes every
 * response through unchanged.
 */
package ObmeVia.tor3

import rx.functions.Func1
import mx.com.dradatro.bancadigital.tor.data.api.model.DomicileResponse

import rx.Observable

object AddressMapper : Func1<DomicileResponse, Observable<DomicileResponse>> {

    override fun call(domicileResponse: DomicileResponse): Observable<DomicileResponse> {
        return Observable.just(domicileResponse)
    }

}
