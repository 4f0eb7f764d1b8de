package ObmeVia.credit.api

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.network.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalRequest
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse
import rx.Observable

interface CreditEndPoints {

    /**
     * Each call sends its request model as the body of a POST to the given path and delivers the
     * parsed response through the returned Observable.
     */
    @o("api/bdm/credito/cotizadorcreditrun")
    fun getAmounts(@a_2 creditQuery:CreditQuery): Observable<AmountsResponse>

    @o("api/bdm/credito/validacionInicial")
    fun postInitialValidation(@a_2 creditQuery: TokenRequest): Observable<InitialValidationResponse>

    @o("api/bdm/credito/renovacion/informaRenovacion")
    fun getRenewalInfo(@a_2 creditQuery: RenewalRequest): Observable<RenewalResponse>

    /**
     * The builder reuses the shared configuration held by BaseApiBuilder, built from the session
     * repository, and only binds this interface to it.
     */
    class CreditEndPointsBuilder(sessionDataRepository: SessionDataRepository):BaseApiBuilder<CreditEndPoints>(sessionDataRepository){
        override fun build(): CreditEndPoints {
            return mBuilder.build().create(CreditEndPoints::class.java) as CreditEndPoints
        }
    }
}
