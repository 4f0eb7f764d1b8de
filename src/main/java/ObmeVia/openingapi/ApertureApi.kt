package ObmeVia.openingapi

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.openingmodel.CancelResponse
import ObmeVia.openingmodel.OpeningBase
import ObmeVia.openingmodel.OpeningRequest
import ObmeVia.openingmodel.OpeningResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder

/**
 * Paths are relative to the base URL configured in the builder's mBuilder.
 */
interface ApertureApi {

    @Post("api/bdm/apertura/guardaditoDigital")
    suspend fun saveDigital(@Body data: OpeningRequest): OpeningResponse

    /**
     * The response is read as a CancelResponse even though this is a validation call.
     */
    @Post("api/bdm/apertura/validaRenapo")
    suspend fun validateRenapo(@Body data: OpeningBase): CancelResponse

    /**
     * Uses the session repository through the base builder, so calls carry that session's data.
     */
    class ApertureApiBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<ApertureApi>(sessionDataRepository) {
        /**
         * Each call creates a new service instance from the configured builder.
         */
        override fun build(): ApertureApi {
            return mBuilder
                .build()
                .create(ApertureApi::class.java)
        }
    }
}
