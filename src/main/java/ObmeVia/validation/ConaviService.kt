package ObmeVia.validation

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.welfare.ActivationRequest
import ObmeVia.welfare.BenefValidateRequest
import ObmeVia.welfare.BenefValidateResponse
import ObmeVia.welfare.BlockUpdateRequest
import ObmeVia.welfare.ContractDetailRequest
import ObmeVia.welfare.DeviceTokenRequest
import ObmeVia.welfare.LicenseRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.SendOtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.requests.DataRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

/**
 * POST endpoints for the Conavi flow: session token, license, liveness, photos, OTP, beneficiary
 * validation, activation, dispersion and SMS check. The request is sent as the body.
 */
interface ConaviService {

    /**
     * getSessionToken and getLicense return the same LicenseSessionResponse type from different
     * paths.
     */
    @Post("api/bdm/consulta/tokenssesion/conavi")
    fun getSessionToken(@Body request: ContractDetailRequest): Observable<LicenseSessionResponse>

    @Post("api/bdm/consulta/licenciazoom/conavi")
    fun getLicense(@Body request: LicenseRequest): Observable<LicenseSessionResponse>

    @Post("api/bdm/valida/rostroVivo/zoom/conavi")
    fun validateLiveness(@Body request: BlockUpdateRequest): Observable<BaseResponse>

    @Post("api/bdm/fotos/conavi")
    fun getPhotos(@Body request: DeviceTokenRequest): Observable<ZoomFolioResponse>

    @Post("api/bdm/enviar/codigo/otp/conavi")
    fun sendOtp(@Body request: SendOtpRequest): Observable<CodeRequest>

    @Post("api/bdm/conavi/validateBenefIn")
    fun validateBenefit(@Body request: BenefValidateRequest): Observable<BenefValidateResponse>

    @Post("api/bdm/conavi/activacion")
    fun activate(@Body request: ActivationRequest): Observable<TokenData>

    /**
     * disperse and sendSms both take a DataRequest and return AccountInfo. Only the path differs,
     * so swapping them compiles without error.
     */
    @Post("api/bdm/conavi/dispersion")
    fun disperse(@Body request: DataRequest): Observable<AccountInfo>

    @Post("api/bdm/conavi/valida/sms")
    fun sendSms(@Body request: DataRequest): Observable<AccountInfo>

    /**
     * Builds the service from the session-based base builder. Each build() call creates a new
     * service instance.
     */
    class ConaviServiceBuilder constructor(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<ConaviService>(sessionDataRepository) {
        override fun build(): ConaviService {
            return mBuilder.build().create(ConaviService::class.java)
        }
    }
}
