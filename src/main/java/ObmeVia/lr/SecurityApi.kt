package ObmeVia.lr

import ObmeVia.b90.Body
import ObmeVia.b90.POST
import ObmeVia.h60.ContractDetailRequest
import ObmeVia.h60.LicenseRequest
import ObmeVia.nr.ValidaFotoRequest
import ObmeVia.l40.SessionDataRepository
import ObmeVia.uf.BaseApiBuilder
import ObmeVia.uf.BaseResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.Observable

/**
 * Paths are relative to the base URL set up by BaseApiBuilder. Each call returns an rx Observable,
 * which sends nothing until it is subscribed.
 */
interface SecurityApi {

    /**
     * The body is an empty request object; the endpoint needs only the session context.
     */
    @POST("api/bdm/security/bloqueoSoft/consulta")
    fun queryBlock(@Body request: EmptyTORequest): Observable<BaseResponse>

    @POST("api/bdm/consulta/licenciazoom/generico")
    fun getZoomLicense(@Body request: LicenseRequest): Observable<LicenseSessionResponse>

    @POST("api/bdm/consulta/tokenssesion/generico")
    fun getSessionToken(@Body request: ContractDetailRequest): Observable<LicenseSessionResponse>

    @POST("api/bdm/security/bloqueoSoft/autentica/fotografia")
    fun authenticatePhoto(@Body request: ValidaFotoRequest): Observable<BaseResponse>

    /**
     * Reuses the base builder's configuration, which depends on the session repository passed in,
     * and only binds this interface.
     */
    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<SecurityApi>(sessionDataRepository) {
        override fun build(): SecurityApi = mBuilder.build().create(SecurityApi::class.java)
    }

}
