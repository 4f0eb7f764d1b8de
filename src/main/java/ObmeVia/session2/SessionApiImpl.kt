/*
 * Implements SessionApi by stamping each outgoing request with the application name from
 * DefaultUserAgentProvider and the stored session token, and for several calls the stored device
 * id. It then hands the request to a TrustCreditServiceImpl built over the same
 * SessionDataRepositoryImpl. The with* builders' return values are dropped and the original
 * request object is passed on, so the stamping relies on those builders changing the request in
 * place. The two DataRequest calls also clear two preference flags and fill in DeviceInfo details.
 * Each method returns the service's Observable directly, with no threading or error handling added
 * here.
 */
package ObmeVia.session2

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.ActivationRequest
import ObmeVia.model8.CodeRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.request.DataRequest
import ObmeVia.service5.TrustCreditService
import ObmeVia.service5.TrustCreditServiceImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.license.ContractDetailRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.request7.ActivationRequest as TokenDataRequest
import android.preference.PreferenceManager
import android.text.TextUtils
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import org.joda.time.DateTime
import rx.Observable

class SessionApiImpl : SessionApi {
    /**
     * Source of the device id and token read on every call; the service is built over this same
     * instance.
     */
    private val sessionData: SessionDataRepository = SessionDataRepositoryImpl()

    private val userAgentProvider: UserAgentProvider = DefaultUserAgentProvider()
    /**
     * Declared without a value and set once in the init block at the end of the class.
     */
    private val trustCreditService: TrustCreditService

