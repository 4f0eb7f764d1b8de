/*
 * Declares three credit POST calls for Retrofit, each sending its request object as the body and
 * returning an RxJava 1 Observable of the matching response model. The nested builder turns the
 * Retrofit setup inherited from BaseApiBuilder into a working implementation. Callers create the
 * builder with a SessionDataRepository, call build(), and then subscribe to the observables it
 * returns.
 */
package ObmeVia.credit.api

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalRequest
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse
import rx.Observable

interface CreditEndPoints {

    @POST("api/bdm/credito/cotizadorcreditrun")
    fun getAmounts(@Body creditQuery:CreditQuery): Observable<AmountsResponse>

    @POST("api/bdm/credito/validacionInicial")
    fun postInitialValidation(@Body creditQuery: TokenRequest): Observable<InitialValidationResponse>

    @POST("api/bdm/credito/renovacion/informaRenovacion")
    fun getRenewalInfo(@Body creditQuery: RenewalRequest): Observable<RenewalResponse>

    /**
     * Each build() call builds from the inherited mBuilder and asks the result for a new proxy of
     * this interface, so two calls give two separate instances.
     */
    class CreditEndPointsBuilder(sessionDataRepository: SessionDataRepository):BaseApiBuilder<CreditEndPoints>(sessionDataRepository){
        override fun build(): CreditEndPoints {
            return mBuilder.build().create(CreditEndPoints::class.java) as CreditEndPoints
        }
    }
}
