/*
 * Declares the six server calls used to change the client's device. Each takes one request object
 * and returns an RxJava Observable of the typed reply, which keeps callers unaware of how the call
 * is carried out.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.data.repository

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

interface DeviceChangeRepository {
    fun validateLiveness(request: BiometricRequest):Observable<BaseResponse>
    fun getSessionTokens(request: ContractDetailRequest):Observable<LicenseSessionResponse>
    /**
     * Returns the same response type as getSessionTokens, so callers read the license and the
     * session tokens through one model.
     */
    fun getZoomLicense(request: LicenseRequest):Observable<LicenseSessionResponse>
    fun updateDevice(request: DeviceInfoRequest):Observable<ConfirmationResponse>
    /**
     * Takes the same request type as updateDevice but replies with button flags rather than a
     * confirmation.
     */
    fun validateOtpDeviceChange(request: DeviceInfoRequest):Observable<ButtonFlagsResponse>
    fun sendSmsDevice(request: ClientDataRequest):Observable<ConfirmationResponse>
}
