package ObmeVia.restitution.api

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.restitutiondata.ClientRequest
import ObmeVia.restitutiondata.ConnectionConfig
import ObmeVia.restitutiondata.ConnectionInfo
import ObmeVia.restitutiondata.ConnectionResult2
import ObmeVia.session.SessionDataRepository
import rx.c

interface RestitutionApi {

    /**
     * Both calls are POSTs with the argument sent as the request body and return an rx observable.
     */
    @o("api/bdm/credito/restitucion/surtimientoRestitucion")
    fun postRestitutionSupply(@a_2 request: ConnectionInfo): c<ConnectionResult2>

    @o("api/bdm/credito/restitucion/ofertaRestitucion")
    fun postRestitutionOffer(@a_2 base: ClientRequest): c<ConnectionConfig>

    /**
     * Builder that reuses the session-aware base builder; build() turns its configured client into
     * a RestitutionApi.
     */
    class RestitutionApiBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<RestitutionApi>(sessionDataRepository) {
        override fun build(): RestitutionApi {
            return mBuilder.e().b(RestitutionApi::class.java)
        }

    }
}
