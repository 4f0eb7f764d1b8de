package ObmeVia.faceauth

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.consultphoto.ConsultClientPhotoRequest
import ObmeVia.photo.ConsultClientPhotoResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import retrofit2.Response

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
    @POST("api/bdm/autenticacion/rostro/consultaFoto")
    suspend fun fetchFacePhoto(
        @Body request: ConsultClientPhotoRequest
    ): Response<ConsultClientPhotoResponse>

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
