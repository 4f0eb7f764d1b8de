/*
 * Implements ApiRequester with a CancelApi client. The client is built once from the session
 * repository when the requester is constructed, and each request is forwarded to its cancel call.
 */
package ObmeVia.request

import ObmeVia.cancel.CancelApi
import ObmeVia.cancelmodel.ApiRequest
import ObmeVia.cancelapi.ApiResponse
import ObmeVia.session.SessionDataRepository
import rx.Observable

class CancelApiRequester(sessionDataRepository: SessionDataRepository) : ApiRequester{

    private var cancelApiService: CancelApi? =
        CancelApi.CancelApiBuilder(sessionDataRepository).build()


    override fun send(request: ApiRequest): Observable<ApiResponse> {
        // The map passes each response through unchanged.
        return cancelApiService!!.cancel(request).map { response -> response }
    }


}
