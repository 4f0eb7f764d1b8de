package ObmeVia.taz2

import ObmeVia.base.BaseApiBuilder
import ObmeVia.client.ClientRequest
import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import rx.c

/**
 * Returns an observable of type c, so the call runs only when something subscribes to it.
 */
interface NewTazService {

    @Post("api/bdm/credito/taz/altaClienteConsolidado")
    fun registerClient(@Body clientRequest: ClientRequest): c<ConsolidatedClientResponse>

    /**
     * Hands the session repository straight to the base builder, with no interceptor wrapper.
     */
    class Builder(sessionDataRepository: SessionDataRepository): BaseApiBuilder<NewTazService>(sessionDataRepository) {
        override fun build(): NewTazService {
            val retrofit = mBuilder.build()
            return retrofit.create(NewTazService::class.java)
        }
    }


}
