/*
 * Declares Retrofit endpoints for insurance offers, issuance and progress. Each endpoint POSTs a
 * request object as the body and returns an RxJava 1 Observable of the mapped response. Builder
 * hands the session repository to BaseApiBuilder and turns the inherited mBuilder into a proxy
 * implementing this interface, so calls go through whatever configuration that base class sets up.
 */
package ObmeVia.insurance

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.offers.ClientDataRequest
import ObmeVia.offers.ClientStatusRequest
import ObmeVia.offers.DataAccountRequest
import ObmeVia.offers.ProductEligibilityRequest
import ObmeVia.session.SessionDataRepository

import ObmeVia.offers.DataAccountResponse as AccountResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse

import rx.Observable

interface InsuranceService {

    @POST("api/bdm/noligados/obtenOferta")
    fun getOffer(@Body clientStatus: ClientStatusRequest): rx.Observable<InsuranceCatalogResponse>

    @POST("api/bdm/noligados/generaEmision")
    fun generateIssuance(@Body dataAccount: DataAccountRequest): rx.Observable<AccountResponse>

    @POST("api/bdm/noligados/actualizaProgreso")
    fun updateProgress(@Body clientData: ClientDataRequest): Observable<DatosClienteResponse>

    @POST("api/bdm/noligados/muestraProgreso")
    fun showProgress(@Body productEligibility: ProductEligibilityRequest): Observable<DatosClienteResponse>

    /**
     * Call build to get a usable service, because the interface itself has no implementation.
     */
    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<InsuranceService>(
        sessionDataRepository){
        override fun build(): InsuranceService = mBuilder.build().create(InsuranceService::class.java)
    }
}
