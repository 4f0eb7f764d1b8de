/*
 * Retrofit interface for the conavi program's endpoints, each a POST of a request body that
 * returns an Rx Observable of the reply: session token and license lookup, liveness check, photo
 * retrieval, OTP sending, beneficiary validation, activation, dispersion and SMS validation.
 * ConaviServiceBuilder creates the implementation from BaseApiBuilder's mBuilder.
 */
package ObmeVia.validation

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.request7.ActivationRequest
import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.license.ContractDetailRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.ActivationRequest as SendOtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.request.DataRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

interface ConaviService {

    /**
     * getSessionToken and getLicense share LicenseSessionResponse as their reply type.
     */
    @POST("api/bdm/consulta/tokenssesion/conavi")
    fun getSessionToken(@Body request: ContractDetailRequest): Observable<LicenseSessionResponse>

    @POST("api/bdm/consulta/licenciazoom/conavi")
    fun getLicense(@Body request: LicenseRequest): Observable<LicenseSessionResponse>

    @POST("api/bdm/valida/rostroVivo/zoom/conavi")
    fun validateLiveness(@Body request: BlockUpdateRequest): Observable<BaseResponse>

    @POST("api/bdm/fotos/conavi")
    fun getPhotos(@Body request: DeviceTokenRequest): Observable<ZoomFolioResponse>

    /**
     * SendOtpRequest is the model8 ActivationRequest renamed on import; activate below takes the
     * separate request7 ActivationRequest.
     */
    @POST("api/bdm/enviar/codigo/otp/conavi")
    fun sendOtp(@Body request: SendOtpRequest): Observable<CodeRequest>

    /**
     * Posts to validateBenefIn, a path distinct from the validateBenef path that
     * BenefValidationService calls for conavi.
     */
    @POST("api/bdm/conavi/validateBenefIn")
    fun validateBenefit(@Body request: BenefValidateRequest): Observable<BenefValidateResponse>

    @POST("api/bdm/conavi/activacion")
    fun activate(@Body request: ActivationRequest): Observable<TokenData>

    /**
     * disperse and sendSms both post a DataRequest and read AccountInfo, and differ only in their
     * path.
     */
    @POST("api/bdm/conavi/dispersion")
    fun disperse(@Body request: DataRequest): Observable<AccountInfo>

    @POST("api/bdm/conavi/valida/sms")
    fun sendSms(@Body request: DataRequest): Observable<AccountInfo>

    /**
     * Passes the session repository directly to BaseApiBuilder, with no interceptor wrapped around
     * it.
     */
    class ConaviServiceBuilder constructor(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<ConaviService>(sessionDataRepository) {
        override fun build(): ConaviService {
            return mBuilder.build().create(ConaviService::class.java)
        }
    }
}
