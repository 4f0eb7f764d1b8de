/*
 * Retrofit definition of three POST calls: fetching a Zoom license, fetching a session token and
 * authenticating a client photo. Each is a suspend function that returns the raw Response, so
 * callers can check the HTTP status before reading the body. The nested builder creates the
 * service from the Retrofit builder that BaseApiBuilder prepares from the session repository.
 */
package ObmeVia.zoom2

import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import ObmeVia.zoom.AuthClientPhotoRequest
import ObmeVia.zoom.ZoomLicenseRequest
import ObmeVia.zoom.ZoomTokenRequest
import ObmeVia.zoomlicense.ZoomLicenseResponse
import ObmeVia.zoomlicense.ZoomLicenseResponseBase
import retrofit2.Response

interface ZoomService {


    @POST("api/bdm/consulta/licenciazoom/generico")
    suspend fun fetchZoomLicense(@retrofit2.http.Body zoomRequest: ZoomLicenseRequest): Response<ZoomLicenseResponse>



    @POST("api/bdm/consulta/tokenssesion/generico")
    suspend fun fetchSessionToken(@retrofit2.http.Body request: ZoomTokenRequest): Response<ZoomLicenseResponse>

    @POST("api/bdm/autenticacion/rostro/autenticaFoto")
    suspend fun authenticatePhoto(@retrofit2.http.Body request: AuthClientPhotoRequest): Response<ZoomLicenseResponseBase>


    class ZoomServiceBuilder constructor(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<ZoomService>(sessionDataRepository){

        // Each call builds a Retrofit instance from mBuilder and creates a new service proxy from
        // it.
        override fun build(): ZoomService = mBuilder.build().create(ZoomService::class.java)

    }


}
