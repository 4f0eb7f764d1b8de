/*
 * Retrofit interface for the two restitution credit endpoints. Each is a POST with a request body
 * that returns an RxJava 1 Observable. The nested builder creates the implementation from the
 * Retrofit builder held in BaseApiBuilder, so the paths resolve against that builder's base URL.
 */
package ObmeVia.restitution.api

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.client.ClientRequest
import ObmeVia.connection.ConnectionConfig
import ObmeVia.connection.ConnectionInfo
import ObmeVia.connection.ConnectionResult2
import ObmeVia.session.SessionDataRepository
import rx.Observable

interface RestitutionApi {

    @POST("api/bdm/credito/restitucion/surtimientoRestitucion")
    fun postRestitutionSupply(@Body request: ConnectionInfo): Observable<ConnectionResult2>

    @POST("api/bdm/credito/restitucion/ofertaRestitucion")
    fun postRestitutionOffer(@Body base: ClientRequest): Observable<ConnectionConfig>

    /**
     * The session repository is passed to BaseApiBuilder, which prepares mBuilder.
     */
    class RestitutionApiBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<RestitutionApi>(sessionDataRepository) {
        override fun build(): RestitutionApi {
            return mBuilder.build().create(RestitutionApi::class.java)
        }

    }
}
