package ObmeVia.service

import ObmeVia.issuers.ArcusResponse
import ObmeVia.issuers.IssuerList
import ObmeVia.issuers.PurchaseRequest
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * The digital-card issuer endpoints under the names the transfer repository uses: the issuer list
 * (the same query as CardApiService.fetchIssuers) and the purchase (CardApiService.buy).
 */
interface TransferService {

    @POST("api/bdm/tarjetaDigital/consultarEmisores")
    fun simulateTransfer(@Body request: EmptyTORequest): Observable<IssuerList>

    @POST("api/bdm/tarjetaDigital/comprar")
    fun fetchCityList(@Body request: PurchaseRequest): Observable<ArcusResponse>

    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<TransferService>(sessionDataRepository) {

        override fun build(): TransferService = mBuilder.build().create(TransferService::class.java)
    }
}
