/*
 * Retrofit interface for the creditopalabra program with the same kinds of calls as ConaviService,
 * minus the session token and license lookups: photos, activation, OTP, beneficiary validation,
 * liveness, dispersion and SMS validation. CreditPalabraServiceBuilder creates it from
 * BaseApiBuilder's mBuilder.
 */
package ObmeVia.validation

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.request7.ActivationRequest
import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.ActivationRequest as SendOtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.request.DataRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

interface CreditPalabraService {

    /**
     * Photos come from a bienestar path rather than a creditopalabra one.
     */
    @POST("api/bdm/bienestar/fotos")
    fun getPhotos(@Body request: DeviceTokenRequest): Observable<ZoomFolioResponse>

    @POST("api/bdm/credito/palabra/activacion")
    fun activate(@Body request: ActivationRequest): Observable<TokenData>

    /**
     * SendOtpRequest is the model8 ActivationRequest renamed on import; the OTP path sits under
     * registro.
     */
    @POST("api/bdm/registro/enviar/codigo/otp/creditopalabra")
    fun sendOtp(@Body request: SendOtpRequest): Observable<CodeRequest>

    @POST("api/bdm/creditopalabra/validateBenefIn")
    fun validateBenefit(@Body request: BenefValidateRequest): Observable<BenefValidateResponse>

    /**
     * Posts to the liveness path with no program suffix; ConaviService uses the same path ending
     * in /conavi.
     */
    @POST("api/bdm/valida/rostroVivo/zoom")
    fun validateLiveness(@Body request: BlockUpdateRequest): Observable<BaseResponse>

    /**
     * disperse and sendSms both post a DataRequest and read AccountInfo, differing only in path.
     */
    @POST("api/bdm/credito/palabra/dispersion")
    fun disperse(@Body request: DataRequest): Observable<AccountInfo>

    @POST("api/bdm/credito/palabra/valida/sms")
    fun sendSms(@Body request: DataRequest): Observable<AccountInfo>

    class CreditPalabraServiceBuilder constructor(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<CreditPalabraService>(sessionDataRepository) {
        override fun build(): CreditPalabraService {
            return mBuilder.build().create(CreditPalabraService::class.java)
        }
    }
}
