package ObmeVia.service11

import ObmeVia.credit.AuthRequestData
import ObmeVia.credit.CreditApplicationResult
import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import rx.c

/**
 * The endpoint path is relative; the base address comes from the builder's configuration.
 */
interface ReleaseDispersaService {

    @Post("api/bdm/credito/solicitudCliente/liberaDispersa")
    fun releaseDispersa(@Body data: AuthRequestData):
            c<CreditApplicationResult>

    /**
     * The session repository is handed to the base builder, which configures mBuilder before
     * build() creates the service.
     */
    class ReleaseDispersaServiceBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<ReleaseDispersaService>(sessionDataRepository) {
        override fun build(): ReleaseDispersaService {
            return mBuilder.e().b(ReleaseDispersaService::class.java)
        }
    }
}
