/*
 * Declares the remittance charge endpoints as a Retrofit service. Each method POSTs its argument
 * as the JSON body to a path relative to the base URL and returns an RxJava 2 Observable. That
 * Observable is cold: the HTTP call starts on subscription, and each new subscription sends the
 * call again. A non-2xx reply arrives as an error rather than a value. ServiceBuilder takes the
 * Retrofit builder prepared by BaseApiBuilder from the session repository and adds the RxJava 2
 * call adapter. Without that adapter, Retrofit has no way to return io.reactivex.Observable and
 * create() fails for these methods.
 */
package ObmeVia.remittance4

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.promotions.PromotionConfirmRequest
import ObmeVia.promotions.PromotionQueryRequest
import ObmeVia.promotions.PromotionQueryResponse
import ObmeVia.release.ReleaseChargeRequest
import ObmeVia.release.ReleaseChargeRequestType
import io.reactivex.Observable
import mx.com.dradatro.bancadigital.common.base.BaseSessionAsynchronousRequest
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.FolioOperacionResponse
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaChargeRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse
import mx.com.dradatro.bancadigital.remesascobro.data.entity.CustomerRelationshipsResponse
import mx.com.dradatro.bancadigital.remesascobro.data.entity.FolioInfo
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesasRegexResponse
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

interface RemittanceApi {

    @POST("deposito/cobroenvio/consultarpromociones")
    fun getPromotions(@Body request: PromotionQueryRequest): Observable<PromotionQueryResponse>

    @POST("deposito/cobroenvio/consultamtcn")
    fun getMtcnCharge(@Body remesa: RemesaClienteRequest): Observable<RemesaFormResponse>

    @POST("deposito/cobroenvio/pagarpromocion")
    fun payPromotion(@Body request: PromotionConfirmRequest): Observable<BaseResponse>

    @POST("deposito/cobroenvio/cobrarenvio")
    fun chargeShipment(@Body body: RemesaChargeRequest): Observable<FolioOperacionResponse>

    /**
     * Both customer endpoints take the synchronous session request, while getMtcnRegex takes the
     * asynchronous one, so the request type must match per method.
     */
    @POST("charge/send/money/v1/validate/information/customer")
    fun validateCustomer(@Body request: BaseSessionSynchronousRequest): Observable<FolioInfo>

    @POST("charge/send/money/v1/get/relationship/customer")
    fun getCustomerRelationships(@Body request: BaseSessionSynchronousRequest): Observable<CustomerRelationshipsResponse>

    @POST("deposito/cobroenvio/liberar/retencion")
    fun releaseHold(@Body request: ReleaseChargeRequest): Observable<ReleaseChargeRequestType>

    @POST("regex/validate/mtcn/getRegex")
    fun getMtcnRegex(@Body request: BaseSessionAsynchronousRequest): Observable<RemesasRegexResponse>

    class ServiceBuilder(mDataManager: SessionDataRepository)
        : BaseApiBuilder<RemittanceApi>(mDataManager) {

        override fun build(): RemittanceApi {
            // mBuilder comes from BaseApiBuilder. Each call to build() adds the adapter factory,
            // builds a new Retrofit instance and creates a new service proxy from it.
            return mBuilder
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RemittanceApi::class.java)
        }

    }
}
