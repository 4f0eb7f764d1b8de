/*
 * Authenticates by wrapping the token code and app in a ClientRequest and sending it to the
 * registerClient call of a service built once from the session data.
 */
package ObmeVia.repository7

import ObmeVia.taz2.ConsolidatedClientResponse
import ObmeVia.taz2.NewTazService
import ObmeVia.client.ClientRequest
import ObmeVia.session.SessionDataRepository
import rx.Observable

class AuthRepositoryImpl(sessionDataRepository: SessionDataRepository) : AuthRepository {

    private var service = NewTazService.Builder(sessionDataRepository).build()

    override fun authenticate(tokenCode: String?, app: String?): Observable<ConsolidatedClientResponse> {
        // Null values are passed to the request builder as they come.
        val clientRequest = ClientRequest()
            .withTokenCode(tokenCode)
            .withAplicacion(app)

        return service.registerClient(clientRequest)
    }

}
