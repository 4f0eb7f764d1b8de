package ObmeVia.insurance

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.offers.ClientDataRequest
import ObmeVia.offers.ClientStatusRequest
import ObmeVia.offers.DataAccountRequest
import ObmeVia.offers.ProductEligibilityRequest
import ObmeVia.session.SessionDataRepository

import mx.com.dradatro.bancadigital.seguros.data.model.response.AccountResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse

import rx.c

/**
 * POST endpoints under one base path; each takes its request object as the JSON body and returns
 * an observable of the typed response.
 */
interface InsuranceService {

    @Post("api/bdm/noligados/obtenOferta")
    fun getOffer(@Body clientStatus: ClientStatusRequest): rx.c<InsuranceCatalogResponse>

    @Post("api/bdm/noligados/generaEmision")
    fun generateIssuance(@Body dataAccount: DataAccountRequest): rx.c<AccountResponse>

    @Post("api/bdm/noligados/actualizaProgreso")
    fun updateProgress(@Body clientData: ClientDataRequest): c<DatosClienteResponse>

    @Post("api/bdm/noligados/muestraProgreso")
    fun showProgress(@Body productEligibility: ProductEligibilityRequest): c<DatosClienteResponse>

    /**
     * Session data reaches the shared base builder, so every call made through this service uses
     * the same session setup.
     */
    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<InsuranceService>(
        sessionDataRepository){
        override fun build(): InsuranceService = mBuilder.e().b(InsuranceService::class.java)
    }
}
