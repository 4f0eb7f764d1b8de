package ObmeVia.credit10

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder

import ObmeVia.nip.CardNotifyRequest
import ObmeVia.nip.NipRequest
import ObmeVia.nip.NipResult
import ObmeVia.nip.NipValidation

import mx.com.dradatro.bancadigital.tor.data.api.model.AppointmentSchedule
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardLimitUpdateRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CardPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CreditApplicationRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.DomicileResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.EmptyTorRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.NameRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.ProductOptionRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.TokenHeaders
import mx.com.dradatro.bancadigital.tor.data.api.model.TorConfirmRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.TorContinueResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.TotalAmountRequest

import rx.c

/**
 * Every endpoint is a POST with a JSON body; paths are relative to the base URL set up by
 * BaseApiBuilder.
 */
interface CreditApi {
    @Post("api/bdm/clientes/busqueda/domicilioCliente")
    fun getCustomerAddress(@Body request: TokenHeaders): c<DomicileResponse>

    @Post("api/bdm/credito/tor/mercado/abierto/consultar/montosyplazos")
    fun getOpenMarketTermsAmounts(@Body request: ProductOptionRequest): c<TorEligibilityResponse>

    @Post("api/bdm/credito/tor/mercado/abierto/informarproducto")
    fun informOpenMarketProduct(@Body request: TorConfirmRequest): c<AppointmentSchedule>

    @Post("api/bdm/credito/tor/convivencia/recompra")
    fun getCoexistenceRepurchase(@Body request: EmptyTorRequest): c<TorContinueResponse>

    /**
     * Returns a CardPaymentRequest type as the response body, so it is parsed with that model.
     */
    @Post("api/bdm/credito/tor/mercado/abierto/generar/fincado")
    fun generateFincado(@Body request: CreditApplicationRequest): c<CardPaymentRequest>

    @Post("api/bdm/configuracion/tarjeta/consultarNIP")
    fun getPinInquiry(@Body request: NipRequest): c<NipResult>

    @Post("api/bdm/configuracion/tarjeta/validarEstatusConsultaNIP")
    fun validatePinInquiryStatus(@Body request: CardNotifyRequest): c<NipValidation>

    @Post("api/bdm/credito/tdc/lineadecredito/consultar/montosycdp")
    fun getCreditLimitAmounts(@Body request: TotalAmountRequest): c<CapacityTermsResponse>

    /**
     * The response is parsed as NameRequest, so callers read the result through that model.
     */
    @Post("api/bdm/credito/tdc/lineadecredito/actualizar/montosycdp")
    fun updateCreditLimitAmounts(@Body request: CardLimitUpdateRequest): c<NameRequest>

    /**
     * Builds the service from the shared builder, which takes its configuration from the session
     * repository.
     */
    class CreditApiBuilder(
            sessionDataRepository: SessionDataRepository
    ) : BaseApiBuilder<CreditApi>(sessionDataRepository) {
        override fun build(): CreditApi {
            // Creates the interface proxy for CreditApi from the builder configured in
            // BaseApiBuilder.
            return mBuilder.e().b(CreditApi::class.java)
        }
    }
}
