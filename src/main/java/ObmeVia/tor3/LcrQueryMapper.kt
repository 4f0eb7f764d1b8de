package ObmeVia.tor3

import ObmeVia.f90.f
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse

import rx.Observable

/**
 * Identity mapper: it returns the capacity terms unchanged, wrapped in a single-item Observable.
 */
object LcrQueryMapper : f<CapacityTermsResponse, Observable<CapacityTermsResponse>> {

    override fun call(capacityTermsResponse: CapacityTermsResponse): Observable<CapacityTermsResponse> {
        return Observable.just(capacityTermsResponse)
    }
}
