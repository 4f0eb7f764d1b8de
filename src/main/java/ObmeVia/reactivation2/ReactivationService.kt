/*
 * Declares the reactivation clarification endpoint as a Retrofit interface: requestReactivation
 * posts its body to aclaracion/reactivacion and returns an RxJava 1 observable of the response.
 */
package ObmeVia.reactivation2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import rx.Observable

interface ReactivationService {

    @POST("aclaracion/reactivacion")
    fun requestReactivation(@Body reactivationRequest : RequestClarificationReactivation): Observable<ResponseClarificationReactivation>

    class ReactivationServiceBuilder(
        sessionDataRepository: SessionDataRepository?
    ) : BaseApiBuilder<ReactivationService>(sessionDataRepository) {
        // Creates the implementation from the builder that BaseApiBuilder sets up with the given
        // session repository.
        override fun build(): ReactivationService {
            return mBuilder.build().create(ReactivationService::class.java)
        }
    }
}
