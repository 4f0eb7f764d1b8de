/*
 * Turns each TorEligibilityResponse into a one-item Observable via Observable.just, so flatMap
 * with it leaves the stream unchanged.
 */
package ObmeVia.tor3

import rx.functions.Func1
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse

import rx.Observable

object LcrProductMapper : Func1<TorEligibilityResponse, Observable<TorEligibilityResponse>> {

    override fun call(eligibilityResponse: TorEligibilityResponse): Observable<TorEligibilityResponse> {
        return Observable.just(eligibilityResponse)
    }
}
