/*
 * Turns each CapacityTermsResponse into a one-item Observable via Observable.just, so flatMap with
 * it leaves the stream unchanged.
 */
package ObmeVia.tor3

import rx.functions.Func1
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse

import rx.Observable

object LcrQueryMapper : Func1<CapacityTermsResponse, Observable<CapacityTermsResponse>> {

    override fun call(capacityTermsResponse: CapacityTermsResponse): Observable<CapacityTermsResponse> {
        return Observable.just(capacityTermsResponse)
    }
}
