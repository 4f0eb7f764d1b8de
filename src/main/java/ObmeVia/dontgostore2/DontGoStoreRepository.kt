/*
 * Declares the flow's network calls, each returning an rx Observable, under two sets of names.
 * Implementations supply only the first ten, which are abstract. The ten default methods after the
 * existing comment forward to them one to one, with the same request and response types. So
 * whatever an implementation does in, say, searchProducts is exactly what a caller of
 * validateLiveness receives.
 */
package ObmeVia.dontgostore2

import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.smssend.SMSSendRequest as OtpCodeRequest

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.AddressRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DeviceRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ElectionRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.EnrollmentRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClientAliasResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.IdentityScanResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse

import rx.Observable

interface DontGoStoreRepository {

    /**
     * Takes a BiometricRequest and returns the shared BaseResponse rather than a response type
     * specific to this flow.
     */
    fun searchProducts(request: BiometricRequest): Observable<BaseResponse>

    fun fetchProductDetail(request: OtpCodeRequest): Observable<CodeRequest>

    /**
     * The parameter type is written fully qualified because ActivationRequest is not among the
     * imports.
     */
    fun fetchStoreAddresses(request: mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ActivationRequest): Observable<IdentityScanResponse>

    /**
     * Takes the same ElectionRequest type as fetchPromotions but yields a LicenseSessionResponse
     * rather than a ClientAliasResponse, so the two are not interchangeable.
     */
    fun fetchCardStatus(request: ElectionRequest): Observable<LicenseSessionResponse>

    fun fetchPromotions(request: ElectionRequest): Observable<ClientAliasResponse>

    fun submitOrder(request: DeviceRequest): Observable<LicenseSessionResponse>

    fun cancelOrder(request: ContractDetailRequest): Observable<LicenseSessionResponse>

    fun fetchBalance(request: AddressRequest): Observable<ClientAliasResponse>

    fun fetchReceipt(request: EnrollmentRequest): Observable<ZoomFolioResponse>

    fun validateCode(request: LicenseRequest): Observable<LicenseSessionResponse>

    // The same calls under the names of the service endpoints they reach (see
    // DontGoStoreRepositoryImpl), the names DontGoStoreInteractorImpl calls them by.

    fun validateLiveness(request: BiometricRequest): Observable<BaseResponse> = searchProducts(request)

    /**
     * OtpCodeRequest is only an import alias of SMSSendRequest, so callers build an
     * SMSSendRequest.
     */
    fun sendOtpCode(request: OtpCodeRequest): Observable<CodeRequest> = fetchProductDetail(request)

    fun fetchIneFolioData(request: mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ActivationRequest): Observable<IdentityScanResponse> =
        fetchStoreAddresses(request)

    /**
     * These defaults are open, so an implementation that also overrode one of them would make its
     * two names reach different code; DontGoStoreRepositoryImpl overrides none.
     */
    fun fetchIneZoomLicense(request: ElectionRequest): Observable<LicenseSessionResponse> = fetchCardStatus(request)

    fun fetchFolioStatus(request: ElectionRequest): Observable<ClientAliasResponse> = fetchPromotions(request)

    fun fetchIneSessionToken(request: DeviceRequest): Observable<LicenseSessionResponse> = submitOrder(request)

    fun fetchSessionToken(request: ContractDetailRequest): Observable<LicenseSessionResponse> = cancelOrder(request)

    fun registerExistingClient(request: AddressRequest): Observable<ClientAliasResponse> = fetchBalance(request)

    fun generateFolio(request: EnrollmentRequest): Observable<ZoomFolioResponse> = fetchReceipt(request)

    fun fetchZoomLicense(request: LicenseRequest): Observable<LicenseSessionResponse> = validateCode(request)

}
