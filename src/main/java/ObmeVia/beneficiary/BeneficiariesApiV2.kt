/*
 * Declares the HTTP endpoints used to create, save and fetch beneficiaries, and a nested builder
 * that produces a working implementation of them. A caller constructs BeneficiaryApiBuilder with
 * the session repository, which it hands on to BaseApiBuilder, then calls build() to get the proxy
 * before calling any endpoint.
 */
package ObmeVia.beneficiary

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.SavingsBoxRequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateBeneficiariesTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse

interface BeneficiariesApiV2 {

    class BeneficiaryApiBuilder(private val sessionDataRepository: SessionDataRepository):
        BaseApiBuilder<BeneficiariesApiV2>(sessionDataRepository) {
        override fun build(): BeneficiariesApiV2 {
            // Retrofit's create() returns a proxy that turns each annotated method below into a
            // request, with each relative path resolved against the base URL of the inherited
            // mBuilder.
            return mBuilder.build().create(BeneficiariesApiV2::class.java)
        }
    }

    /**
     * Each call is a POST with a JSON body, and results arrive as rx.Observable streams.
     */
    @POST("api/bdm/socioplus/alta/beneficiario/v1")
    fun createBeneficiary(@Body createBeneficiaryRequest: CreateBeneficiariesTORequest):
            rx.Observable<BaseResponse>

    @POST("api/bdm/ahorroplus/guarda/beneficiarios")
    fun saveSavingsBoxBeneficiaries(@Body savingsBoxRequest: SavingsBoxRequest):
            rx.Observable<BaseResponse>

    /**
     * Both fetch calls send an EmptyTORequest body and decode their replies to the same
     * ConsultBeneficiariesTOResponse type.
     */
    @POST("api/bdm/ahorroplus/consulta/cajaAhorro/beneficiarios")
    fun fetchSavingsBoxBeneficiaries(@Body emptyRequest: EmptyTORequest):
            rx.Observable<ConsultBeneficiariesTOResponse>

    @POST("api/bdm/socioplus/consulta/beneficiario/v1")
    fun fetchBeneficiary(@Body emptyRequest: EmptyTORequest):
            rx.Observable<ConsultBeneficiariesTOResponse>
}
