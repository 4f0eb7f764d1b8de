package mx.com.dradatro.bancadigital.devicechangeV2.data.repository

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
 * Contract for the device change calls; each returns an unsubscribed observable, so nothing is
 * sent until the caller subscribes.
 */
interface DeviceChangeRepository {
    fun validateLiveness(request: BiometricRequest):c<BaseResponse>
    fun getSessionTokens(request: ContractDetailRequest):c<LicenseSessionResponse>
    fun getZoomLicense(request: LicenseRequest):c<LicenseSessionResponse>
    fun updateDevice(request: DeviceInfoRequest):c<ConfirmationResponse>
    /**
     * Takes the same request type as updateDevice but returns button flags instead of a
     * confirmation.
     */
    fun validateOtpDeviceChange(request: DeviceInfoRequest):c<ButtonFlagsResponse>
    fun sendSmsDevice(request: ClientDataRequest):c<ConfirmationResponse>
}
