/*
 * Contract for sending a cancellation ApiRequest and getting its ApiResponse back as an Rx
 * Observable.
 */
package ObmeVia.request

import ObmeVia.cancelmodel.ApiRequest
import ObmeVia.cancelapi.ApiResponse
import rx.Observable

interface ApiRequester {
    fun send(request: ApiRequest): Observable<ApiResponse>
}
