/*
 * Declares the security endpoints as a Retrofit interface. Each method is a POST that sends its
 * request object as the body and returns an rx Observable of the reply. The nested Builder gets
 * its Retrofit setup from BaseApiBuilder and the given session repository, then has Retrofit
 * create the implementation from these annotations.
 */
package ObmeVia.lr

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.facevalidation.ValidaFotoRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.Observable

interface SecurityApi {

    /**
     * Retrofit sends the request only when the returned Observable is subscribed.
     */
    @POST("api/bdm/security/bloqueoSoft/consulta")
    fun queryBlock(@Body request: EmptyTORequest): Observable<BaseResponse>

    @POST("api/bdm/consulta/licenciazoom/generico")
    fun getZoomLicense(@Body request: LicenseRequest): Observable<LicenseSessionResponse>

    /**
     * Takes a ContractDetailRequest but returns the same response type as getZoomLicense.
     */
    @POST("api/bdm/consulta/tokenssesion/generico")
    fun getSessionToken(@Body request: ContractDetailRequest): Observable<LicenseSessionResponse>

    @POST("api/bdm/security/bloqueoSoft/autentica/fotografia")
    fun authenticatePhoto(@Body request: ValidaFotoRequest): Observable<BaseResponse>

    /**
     * mBuilder comes from BaseApiBuilder; build() must run after that base setup.
     */
    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<SecurityApi>(sessionDataRepository) {
        override fun build(): SecurityApi = mBuilder.build().create(SecurityApi::class.java)
    }

}
