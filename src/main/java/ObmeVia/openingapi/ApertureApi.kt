/*
 * Retrofit service for two POST endpoints, each a suspend function that sends its argument as the
 * request body and returns the converted response. The nested builder hands the session repository
 * to BaseApiBuilder and creates the service from the inherited mBuilder.
 */
package ObmeVia.openingapi

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.bonusmodel.CancelResponse
import ObmeVia.bonusmodel.OpeningBase
import ObmeVia.bonusmodel.OpeningRequest
import ObmeVia.bonusmodel.OpeningResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder

interface ApertureApi {

    @POST("api/bdm/apertura/guardaditoDigital")
    suspend fun saveDigital(@Body data: OpeningRequest): OpeningResponse

    @POST("api/bdm/apertura/validaRenapo")
    suspend fun validateRenapo(@Body data: OpeningBase): CancelResponse

    class ApertureApiBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<ApertureApi>(sessionDataRepository) {
        /**
         * Each call builds mBuilder again and creates a fresh service instance.
         */
        override fun build(): ApertureApi {
            return mBuilder
                .build()
                .create(ApertureApi::class.java)
        }
    }
}
