/*
 * Declares the session-level server calls; SessionApiImpl in this package implements every method
 * except changeDevice. Each call takes a request model, or nothing for fetchConfig, and returns an
 * RxJava 1 Observable of the parsed reply. changeDevice has a default body, so implementations
 * need not override it.
 */
package ObmeVia.session2

import ObmeVia.model6.BaseResponse
import ObmeVia.model8.ActivationRequest
import ObmeVia.model8.CodeRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.request.DataRequest
import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.DeviceTokenRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

interface SessionApi {
    fun sendDeviceRequest(request: BenefValidateRequest): Observable<BenefValidateResponse>

    fun sendTokenRequest(request: DeviceTokenRequest): Observable<ZoomFolioResponse>

    fun sendDeviceUpdate(request: BenefValidateRequest): Observable<BenefValidateResponse>

    /**
     * The caller passes the user agent here, apart from the application name that the
     * implementation adds on its own.
     */
    fun fetchLicense(userAgent: String): Observable<LicenseSessionResponse>

    fun sendPayment(request: ActivationRequest): Observable<CodeRequest>

    fun sendCardRequest(request: BlockUpdateRequest): Observable<BaseResponse>

    fun sendRegistration(request: DataRequest): Observable<AccountInfo>

    fun fetchConfig(): Observable<LicenseSessionResponse>

    fun sendUpdate(request: DataRequest): Observable<AccountInfo>

    /** A device change sends the device profile through the update endpoint. */
    fun changeDevice(request: DataRequest): Observable<AccountInfo> = sendUpdate(request)
}
