package ObmeVia.io

import ObmeVia.base.BaseApiBuilder
import ObmeVia.base.GenericInterceptor
import ObmeVia.fincado.FincadoResult
import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.order.PedidoEktRequest
import ObmeVia.session.SessionDataRepository

/**
 * Retrofit-style service for the fincado credit request. Unlike the other builders here, it wraps
 * the session in a GenericInterceptor before passing it to the base builder.
 */
interface CreditService {

    /**
     * A suspend function, so the call runs inside a coroutine and returns the parsed result
     * directly, with no observable.
     */
    @Post("api/bdm/credito/consumo/v2/fincadoEKT")
    suspend fun requestFincado(@Body request: PedidoEktRequest): FincadoResult

    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<CreditService>(GenericInterceptor(sessionDataRepository)) {
        override fun build(): CreditService {
            val retrofit = mBuilder.build()
            return retrofit.create(CreditService::class.java)
        }
    }
}
