/*
 * Implements SessionPushApi over a TrustCreditRepository. Each request is stamped with the
 * application name from DefaultUserAgentProvider and the token from its own
 * SessionDataRepositoryImpl, plus the device id for the profile and validation calls, before it is
 * passed on. The request building mirrors SessionApiImpl, but it sends through
 * TrustCreditSecondService and builds DeviceInfo from the Context it is given. Besides the
 * interface methods it offers calls reachable only through this class, and clearSessionData, which
 * nulls the repository's stored data for later calls.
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
import ObmeVia.service5.TrustCreditRepository
import ObmeVia.service5.TrustCreditSecondService
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.request7.ActivationRequest as TokenDataRequest
import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import org.joda.time.DateTime
import rx.Observable

/**
 * The context is used only to construct DeviceInfo; preferences are still opened through
 * BadApplication's context.
 */
class SessionPushApiImpl(
        private val context: Context
) : SessionPushApi {

    private val userAgentProvider: UserAgentProvider = DefaultUserAgentProvider()
    private val sessionDataRepository: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * Must stay declared after sessionDataRepository, because its initializer uses it and Kotlin
     * initializes properties in textual order.
     */
    private val trustCreditSecondService: TrustCreditSecondService = TrustCreditRepository(sessionDataRepository)

    /**
     * Applies the same flag clearing, token and coordinate defaults and device profile as
     * SessionApiImpl.sendRegistration, and sends through fetchData.
     */
    override fun pushRegistration(request: DataRequest): Observable<AccountInfo> {

        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        editor.putBoolean("needUpdatePushId", false)
        editor.apply()
        editor.putBoolean("needRenewToken122020", false)
        editor.apply()

        val deviceInfo = DeviceInfo(context)

        var firebaseToken: String? = DeviceInfo.getFirebaseToken()

        if (firebaseToken == null) {
            firebaseToken = ""
        }

        // Without a known location both coordinates are sent as zero
        if (request.latitude == null || request.longitude == null) {
            request
                    .withLatitude("0.0")
                    .withLongitude("0.0")
        }

        // The DeviceInfo getters are read as Kotlin properties here; a null or empty value, such
        // as a null accountEmail, becomes "".
        request
                .withOs("Android")
                .withPushToken(firebaseToken)
                .withOsVersion(DeviceInfo.getOsVersion().let { if (TextUtils.isEmpty(it)) "" else it })
                .withMacAddress(deviceInfo.macAddress2.let { if (TextUtils.isEmpty(it)) "" else it })
                .withBluetoothAddress(deviceInfo.bluetoothAddress.let { if (TextUtils.isEmpty(it)) "" else it })
                .withNetworkOperator(deviceInfo.networkOperator.let { if (TextUtils.isEmpty(it)) "" else it })
                .withSimSerialNumber(deviceInfo.simSerialNumber.let { if (TextUtils.isEmpty(it)) "" else it })
                .withPhoneId(deviceInfo.deviceId.let { if (TextUtils.isEmpty(it)) "" else it })
                .withSerial(DeviceInfo.getSerial().let { if (TextUtils.isEmpty(it)) "" else it })
                .withHardware(DeviceInfo.getHardware().let { if (TextUtils.isEmpty(it)) "" else it })
                .withAccountEmail(deviceInfo.accountEmail.let { if (TextUtils.isEmpty(it)) "" else it })
                .withDeviceId(sessionDataRepository.deviceId)
                .withAppName(userAgentProvider.getUserAgent())
                .withSessionToken(sessionDataRepository.tokenCode)

        return trustCreditSecondService.fetchData(request)
    }

    override fun pushCode(request: ActivationRequest): Observable<CodeRequest> {

        // Fixes the country code to "52" and chains the stamping onto it; the service receives the
        // same request object.
        request.withCountryCode("52")
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionDataRepository.tokenCode)
        return trustCreditSecondService.fetchAccount(request)
    }

    /**
     * This method is not on SessionPushApi. Its TokenDataRequest alias names
     * request7.ActivationRequest, a different type from the model8 one that pushCode takes.
     */
    fun fetchUser(request: TokenDataRequest): Observable<TokenData> {

        request.withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionDataRepository.tokenCode)
        return trustCreditSecondService.fetchUser(request)
    }

    /**
     * Sends the registration profile through fetchDataTwo instead of fetchData. It is not on
     * SessionPushApi, so register and pushRegistration never reach it.
     */
    fun pushUpdate(request: DataRequest): Observable<AccountInfo> {

        // The flags are cleared when the method runs, regardless of the request's outcome.
        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        editor.putBoolean("needUpdatePushId", false)
        editor.apply()
        editor.putBoolean("needRenewToken122020", false)
        editor.apply()

        val deviceInfo = DeviceInfo(context)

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
                .withMacAddress(deviceInfo.macAddress2.let { if (TextUtils.isEmpty(it)) "" else it })
                .withBluetoothAddress(deviceInfo.bluetoothAddress.let { if (TextUtils.isEmpty(it)) "" else it })
                .withNetworkOperator(deviceInfo.networkOperator.let { if (TextUtils.isEmpty(it)) "" else it })
                .withSimSerialNumber(deviceInfo.simSerialNumber.let { if (TextUtils.isEmpty(it)) "" else it })
                .withPhoneId(deviceInfo.deviceId.let { if (TextUtils.isEmpty(it)) "" else it })
                .withSerial(DeviceInfo.getSerial().let { if (TextUtils.isEmpty(it)) "" else it })
                .withHardware(DeviceInfo.getHardware().let { if (TextUtils.isEmpty(it)) "" else it })
                .withAccountEmail(deviceInfo.accountEmail.let { if (TextUtils.isEmpty(it)) "" else it })
                .withDeviceId(sessionDataRepository.deviceId)
                .withAppName(userAgentProvider.getUserAgent())
                .withSessionToken(sessionDataRepository.tokenCode)

        return trustCreditSecondService.fetchDataTwo(request)
    }

    /**
     * Drops the stored session data, as the sign-up flows' clearSession does, so later calls go without it.
     */
    fun clearSessionData() {
        // Every later call here reads deviceId and tokenCode from this repository instance, so
        // what they send afterwards depends on how it handles null session data.
        sessionDataRepository.setSessionData(null)
    }

    fun sendTokenRequest(request: DeviceTokenRequest): Observable<ZoomFolioResponse> {

        request.withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionDataRepository.tokenCode)
        return trustCreditSecondService.fetchInfo(request)
    }

    /**
     * Sends through fetchConsistency; unlike the validation calls, it adds no device id.
     */
    fun sendCardRequest(request: BlockUpdateRequest): Observable<BaseResponse> {

        request.withAplicacion(userAgentProvider.getUserAgent())
        request.withTokenCode(sessionDataRepository.tokenCode)
        return trustCreditSecondService.fetchConsistency(request)
    }

    /**
     * The timestamp is set on the cast chain result while the original request is sent. It reaches
     * the service only if the with* calls return that same instance, and the cast throws
     * ClassCastException if the chain yields another type.
     */
    fun sendRequestWithHeaders(request: BenefValidateRequest): Observable<BenefValidateResponse>{

        (request
                .withAplicacion(userAgentProvider.getUserAgent())
                .withDeviceId(sessionDataRepository.deviceId)
                .withTokenCode(sessionDataRepository.tokenCode) as BenefValidateRequest)
                .withDateTime(DateTime.now().toString("yyyMMmmHHss"))

        return trustCreditSecondService.fetchRequest(request)
    }

    /**
     * The run block ignores its receiver and sends the original request, so it also depends on
     * in-place stamping. It adds no timestamp, unlike sendRequestWithHeaders, and goes to
     * fetchRequestTwo.
     */
    fun checkDevice(request: BenefValidateRequest): Observable<BenefValidateResponse>{
        return request.withAplicacion(userAgentProvider.getUserAgent())
                .withDeviceId(sessionDataRepository.deviceId)
                .withTokenCode(sessionDataRepository.tokenCode)
                .run { trustCreditSecondService.fetchRequestTwo(request) }
    }

}
