/*
 * Declares nine Retrofit POST endpoints. Each takes one request model as the body and returns an
 * RxJava 1 Observable of one response model. The nested CreditApiBuilder creates the
 * implementation from the builder it inherits from BaseApiBuilder, which receives the session
 * repository. Request and response models come from two packages, so a type name found in both is
 * told apart with an import alias.
 */
package ObmeVia.credit10

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder

import ObmeVia.nip2.CardNotifyRequest
import ObmeVia.nip2.CardPaymentRequest as NipRequest
import ObmeVia.nip2.NipResult
import ObmeVia.nip2.NipValidation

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

import rx.Observable

interface CreditApi {
    /**
     * Paths have no leading slash, so Retrofit resolves each one relative to the base URL's path
     * rather than the host root.
     */
    @POST("api/bdm/clientes/busqueda/domicilioCliente")
    fun getCustomerAddress(@Body request: TokenHeaders): Observable<DomicileResponse>

    @POST("api/bdm/credito/tor/mercado/abierto/consultar/montosyplazos")
    fun getOpenMarketTermsAmounts(@Body request: ProductOptionRequest): Observable<TorEligibilityResponse>

    @POST("api/bdm/credito/tor/mercado/abierto/informarproducto")
    fun informOpenMarketProduct(@Body request: TorConfirmRequest): Observable<AppointmentSchedule>

    @POST("api/bdm/credito/tor/convivencia/recompra")
    fun getCoexistenceRepurchase(@Body request: EmptyTorRequest): Observable<TorContinueResponse>

    @POST("api/bdm/credito/tor/mercado/abierto/generar/fincado")
    fun generateFincado(@Body request: CreditApplicationRequest): Observable<CardPaymentRequest>

    /**
     * The two PIN calls use nip2 models; every other endpoint here uses the tor model package.
     */
    @POST("api/bdm/configuracion/tarjeta/consultarNIP")
    fun getPinInquiry(@Body request: NipRequest): Observable<NipResult>

    @POST("api/bdm/configuracion/tarjeta/validarEstatusConsultaNIP")
    fun validatePinInquiryStatus(@Body request: CardNotifyRequest): Observable<NipValidation>

    @POST("api/bdm/credito/tdc/lineadecredito/consultar/montosycdp")
    fun getCreditLimitAmounts(@Body request: TotalAmountRequest): Observable<CapacityTermsResponse>

    @POST("api/bdm/credito/tdc/lineadecredito/actualizar/montosycdp")
    fun updateCreditLimitAmounts(@Body request: CardLimitUpdateRequest): Observable<NameRequest>

    class CreditApiBuilder(
            sessionDataRepository: SessionDataRepository
    ) : BaseApiBuilder<CreditApi>(sessionDataRepository) {
        // Retrofit generates the implementation at runtime from the annotations above, so a new
        // endpoint needs only a new annotated method in this interface.
        override fun build(): CreditApi {
            return mBuilder.build().create(CreditApi::class.java)
        }
    }
}
