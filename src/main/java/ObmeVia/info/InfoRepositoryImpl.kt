/*
 * Implements InfoRepository by forwarding each call unchanged to one ConnectionApiImpl built with
 * a session data repository and the default user agent provider.
 */
package ObmeVia.info

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.connection2.ConnectionApi
import ObmeVia.connection2.ConnectionApiImpl
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.connection.ConnectionConfig
import ObmeVia.connection.ConnectionInfo
import ObmeVia.connection.ConnectionResult2
import rx.Observable

class InfoRepositoryImpl:InfoRepository{

    /**
     * Created once per repository instance, so every call made through that instance shares this
     * API object.
     */
    private val service: ConnectionApi = ConnectionApiImpl(
        SessionDataRepositoryImpl(),
        DefaultUserAgentProvider())

    override fun fetchInfo(info: ConnectionInfo): Observable<ConnectionResult2> {
        return service.sendInfo(info)
    }

    override fun fetchOptions(): Observable<ConnectionConfig> {
        return service.fetchConfig()
    }
}
