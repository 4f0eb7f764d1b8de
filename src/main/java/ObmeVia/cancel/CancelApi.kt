/*
 * Declares a Retrofit POST endpoint that sends an ApiRequest as the body to the cancellation path
 * and emits the ApiResponse as an rx Observable. The nested builder creates the service from the
 * inherited mBuilder.
 */
package ObmeVia.cancel

import retrofit2.http.POST
import ObmeVia.cancelmodel.ApiRequest
import ObmeVia.cancelapi.ApiResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import rx.Observable

interface CancelApi {
    @POST("api/bdm/security/cancelacion/cancelar")
    fun cancel(@retrofit2.http.Body apiRequest: ApiRequest): Observable<ApiResponse>

    class CancelApiBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<CancelApi>(sessionDataRepository) {
        override fun build(): CancelApi {
            return (mBuilder.build().create(CancelApi::class.java)) as CancelApi
        }
    }

}
