/*
 * Builds the request for each step of the device-change flow and hands it to
 * DeviceChangeRepository, returning the repository's Observable. Every request is stamped with the
 * token code from one SessionDataRepositoryImpl and the user agent from DefaultUserAgentProvider,
 * and that same token source is given to the repository. activateDevice and confirmDeviceChange
 * build the same device-data request. They differ in the repository call, and in
 * confirmDeviceChange clearing two stored flags when the server answers with code 0.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.data.domain

import ObmeVia.validation4.ButtonFlagsResponse
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.devicechange.data.model.DeviceInfoRequest
import mx.com.dradatro.bancadigital.devicechangeV2.data.repository.DeviceChangeRepository
import mx.com.dradatro.bancadigital.devicechangeV2.data.repository.DeviceChangeV2RespositoryImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import rx.Observable

class DeviceChangeV2InteractorImpl : DeviceChangeV2Interactor {
    /**
     * Created eagerly with the interactor. The lazy repository below is built around this same
     * instance, so the requests and the repository read tokens from one source.
     */
    private val tokenProvider: SessionDataRepository = SessionDataRepositoryImpl()
    private val appRepository: UserAgentProvider by lazy { DefaultUserAgentProvider() }
    private val deviceChangeRepo: DeviceChangeRepository by lazy {
        DeviceChangeV2RespositoryImpl(
            tokenProvider
        )
    }
    /**
     * Built on first use from the application context, so it holds no screen context; the static
     * DeviceInfo calls below do not touch this instance.
     */
    private val deviceInfo: DeviceInfo by lazy { DeviceInfo(BadApplication.getAppContext()) }

    /**
     * licenseKey is forced to null by apply after the builder chain, so that field is null
     * whatever the with-calls set.
     */
    override fun fetchStatus(): Observable<LicenseSessionResponse> = deviceChangeRepo.getZoomLicense(
        LicenseRequest()
            .withTokenCode(tokenProvider.tokenCode)
            .withAplicacion(appRepository.userAgent).apply {
                licenseKey = null
            }
    )

    /**
     * Same pattern as fetchStatus: a contract-detail request with the token code and user agent,
     * deviceLicenseKey set to null, sent to getSessionTokens.
     */
    override fun fetchSession(userAgent: String): Observable<LicenseSessionResponse> =
        deviceChangeRepo.getSessionTokens(
            ContractDetailRequest()
                .withTokenCode(tokenProvider.tokenCode)
                .withAplicacion(appRepository.userAgent).apply {
                    deviceLicenseKey = null
                })

    override fun activateDevice(
        activationCode: String,
        location: DoubleArray
    ): Observable<ButtonFlagsResponse> {
       // Gathers the device data (push token, GPS location, carrier, SIM, IMEI, serial, hardware,
       // account) plus session data into one DeviceInfoRequest. DeviceInfo is queried again on
       // every call.
       return DeviceInfoRequest()
            .setActivationCode(activationCode)
            .setPushId(DeviceInfo.getFirebaseToken())
            .setDeviceType("Android")
            .setGpsLocation(location)
            .setAppVersion(DeviceInfo.getOsVersion())
            .setRooted(DeviceInfo.isEmulator().toString())
            .setWifiMac(DeviceInfo.getOsVersion())
            .setBluetoothMac(deviceInfo.getMacAddress2())
            .setCarrier(deviceInfo.getNetworkOperator())
            .setSimId(deviceInfo.getSimSerialNumber())
            .setImei(deviceInfo.getDeviceId())
            .setSerialNumber(DeviceInfo.getSerial())
            .setProcessorSerial(DeviceInfo.getHardware())
            .setGoogleAccount(deviceInfo.getAccountEmail())
            .withTokenCode(tokenProvider.getTokenCode())
            .withAplicacion(appRepository.getUserAgent()).run {
                // Inside run, this is the finished request, and the Observable from
                // validateOtpDeviceChange is returned as is.
                deviceChangeRepo.validateOtpDeviceChange(this)
        }
    }

    override fun sendWhatsappCode(phone: String): Observable<ConfirmationResponse> {
        // whatsappExists is set from whether the WhatsApp package is installed at send time; the
        // request goes to sendSmsDevice either way.
        return ClientDataRequest().withPhoneNumber(phone)
            .withAplicacion(appRepository.userAgent)
            .withTokenCode(tokenProvider.tokenCode).apply{
                whatsappExists = Utils.isPackageInstalled("com.whatsapp")}.run {
                deviceChangeRepo.sendSmsDevice(this)
            }
    }

    override fun confirmDeviceChange(
        activationCode: String,
        location: DoubleArray
    ): Observable<ConfirmationResponse> {

       // Sends the same fields as activateDevice, but to updateDevice; change both builders
       // together if the device data sent must stay alike.
       return DeviceInfoRequest()
            .setActivationCode(activationCode)
            .setPushId(DeviceInfo.getFirebaseToken())
            .setDeviceType("Android")
            .setGpsLocation(location)
            .setAppVersion(DeviceInfo.getOsVersion())
            .setRooted(DeviceInfo.isEmulator().toString())
            .setWifiMac(DeviceInfo.getOsVersion())
            .setBluetoothMac(deviceInfo.getMacAddress2())
            .setCarrier(deviceInfo.getNetworkOperator())
            .setSimId(deviceInfo.getSimSerialNumber())
            .setImei(deviceInfo.getDeviceId())
            .setSerialNumber(DeviceInfo.getSerial())
            .setProcessorSerial(DeviceInfo.getHardware())
            .setGoogleAccount(deviceInfo.getAccountEmail())
            .withTokenCode(tokenProvider.getTokenCode())
            .withAplicacion(appRepository.getUserAgent()).run {
                // doOnNext runs for each response before subscribers see it. A non-zero
                // codigoOperacion leaves the stored flags as they are while the response still
                // passes through, and an error emission skips this block.
                deviceChangeRepo.updateDevice(this).doOnNext {
                    // Both flags are cleared only once the update request succeeds (code 0).
                    if (it.codigoOperacion == 0) PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit().apply{
                        this.putBoolean( "needUpdatePushId", false).apply()
                        this.putBoolean( "needRenewToken122020", false).apply()
                    }
                }
        }
    }

    override fun uploadFaceImages(foto: String, faceMap: String, userAgent: String, folio: String, lowQualityImage: String): Observable<BaseResponse> {
       // The main capture goes in photo and lowQualityImage in secondPhoto, with timeStamp null;
       // the built request is then sent to validateLiveness.
       return BiometricRequest()
            .withTokenCode(tokenProvider.getTokenCode())
            .withAplicacion(appRepository.getUserAgent()).apply {
                this.photo = foto
                this.faceMap = faceMap
                this.timeStamp = null
                this.folio = folio
                this.secondPhoto = lowQualityImage
            }.run {
                deviceChangeRepo.validateLiveness(this)
        }
    }
}
