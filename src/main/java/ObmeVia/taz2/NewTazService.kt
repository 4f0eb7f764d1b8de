/*
 * Retrofit API with one call that posts a ClientRequest to the consolidated-client registration
 * endpoint and emits a ConsolidatedClientResponse as an RxJava 1 Observable. Its Builder passes
 * the session repository to BaseApiBuilder and creates the proxy from the built Retrofit instance.
 */
package ObmeVia.taz2

import ObmeVia.model6.BaseApiBuilder
import ObmeVia.client.ClientRequest
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import rx.Observable

interface NewTazService {

    @POST("api/bdm/credito/taz/altaClienteConsolidado")
    fun registerClient(@Body clientRequest: ClientRequest): Observable<ConsolidatedClientResponse>

    class Builder(sessionDataRepository: SessionDataRepository): BaseApiBuilder<NewTazService>(sessionDataRepository) {
        override fun build(): NewTazService {
            val retrofit = mBuilder.build()
            return retrofit.create(NewTazService::class.java)
        }
    }


}
