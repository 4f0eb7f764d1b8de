/*
 * Sends a cancellation request after adding the user-agent string and the session token code to
 * it, and returns the requester's Observable.
 */
package ObmeVia.cancel2

import ObmeVia.cancelmodel.ApiRequest
import ObmeVia.cancelapi.ApiResponse
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.request.ApiRequester
import ObmeVia.request.CancelApiRequester
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import rx.Observable

class CancelService(private val context: Context) {
    private val appConfig: UserAgentProvider = DefaultUserAgentProvider()
    private val sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val repository: ApiRequester = CancelApiRequester(sessionRepository)

    fun cancel(cancelRequest: ApiRequest): Observable<ApiResponse> {
        // The chain's result is ignored and cancelRequest itself is sent, so these calls affect
        // the send only through changes they make to that object.
        cancelRequest
            .withAplicacion(appConfig.getUserAgent())
            .withTokenCode(sessionRepository.tokenCode)
        return repository.send(cancelRequest)
    }
}
