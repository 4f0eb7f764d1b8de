/*
 * Implements the device change repository by handing each call, unchanged, to a Retrofit service
 * built from the session repository. No mapping, threading or error handling is added here, so
 * callers receive the Observables exactly as the service returns them. The service is created
 * lazily on the first call, so building this class sends nothing to the network.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.data.repository

import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.validation4.ButtonFlagsResponse
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.devicechange.data.model.DeviceInfoRequest
import mx.com.dradatro.bancadigital.devicechangeV2.data.service.DeviceChangeAPIV2
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import rx.Observable

class DeviceChangeV2RespositoryImpl(
    conectionDataSesion: SessionDataRepository
) : DeviceChangeRepository {
    /**
     * The setter is private and is not called in this class, so the value stays the one passed to
     * the constructor.
     */
    var conectionDataSesion: SessionDataRepository = conectionDataSesion
        private set

    /**
     * The lazy initializer runs once, on the first call to any method below. By default Kotlin's
     * lazy is synchronized, so concurrent first calls share one service instance.
     */
    val apiService: DeviceChangeAPIV2 by lazy { DeviceChangeAPIV2.Builder(conectionDataSesion).build() }

    /**
     * Each override passes its request straight through and returns the service's Observable
     * without wrapping it.
     */
    override fun validateLiveness(request: BiometricRequest): Observable<BaseResponse> =
        apiService.validateLiveness(request)

    override fun getSessionTokens(request: ContractDetailRequest): Observable<LicenseSessionResponse> =
        apiService.getSessionTokens(request)

    override fun getZoomLicense(request: LicenseRequest): Observable<LicenseSessionResponse> =
        apiService.getZoomLicense(request)

    override fun updateDevice(request: DeviceInfoRequest): Observable<ConfirmationResponse> =
        apiService.updateDevice(request)

    override fun validateOtpDeviceChange(request: DeviceInfoRequest): Observable<ButtonFlagsResponse> =
        apiService.validateOtpDeviceChange(request)

    override fun sendSmsDevice(request: ClientDataRequest): Observable<ConfirmationResponse> =
        apiService.sendSmsDevice(request)
}
