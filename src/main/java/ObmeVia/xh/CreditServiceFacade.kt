package ObmeVia.xh

import ObmeVia.loan.CatRates
import ObmeVia.loan.LoanSimulation
import ObmeVia.model.ClientSummary
import ObmeVia.model.FolioRequest
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.postalcode.PostalCodeRequest
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.restitution.model.CreditRequest
import ObmeVia.restitution.model.OrderResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.w40.AlertRequest
import ObmeVia.w40.AlertResponse
import mx.com.dradatro.bancadigital.consumercredit.data.Address2
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.TimeStampRequest
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * Consumer credit endpoints the credit and score repositories use (repository15): the products of
 * an order folio, postal code coverage and lookup, the delivery address, the quote and the order.
 * Every call is a POST with a JSON body.
 */
interface CreditServiceFacade {

    @POST("api/bdm/credito/consumo/detalleProducto")
    fun getCreditDetail(@Body request: FolioRequest): Observable<ClientSummary>

    @POST("api/bdm/credito/consumo/coberturaCP")
    fun getLoanOffer(@Body request: PostalCodeRequest): Observable<PostalCodeResponse>

    @POST("api/bdm/credito/consumo/resumenProducto")
    fun getCreditStatus(@Body request: FolioRequest): Observable<ClientSummary>

    @POST("api/bdm/credito/consumo/consultaProductos")
    fun getCreditHistory(@Body request: FolioRequest): Observable<ClientSummary>

    /** Postal code lookup, the same catalog the gold card request queries. */
    @POST("api/bdm/credito/catalogos/consultaCPExterno")
    fun getAccountBalance(@Body request: AlertRequest): Observable<AlertResponse>

    @POST("api/bdm/credito/consumo/consultaDomicilio")
    fun getConsumerCredit(@Body request: TimeStampRequest): Observable<Address2>

    @POST("api/bdm/credito/consumo/cotizador")
    fun getScore(@Body request: LoanSimulation): Observable<CatRates>

    @POST("api/bdm/credito/consumo/generarPedido")
    fun getScoreHistory(@Body request: CreditRequest): Observable<OrderResponse>

    /** Builds the service from the shared session-aware HTTP builder. */
    class CreditServiceFacadeBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<CreditServiceFacade>(sessionDataRepository) {
        override fun build(): CreditServiceFacade = mBuilder.build().create(CreditServiceFacade::class.java)
    }
}
