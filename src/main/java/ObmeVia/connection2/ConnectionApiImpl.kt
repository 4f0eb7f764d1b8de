/*
 * Implements ConnectionApi over a RestitutionApi client built once from the session repository.
 * Each call stamps the user agent from UserAgentProvider and the session's token code onto a
 * request, then posts it through that shared client.
 */
package ObmeVia.connection2

import ObmeVia.config.UserAgentProvider
import ObmeVia.client.ClientRequest
import ObmeVia.connection.ConnectionConfig
import ObmeVia.connection.ConnectionInfo
import ObmeVia.connection.ConnectionResult2
import ObmeVia.restitution.api.RestitutionApi
import ObmeVia.session.SessionDataRepository
import rx.Observable

class ConnectionApiImpl(
    private val connectionDataRepository: SessionDataRepository,
    private val appRepo: UserAgentProvider
) : ConnectionApi {

    private val client: RestitutionApi = RestitutionApi.RestitutionApiBuilder(connectionDataRepository).build()

    override fun sendInfo(info: ConnectionInfo): Observable<ConnectionResult2> {
        // Mutates the caller's info object. The token is read from the repository on every call,
        // so the most recently stored value is the one sent.
        info.setAplicacion(appRepo.getUserAgent())
        info.setTokenCode(connectionDataRepository.getTokenCode())
        return client.postRestitutionSupply(info)
    }

    override fun fetchConfig(): Observable<ConnectionConfig> {
        // A new request is built per call, so no state carries over between fetches.
        val configuracionRequest = ClientRequest()
        configuracionRequest.setAplicacion(appRepo.getUserAgent())
        configuracionRequest.setTokenCode(connectionDataRepository.getTokenCode())
        return client.postRestitutionOffer(configuracionRequest)
    }
}