    /**
     * Adds the device id, a timestamp formatted from Joda DateTime.now() with the pattern shown,
     * the application name and the token, then sends through fetchRequest.
     */
    override fun sendDeviceRequest(request: BenefValidateRequest): Observable<BenefValidateResponse> {
        val deviceId = sessionData.deviceId
        request.withDeviceId(deviceId)
                .withDateTime(DateTime.now().toString("yyyMMmmHHss"))
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionData.tokenCode)
        return trustCreditService.fetchRequest(request)
    }

    override fun sendTokenRequest(request: DeviceTokenRequest): Observable<ZoomFolioResponse> {
        request.withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionData.tokenCode)
        return trustCreditService.fetchInfo(request)
    }

    override fun sendDeviceUpdate(request: BenefValidateRequest): Observable<BenefValidateResponse> {
        val deviceId = sessionData.deviceId
        request.withDeviceId(deviceId)
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionData.tokenCode)
        return trustCreditService.fetchRequestTwo(request)
    }

    /**
     * The userAgent argument goes into setUserAgent, while withAplicacion still uses the
     * provider's value, so the two can differ. The license key identifier is read from
     * ZoomGlobalState each time this runs.
     */
    override fun fetchLicense(userAgent: String): Observable<LicenseSessionResponse> {
        val request = ContractDetailRequest()
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionData.tokenCode)
        request.setDeviceId(sessionData.deviceId)
        request.setDeviceLicenseKey(ObmeVia.zoom.ZoomGlobalState.DeviceLicenseKeyIdentifier)
        request.setUserAgent(userAgent)
        return trustCreditService.fetchDetails(request)
    }

    override fun sendPayment(request: ActivationRequest): Observable<CodeRequest> {
        // The country code is set to the fixed "52" whatever the caller passed, before the usual
        // stamping.
        request.withCountryCode("52")
        request.withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionData.tokenCode)
        return trustCreditService.fetchAccount(request)
    }

    override fun sendCardRequest(request: BlockUpdateRequest): Observable<BaseResponse> {
        request.withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionData.tokenCode)
        return trustCreditService.fetchConsistency(request)
    }

    /**
     * Builds the full device profile and sends it through fetchData. sendUpdate repeats these
     * steps but sends through fetchDataTwo, so a change to one usually belongs in both.
     */
    override fun sendRegistration(request: DataRequest): Observable<AccountInfo> {
        // Both flags are cleared as soon as this method runs, before the returned Observable is
        // subscribed, so they stay false even if the request later fails.
        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        editor.putBoolean("needUpdatePushId", false)
        editor.apply()
        editor.putBoolean("needRenewToken122020", false)
        editor.apply()

        val deviceInfo = DeviceInfo(BadApplication.getAppContext())

        // A missing push token is sent as an empty string rather than null.
        var firebaseToken: String? = DeviceInfo.getFirebaseToken()

        if (firebaseToken == null) {
            firebaseToken = ""
        }

        // Without a known location both coordinates are sent as zero
        if (request.latitude == null || request.longitude == null) {
            // A known coordinate is replaced too when only the other one is missing: latitude
            // "19.4" with a null longitude goes out as "0.0", "0.0".
            request
                    .withLatitude("0.0")
                    .withLongitude("0.0")
        }

        // Each DeviceInfo value passes through TextUtils.isEmpty, which treats null and "" alike,
        // so getSimSerialNumber() returning null is sent as "". The device id and token come from
        // the session, not from DeviceInfo.
        request
                .withOs("Android")
                .withPushToken(firebaseToken)
                .withOsVersion(DeviceInfo.getOsVersion().let { if (TextUtils.isEmpty(it)) "" else it })
                .withMacAddress(deviceInfo.getMacAddress2().let { if (TextUtils.isEmpty(it)) "" else it })
                .withBluetoothAddress(deviceInfo.getBluetoothAddress().let { if (TextUtils.isEmpty(it)) "" else it })
                .withNetworkOperator(deviceInfo.getNetworkOperator().let { if (TextUtils.isEmpty(it)) "" else it })
                .withSimSerialNumber(deviceInfo.getSimSerialNumber().let { if (TextUtils.isEmpty(it)) "" else it })
                .withPhoneId(deviceInfo.getDeviceId().let { if (TextUtils.isEmpty(it)) "" else it })
                .withSerial(DeviceInfo.getSerial().let { if (TextUtils.isEmpty(it)) "" else it })
                .withHardware(DeviceInfo.getHardware().let { if (TextUtils.isEmpty(it)) "" else it })
                .withAccountEmail(deviceInfo.getAccountEmail().let { if (TextUtils.isEmpty(it)) "" else it })
                .withDeviceId(sessionData.deviceId)
                .withAppName(userAgentProvider.getUserAgent())
                .withSessionToken(sessionData.tokenCode)

        return trustCreditService.fetchData(request)
    }

    /**
     * This method is not on SessionApi. TokenDataRequest is the alias for
     * request7.ActivationRequest, which keeps it apart from the model8 ActivationRequest that
     * sendPayment takes.
     */
    fun fetchUser(request: TokenDataRequest): Observable<TokenData> {
        request.withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionData.tokenCode)
        return trustCreditService.fetchUser(request)
    }

    /**
     * Builds a fresh LicenseRequest with only the application name, token and device id; unlike
     * fetchLicense, it sets no user agent or license key.
     */
    override fun fetchConfig(): Observable<LicenseSessionResponse> {
        val licenseRequest = LicenseRequest()
        licenseRequest.withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionData.tokenCode)
        licenseRequest.setDeviceId(sessionData.deviceId)
        return trustCreditService.fetchSummary(licenseRequest)
    }

    /**
     * Uses the same device-profile assembly as sendRegistration but sends through fetchDataTwo;
     * SessionApi.changeDevice also ends up here.
     */
    override fun sendUpdate(request: DataRequest): Observable<AccountInfo> {
        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        editor.putBoolean("needUpdatePushId", false)
        editor.apply()
        editor.putBoolean("needRenewToken122020", false)
        editor.apply()

        val deviceInfo = DeviceInfo(BadApplication.getAppContext())

        var firebaseToken: String? = DeviceInfo.getFirebaseToken()

        if (firebaseToken == null) {
            firebaseToken = ""
        }

        if (request.latitude == null || request.longitude == null) {
            request
                    .withLatitude("0.0")
                    .withLongitude("0.0")
        }

        request
                .withOs("Android")
                .withPushToken(firebaseToken)
                .withOsVersion(DeviceInfo.getOsVersion().let { if (TextUtils.isEmpty(it)) "" else it })
                .withMacAddress(deviceInfo.getMacAddress2().let { if (TextUtils.isEmpty(it)) "" else it })
                .withBluetoothAddress(deviceInfo.getBluetoothAddress().let { if (TextUtils.isEmpty(it)) "" else it })
                .withNetworkOperator(deviceInfo.getNetworkOperator().let { if (TextUtils.isEmpty(it)) "" else it })
                .withSimSerialNumber(deviceInfo.getSimSerialNumber().let { if (TextUtils.isEmpty(it)) "" else it })
                .withPhoneId(deviceInfo.getDeviceId().let { if (TextUtils.isEmpty(it)) "" else it })
                .withSerial(DeviceInfo.getSerial().let { if (TextUtils.isEmpty(it)) "" else it })
                .withHardware(DeviceInfo.getHardware().let { if (TextUtils.isEmpty(it)) "" else it })
                .withAccountEmail(deviceInfo.getAccountEmail().let { if (TextUtils.isEmpty(it)) "" else it })
                .withDeviceId(sessionData.deviceId)
                .withAppName(userAgentProvider.getUserAgent())
                .withSessionToken(sessionData.tokenCode)

        return trustCreditService.fetchDataTwo(request)
    }

    /**
     * Runs after the property initializers above it, so sessionData is already set when the
     * service is built; moving this block above that declaration breaks the build.
     */
    init {
        trustCreditService = TrustCreditServiceImpl(sessionData)
    }
}
