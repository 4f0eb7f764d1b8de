/*
 * Retrofit endpoints for the vaquita feature: query, create, withdraw, cancel and deposit, each a
 * POST with a JSON body. Withdraw, cancel and deposit share one request type and the plain base
 * response, while query and create have their own request and response types.
 */
package ObmeVia.vaquita

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaBusquedaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaCreateRequest
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaLocationRequest
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaUpdateRequest

interface VaquitaService {

    @POST("api/bdm/vaquita/v1/consulta")
    suspend fun queryVaquita(@Body request: VaquitaLocationRequest): VaquitaBusquedaResponse

    @POST("api/bdm/vaquita/v1/alta")
    suspend fun createVaquita(@Body request: VaquitaCreateRequest): mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaAltaResponse

    @POST("api/bdm/vaquita/v1/retiro")
    suspend fun withdrawVaquita(@Body request: VaquitaUpdateRequest): BaseResponse

    @POST("api/bdm/vaquita/v1/cancelar")
    suspend fun cancelVaquita(@Body request: VaquitaUpdateRequest): BaseResponse

    @POST("api/bdm/vaquita/v1/abono")
    suspend fun depositVaquita(@Body request: VaquitaUpdateRequest): BaseResponse

    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<VaquitaService>(sessionDataRepository) {

        /**
         * Unlike LocationService's builder, this one adds no call adapter; the suspend functions
         * return the parsed body straight to the calling coroutine.
         */
        override fun build(): VaquitaService {
            return mBuilder.build().create(VaquitaService::class.java)
        }
    }
}
