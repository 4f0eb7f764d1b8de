package ObmeVia.purchase

import ObmeVia.model6.BaseApiBuilder
import ObmeVia.recharge3.RechargeParams
import ObmeVia.recharge3.RechargeResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.FrequencyResult
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.AccountBuilder
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * The air-time purchase calls, on the abonarTiempoAire routes beside the Fonyou ones: the
 * customer's frequent companies (all, or those of one account), the purchase frequencies, and the
 * recharge itself.
 */
interface PurchaseApi {

    @POST("api/bdm/abonarTiempoAire/consultarfrecuentes")
    fun getFrequentCompanies(@Body request: FrequencyResult): Observable<FrecuentAirtimeResponse>

    @POST("api/bdm/abonarTiempoAire/consultarfrecuentescuenta")
    fun getFrequentCompany(@Body request: AccountBuilder): Observable<FrecuentAirtimeResponse>

    @POST("api/bdm/abonarTiempoAire/consultarfrecuencia")
    fun getFrequencyInfo(@Body request: FrequencyResult): Observable<ResponseFrequency>

    @POST("api/bdm/abonarTiempoAire/recargar")
    fun sendRecharge(@Body request: RechargeParams): Observable<RechargeResponse>

    /** Built like the Fonyou client: the session repository goes straight to the base builder. */
    class PurchaseApiBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<PurchaseApi>(sessionDataRepository) {

        override fun build(): PurchaseApi {
            return mBuilder.build().create(PurchaseApi::class.java)
        }
    }
}
