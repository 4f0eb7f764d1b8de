package ObmeVia.photographyservice

import ObmeVia.activation2.ActivationRequest
import ObmeVia.activation2.ActivationResponse
import ObmeVia.activation2.PasswordChangeRequest
import ObmeVia.activation2.PasswordChangeResponse
import ObmeVia.activation2.PhoneNumberRequest
import ObmeVia.activation2.SecurityDataRequest
import ObmeVia.activation2.ValidationResponse
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import rx.Observable

/**
 * Password reset service: the reset code for a phone number, the personal-data checks, the
 * authorization of the new device and the new password. Every call POSTs a JSON body; the user
 * agent goes in the User-Agent header.
 */
interface PhotographyService {

    /** Asks for a reset code for the phone number; the answer says whether the number is valid. */
    @POST("api/bdm/security/reset/codigo")
    fun consultPhotography(@Body request: PhoneNumberRequest): Observable<ValidationResponse>

    /** Checks birth date and postal code; the answer's tokenCode authorises the next step. */
    @POST("api/bdm/security/reset/validaDatos")
    fun validateSecurityData(@Header("User-Agent") userAgent: String,
                             @Body request: SecurityDataRequest): Observable<BaseResponse>

    /** Same data, for the security-question path; the answer's tokenCode authorises the next step. */
    @POST("api/bdm/security/reset/pregunta")
    fun securityQuestion(@Header("User-Agent") userAgent: String,
                         @Body request: SecurityDataRequest): Observable<BaseResponse>

    /** Authorises the reset for the mobile number with the user's token and validator. */
    @POST("api/bdm/security/reset/autoriza")
    fun authorize(@Header("User-Agent") userAgent: String,
                  @Body request: ActivationRequest): Observable<ActivationResponse>

    /** Stores the new password. */
    @POST("api/bdm/security/reset/actualizaPass")
    fun changeHotword(@Header("User-Agent") userAgent: String,
                      @Body request: PasswordChangeRequest): Observable<PasswordChangeResponse>

    class Builder(sessionDataRepository: SessionDataRepository) :
            BaseApiBuilder<PhotographyService>(sessionDataRepository) {

        override fun build(): PhotographyService {
            return mBuilder.build().create(PhotographyService::class.java)
        }
    }
}
