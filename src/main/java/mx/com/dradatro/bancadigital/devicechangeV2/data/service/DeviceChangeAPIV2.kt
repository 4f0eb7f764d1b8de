package mx.com.dradatro.bancadigital.devicechangeV2.data.service

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import ObmeVia.network.BaseApiBuilder
import ObmeVia.network.BaseResponse
import ObmeVia.otp.ButtonFlagsResponse
import ObmeVia.zoom.ContractDetailRequest
import ObmeVia.zoom.LicenseRequest
import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.devicechange.data.model.DeviceInfoRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import rx.c

/**
 * Each method posts its request as the JSON body to a path relative to the base URL set up by
 * BaseApiBuilder.
 */
interface DeviceChangeAPIV2 {
    @Post("api/bdm/valida/rostroVivo/zoom/generico")
    fun validateLiveness(@Body request: BiometricRequest): c<BaseResponse>

    @Post("api/bdm/consulta/tokenssesion/generico")
    fun getSessionTokens(@Body request: ContractDetailRequest): c<LicenseSessionResponse>

    @Post("api/bdm/consulta/licenciazoom/generico")
    fun getZoomLicense(@Body request: LicenseRequest): c<LicenseSessionResponse>

    /**
     * Uses the same request type as the OTP check below; changing DeviceInfoRequest affects both
     * endpoints.
     */
    @Post("api/bdm/updateDisp")
    fun updateDevice(@Body request: DeviceInfoRequest): c<ConfirmationResponse>

    @Post("api/bdm/validaOtp/cambio/dispositivoNumero")
    fun validateOtpDeviceChange(@Body request: DeviceInfoRequest): c<ButtonFlagsResponse>

    @Post("api/bdm/security/enviaSMSDisp")
    fun sendSmsDevice(@Body request: ClientDataRequest): c<ConfirmationResponse>

    /**
     * Inherits client setup from BaseApiBuilder using the given session repository.
     */
    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<DeviceChangeAPIV2>(sessionDataRepository) {

        // The builder is turned into a client only once per Builder instance, so repeated build
        // calls share one client.
        private val retrofit by lazy { mBuilder.build() }
        override fun build(): DeviceChangeAPIV2 = retrofit.create(DeviceChangeAPIV2::class.java)
    }
}
