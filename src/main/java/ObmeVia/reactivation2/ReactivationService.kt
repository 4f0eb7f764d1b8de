package ObmeVia.reactivation2

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import rx.c

interface ReactivationService {

    @Post("aclaracion/reactivacion")
    fun requestReactivation(@Body reactivationRequest : RequestClarificationReactivation): c<ResponseClarificationReactivation>

    /**
     * Builds the Retrofit-style proxy from the session-aware base builder, so reactivation calls
     * use that builder's session configuration.
     */
    class ReactivationServiceBuilder(
        sessionDataRepository: SessionDataRepository?
    ) : BaseApiBuilder<ReactivationService>(sessionDataRepository) {
        override fun build(): ReactivationService {
            // The returned service is created from the shared builder state, so each build() call
            // yields a fresh proxy over the same configuration.
            return mBuilder.e().b(ReactivationService::class.java)
        }
    }
}
