/*
 * Declares Retrofit POST endpoints under one service path, each sending a JSON body and returning
 * an RxJava Observable of the parsed response. The nested builder turns the mBuilder it inherits
 * from BaseApiBuilder, constructed with a session repository, into a working CurrencyApi. Several
 * endpoints share request and response types.
 */
package ObmeVia.currency

import ObmeVia.account2.CancelRequest
import ObmeVia.account2.QrExchangeResponse
import ObmeVia.account2.QrRequest
import ObmeVia.account2.ReleaseAmountResponse
import ObmeVia.exchange.PeriodConfigRequest
import ObmeVia.exchange.PeriodConfigResponse
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.operations.ClientOperationData
import ObmeVia.operations.CustomerDataRequest
import ObmeVia.operations.QuoteDetails
import ObmeVia.session.SessionDataRepository
import rx.Observable

/**
 * Endpoints for currency exchange (divisas):
 *  - Validate buy/sell, getConfig, generate QR, cancel, and save quote.
 */
interface CurrencyApi {


    @POST("api/bdm/serviciosDivisas/validarClienteDivisasVenta")
    fun validateClientSell(@Body body: CustomerDataRequest): Observable<ClientOperationData>

    @POST("api/bdm/serviciosDivisas/cancelaCotizacion")
    fun cancelQuote(@Body body: CancelRequest): Observable<ReleaseAmountResponse>

    @POST("api/bdm/serviciosDivisas/validarClienteDivisasCompra")
    fun validateClientBuy(@Body body: CustomerDataRequest): Observable<ClientOperationData>

    /**
     * Shares request and response types with trackExchangeRate, so only the endpoint path tells
     * the two calls apart.
     */
    @POST("api/bdm/serviciosDivisas/parametriaTipoCambio")
    fun getExchangeRate(@Body mobile: PeriodConfigRequest): Observable<PeriodConfigResponse>

    /**
     * Takes the same QrRequest body and returns the same QrExchangeResponse as generateQR, posted
     * to a different path.
     */
    @POST("api/bdm/serviciosDivisas/validarCuentaDivisasVenta")
    fun validateAccountSell(@Body body: QrRequest): Observable<QrExchangeResponse>

    @POST("api/bdm/serviciosDivisas/generarQRDivisas")
    fun generateQR(@Body body: QrRequest): Observable<QrExchangeResponse>

    @POST("api/bdm/serviciosDivisas/seguimientoTC")
    fun trackExchangeRate(@Body body: PeriodConfigRequest): Observable<PeriodConfigResponse>

    /**
     * The body type is the ClientOperationData that both validateClient calls emit, so a
     * validation result can be passed straight in.
     */
    @POST("api/bdm/serviciosDivisas/guardaCotizacion")
    fun saveQuote(@Body body: ClientOperationData): Observable<QuoteDetails>

    // ApiBuilder for CurrencyApi
    class CurrencyApiBuilder(repository: SessionDataRepository) : BaseApiBuilder<CurrencyApi>(repository) {
        override fun build(): CurrencyApi {
            // Builds a Retrofit instance from the inherited mBuilder on every call and creates a
            // proxy that implements this interface.
            return mBuilder.build().create(CurrencyApi::class.java)
        }
    }
}
