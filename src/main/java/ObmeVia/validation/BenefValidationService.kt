/*
 * Retrofit interface with two POST endpoints that validate a beneficiary, one under the conavi
 * path and one under creditopalabra, both sending BenefValidateRequest and reading
 * BenefValidateResponse.
 */
package ObmeVia.validation

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.GenericInterceptor as SessionHeaderFactory
import rx.Observable

interface BenefValidationService {

    @POST("api/bdm/conavi/validateBenef")
    fun validateBenefConavi(@Body request: BenefValidateRequest): Observable<BenefValidateResponse>

    @POST("api/bdm/creditopalabra/validateBenef")
    fun validateBenefCreditPalabra(@Body request: BenefValidateRequest): Observable<BenefValidateResponse>

    /**
     * Unlike the conavi and creditopalabra service builders, which give the session repository
     * straight to BaseApiBuilder, this one first wraps it in GenericInterceptor, imported here as
     * SessionHeaderFactory.
     */
    class BenefValidationServiceBuilder constructor(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<BenefValidationService>(SessionHeaderFactory(sessionDataRepository)) {
        override fun build(): BenefValidationService {
            return mBuilder.build().create(BenefValidationService::class.java)
        }
    }
}
