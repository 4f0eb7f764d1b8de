package ObmeVia.cancel

import ObmeVia.b90.o
import ObmeVia.dc.ApiRequest
import ObmeVia.dc.ApiResponse
import ObmeVia.l40.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import rx.c

/**
 * Retrofit-style service for cancelling through the security cancellation endpoint; the call is
 * returned as an RxJava Observable, so nothing is sent until it is subscribed.
 */
interface CancelApi {
    @o("api/bdm/security/cancelacion/cancelar")
    fun cancel(@ObmeVia.b90.a_2 apiRequest: ApiRequest): c<ApiResponse>

    /**
     * Builds the service from the session-aware base builder, so each instance uses the repository
     * passed in.
     */
    class CancelApiBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<CancelApi>(sessionDataRepository) {
        override fun build(): CancelApi {
            return (mBuilder.e().b(CancelApi::class.java)) as CancelApi
        }
    }

}
