/*
 * Contract for fetching results as an RxJava Observable emitting BaseResponse.
 */
package ObmeVia.apertura

import ObmeVia.model6.BaseResponse
import rx.Observable

interface RequestSource {

    fun fetchResults(): Observable<BaseResponse>

}
