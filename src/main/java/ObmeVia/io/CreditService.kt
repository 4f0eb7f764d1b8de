/*
 * Retrofit API with one suspend call that posts a PedidoEktRequest to the fincadoEKT credit
 * endpoint and returns a FincadoResult. Unlike the other builders here, its Builder wraps the
 * session repository in a GenericInterceptor before handing it to BaseApiBuilder.
 */
package ObmeVia.io

import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.GenericInterceptor
import ObmeVia.fincado.FincadoResult
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.order.PedidoEktRequest
import ObmeVia.session.SessionDataRepository

interface CreditService {

    @POST("api/bdm/credito/consumo/v2/fincadoEKT")
    suspend fun requestFincado(@Body request: PedidoEktRequest): FincadoResult

    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<CreditService>(GenericInterceptor(sessionDataRepository)) {
        override fun build(): CreditService {
            val retrofit = mBuilder.build()
            return retrofit.create(CreditService::class.java)
        }
    }
}
