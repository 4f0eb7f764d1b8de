package ObmeVia.api

import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AccountSelection
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceInfo
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceList
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceQRRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrRequestBuilder
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrStatusRequest
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * Store QR payments (SupermarketDataSource): each request is posted as the JSON body to a path
 * relative to the base URL set up by [BaseApiBuilder], beside the generic commerce QR endpoint.
 */
interface SupermarketApi {
    @POST("red/compras/comercios/qr/pago")
    fun getQrCommerce(@Body request: CommerceQRRequest): Observable<AccountSelection>

    /** Any request of the BaseRequest family (a wildcard body type is refused by Retrofit); Gson writes it by its runtime class. */
    @POST("red/compras/comercios/qr/historial")
    fun getCategoryInfo(@Body request: Any): Observable<CommerceList>

    @POST("red/compras/comercios/qr/consulta")
    fun validateQrPayment(@Body request: QrRequestBuilder): Observable<QrResponse>

    @POST("red/compras/comercios/qr/cotizacion")
    fun callQrQuoting(@Body request: QrStatusRequest): Observable<CommerceInfo>

    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<SupermarketApi>(sessionDataRepository) {

        private val retrofit by lazy { mBuilder.build() }
        override fun build(): SupermarketApi = retrofit.create(SupermarketApi::class.java)
    }
}
