package ObmeVia.api

import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AbonoRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.TazPaymentRequest
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * Store credit paid with the card (PaymentsRepositoryImpl): placing the credit, the installment
 * catalog, the commerce check and the quote, each posted as a JSON body under the store credit
 * paths (beside ObmeVia.payments.api.StoreCreditApi's).
 */
interface SuperCreditPaymentsApiService {
    @POST("red/compras/credito/super/fincarCredito")
    fun fincarCredit(@Body request: PaymentRequest): Observable<OriginAccount>

    @POST("red/compras/credito/super/getInfoCat")
    fun callInfoCat(@Body request: AbonoRequest?): Observable<CatNormalRequest?>

    @POST("red/compras/credito/super/validaComercioTaz")
    fun validateCommerceTaz(@Body request: TazPaymentRequest): Observable<CommerceValidateTazResponse>

    @POST("red/compras/credito/super/cotizador")
    fun callCotizador(@Body request: TazPaymentRequest): Observable<CommerceValidateTazResponse>

    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<SuperCreditPaymentsApiService>(sessionDataRepository) {

        private val retrofit by lazy { mBuilder.build() }
        override fun build(): SuperCreditPaymentsApiService = retrofit.create(SuperCreditPaymentsApiService::class.java)
    }
}
