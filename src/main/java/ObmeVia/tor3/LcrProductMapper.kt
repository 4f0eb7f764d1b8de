package ObmeVia.tor3

import ObmeVia.f90.f
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse

import rx.Observable

/**
 * Identity mapper: the eligibility response passes through untouched as a single emitted item.
 */
object LcrProductMapper : f<TorEligibilityResponse, Observable<TorEligibilityResponse>> {

    override fun call(eligibilityResponse: TorEligibilityResponse): Observable<TorEligibilityResponse> {
        return Observable.just(eligibilityResponse)
    }
}
