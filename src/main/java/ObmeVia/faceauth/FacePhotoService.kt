package ObmeVia.faceauth

import ObmeVia.b90.Body
import ObmeVia.b90.Post
import ObmeVia.dj.ConsultClientPhotoRequest
import ObmeVia.ej.ConsultClientPhotoResponse
import ObmeVia.l40.SessionDataRepository
import ObmeVia.uf.BaseApiBuilder
import retrofit2.r

/**
 * Retrofit service interface for fetching client photos.
 *
 * Uses Retrofit's suspending functions for coroutine support.
 */
interface FacePhotoService {

    /**
     * Suspends until the call finishes. The request object is sent as the body of a POST to this
     * path.
     */
    @Post("api/bdm/autenticacion/rostro/consultaFoto")
    suspend fun fetchFacePhoto(
        @Body request: ConsultClientPhotoRequest
    ): r<ConsultClientPhotoResponse>

    /**
     * Builder for creating instance of [FacePhotoService].
     */
    class FacePhotoServiceBuilder(dataRepository: SessionDataRepository) :
        BaseApiBuilder<FacePhotoService>(dataRepository) {
        override fun build(): FacePhotoService {
            // Each call runs mBuilder.build() again and creates a new service, so keep the result
            // instead of calling build per request.
            return mBuilder.build().create(FacePhotoService::class.java)
        }
    }

}
