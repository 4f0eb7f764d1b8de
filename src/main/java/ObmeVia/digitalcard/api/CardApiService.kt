package ObmeVia.digitalcard.api

import ObmeVia.b90.Body
import ObmeVia.b90.o
import ObmeVia.base.BaseApiBuilder
import ObmeVia.cardmodel.ArcusResponse
import ObmeVia.cardmodel.IssuerList
import ObmeVia.cardmodel.PurchaseRequest
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.c

interface CardApiService {
    @o("api/bdm/tarjetaDigital/consultarEmisores")
    fun fetchIssuers(@Body request: EmptyTORequest): c<IssuerList>

    @o("api/bdm/tarjetaDigital/comprar")
    fun buy(@Body request: PurchaseRequest): c<ArcusResponse>

    class Builder(sessionDataRepository: SessionDataRepository) :
            BaseApiBuilder<CardApiService>(sessionDataRepository) {

        override fun build(): CardApiService {
            return mBuilder.build().create(CardApiService::class.java)
        }
    }
}
