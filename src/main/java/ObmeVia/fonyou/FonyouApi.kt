package ObmeVia.fonyou

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import ObmeVia.core.BaseApiBuilder
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import rx.c

/**
 * Both calls go to the abonarTiempoAire routes; recharge accepts a null body and may emit a null
 * response.
 */
interface FonyouApi {

    @Post("api/bdm/abonarTiempoAire/informarrecargafonyou")
    fun reportTopUp(@Body request: CancelFonYouRequest): c<CancelFonYouResponse>

    @Post("api/bdm/abonarTiempoAire/recargarfonyou")
    fun recharge(@Body request: RecargaRequest?): c<RecargaResponse?>

    /**
     * Unlike MembershipApiBuilder, the session repository is passed straight to the base builder
     * instead of wrapped in an interceptor here.
     */
    class FonyouApiBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<FonyouApi>(sessionDataRepository) {

        override fun build(): FonyouApi {
            return mBuilder.build().create(FonyouApi::class.java)
        }
    }
}
