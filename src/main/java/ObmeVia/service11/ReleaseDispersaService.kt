/*
 * Declares a Retrofit POST to the liberaDispersa endpoint that sends AuthRequestData as the body
 * and emits the CreditApplicationResult through an RxJava 1 Observable.
 */
package ObmeVia.service11

import ObmeVia.creditrequest.AuthRequestData
import ObmeVia.creditrequest.CreditApplicationResult
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import rx.Observable

interface ReleaseDispersaService {

    @POST("api/bdm/credito/solicitudCliente/liberaDispersa")
    fun releaseDispersa(@Body data: AuthRequestData):
            Observable<CreditApplicationResult>

    class ReleaseDispersaServiceBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<ReleaseDispersaService>(sessionDataRepository) {
        // Each call runs mBuilder.build() and create() again, so it returns a new implementation
        // of this interface rather than a cached one.
        override fun build(): ReleaseDispersaService {
            return mBuilder.build().create(ReleaseDispersaService::class.java)
        }
    }
}
