/*
 * Declares two Retrofit POST endpoints for airtime top-ups, one to recharge and one to report a
 * top-up, both returning RxJava 1 Observables. The nested builder passes the session repository
 * directly to BaseApiBuilder. This differs from MembershipApi's builder, which wraps the
 * repository in an interceptor. The proxy is then created from mBuilder.
 */
package ObmeVia.fonyou

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import rx.Observable

interface FonyouApi {

    @POST("api/bdm/abonarTiempoAire/informarrecargafonyou")
    fun reportTopUp(@Body request: CancelFonYouRequest): Observable<CancelFonYouResponse>

    @POST("api/bdm/abonarTiempoAire/recargarfonyou")
    fun recharge(@Body request: RecargaRequest?): Observable<RecargaResponse>

    class FonyouApiBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<FonyouApi>(sessionDataRepository) {

        override fun build(): FonyouApi {
            return mBuilder.build().create(FonyouApi::class.java)
        }
    }
}
