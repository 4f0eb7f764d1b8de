/*
 * Describes six Retrofit POST endpoints, each sending its request object as the body and returning
 * an RxJava Observable typed to the reply. The paths are relative, so they resolve against the
 * base URL held by the Retrofit builder that the base builder class supplies. Builder turns that
 * Retrofit setup into a live implementation of this interface.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.data.service

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.validation4.ButtonFlagsResponse
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.devicechange.data.model.DeviceInfoRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import rx.Observable

interface DeviceChangeAPIV2 {
    @POST("api/bdm/valida/rostroVivo/zoom/generico")
    fun validateLiveness(@Body request: BiometricRequest): Observable<BaseResponse>

    @POST("api/bdm/consulta/tokenssesion/generico")
    fun getSessionTokens(@Body request: ContractDetailRequest): Observable<LicenseSessionResponse>

    @POST("api/bdm/consulta/licenciazoom/generico")
    fun getZoomLicense(@Body request: LicenseRequest): Observable<LicenseSessionResponse>

    /**
     * This path and the SMS path below do not end in the generic suffix shared by the first three
     * endpoints.
     */
    @POST("api/bdm/updateDisp")
    fun updateDevice(@Body request: DeviceInfoRequest): Observable<ConfirmationResponse>

    @POST("api/bdm/validaOtp/cambio/dispositivoNumero")
    fun validateOtpDeviceChange(@Body request: DeviceInfoRequest): Observable<ButtonFlagsResponse>

    @POST("api/bdm/security/enviaSMSDisp")
    fun sendSmsDevice(@Body request: ClientDataRequest): Observable<ConfirmationResponse>

    /**
     * Passes the session repository to the base builder, which owns mBuilder. This class only
     * finishes the setup and creates the service.
     */
    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<DeviceChangeAPIV2>(sessionDataRepository) {

        // The Retrofit instance is built once per Builder, on the first call to build(), and is
        // reused by later calls.
        private val retrofit by lazy { mBuilder.build() }
        // Each call asks Retrofit for a new proxy that implements the annotated methods above.
        override fun build(): DeviceChangeAPIV2 = retrofit.create(DeviceChangeAPIV2::class.java)
    }
}
