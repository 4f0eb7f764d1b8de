/*
 * Declares two Retrofit POST endpoints, one fetching issuers with an empty request body and one
 * posting a purchase, and each returns an RxJava Observable of the parsed JSON. Builder creates
 * the CardApiService implementation from the mBuilder inherited from BaseApiBuilder.
 */
package ObmeVia.digitalcard.api

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.issuers.ArcusResponse
import ObmeVia.issuers.IssuerList
import ObmeVia.issuers.PurchaseRequest
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.Observable

interface CardApiService {
    @POST("api/bdm/tarjetaDigital/consultarEmisores")
    fun fetchIssuers(@Body request: EmptyTORequest): Observable<IssuerList>

    @POST("api/bdm/tarjetaDigital/comprar")
    fun buy(@Body request: PurchaseRequest): Observable<ArcusResponse>

    class Builder(sessionDataRepository: SessionDataRepository) :
            BaseApiBuilder<CardApiService>(sessionDataRepository) {

        override fun build(): CardApiService {
            return mBuilder.build().create(CardApiService::class.java)
        }
    }
}
