package ObmeVia.zoom2

import ObmeVia.b90.o
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import ObmeVia.zoom.AuthClientPhotoRequest
import ObmeVia.zoom.ZoomLicenseRequest
import ObmeVia.zoom.ZoomTokenRequest
import ObmeVia.zoomlicense.ZoomLicenseResponse
import ObmeVia.zoomlicense.ZoomLicenseResponseBase
import retrofit2.Response

interface ZoomService {


    /**
     * Each call suspends and returns the raw Retrofit Response, so callers check the status code
     * and body themselves.
     */
    @o("api/bdm/consulta/licenciazoom/generico")
    suspend fun fetchZoomLicense(@ObmeVia.b90.a_2 zoomRequest: ZoomLicenseRequest): Response<ZoomLicenseResponse>



    @o("api/bdm/consulta/tokenssesion/generico")
    suspend fun fetchSessionToken(@ObmeVia.b90.a_2 request: ZoomTokenRequest): Response<ZoomLicenseResponse>

    /**
     * Photo authentication returns the base response type, not the license response.
     */
    @o("api/bdm/autenticacion/rostro/autenticaFoto")
    suspend fun authenticatePhoto(@ObmeVia.b90.a_2 request: AuthClientPhotoRequest): Response<ZoomLicenseResponseBase>


    /**
     * Builds the service from the shared base builder, which uses the session repository.
     */
    class ZoomServiceBuilder constructor(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<ZoomService>(sessionDataRepository){

        override fun build(): ZoomService = mBuilder.build().create(ZoomService::class.java)

    }


}
